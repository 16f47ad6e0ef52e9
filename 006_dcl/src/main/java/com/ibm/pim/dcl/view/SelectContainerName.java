/*
 * Renders the wizard step that lets the user pick a container name, offering only the containers
 * that the configuration component reports as available for the container type chosen in the
 * linked SelectContainerType step and for the current user's company. The selection is read from
 * and written to the DataChangeConfigurationBean kept in the HTTP session under "DCL_CONFIG", so
 * that bean must be in the session before these methods run. When no container is available, the
 * step shows a per-type information message instead of a list.
 */
package com.ibm.pim.dcl.view;

import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.dcl.configuration.DataChangeConfigComponent;
import com.ibm.pim.dcl.configuration.DataChangeConfiguration;
import com.ibm.pim.dcl.exception.DCLException;
import com.ibm.pim.dcl.utils.CustomMessageContext;
import com.ibm.pim.dcl.utils.StringUtils;

import java.sql.SQLException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SelectContainerName extends SelectComponent implements WizardComponent{
	
   private static final String DCL_CONFIG_SESSION_ATTRIBUTE_NAME="DCL_CONFIG";	
   /**
    * Source of the container type. Its value is read each time this step is rendered, so the type
    * step must already hold its value by then.
    */
   SelectContainerType containerTypeComponent = null;	
	
   public SelectContainerName(SelectContainerType containerTypeComponent, String displayLabel, String name, String value){
	   super(displayLabel,name,value);  
	   this.containerTypeComponent= containerTypeComponent;
   }
   
   //This method will be invoked for each time when the component is rendered on the wizard.
   public StringBuffer getCurrentStep(HttpServletRequest request) throws DCLException, SQLException{
	    String containerType = containerTypeComponent.getValue();      
	    DataChangeConfigComponent dclConfigComponent = new DataChangeConfigComponent();
	    String cmpCode = PIMContextFactory.getCurrentContext().getCurrentUser().getCompany().getCode();

	    List<String> containerNames = null;
	    try{
	    	containerNames = dclConfigComponent.getAvailableContainersForType(containerType, cmpCode);
	    }finally{
	    	// Runs in finally so the configuration component's connection is cleaned up even when
	    	// the lookup throws; the exception still propagates to the caller.
	    	dclConfigComponent.cleanupForConnection();
	    }
	    // The same names serve as both the option labels and the option values of the inherited
	    // select arrays.
	    String[] containerNamesArray = containerNames.toArray(new String[0]);
	    selectTxt = containerNamesArray;
	    selectVal = containerNamesArray;
	    
	    StringBuffer currentStepString = null;
	    if( containerNames.size() > 0 ){
	       currentStepString =  super.getCurrentStep(request);
	    }else{
	    	// With an empty list the step renders the label and a message. A container type other
	    	// than the three enum names gets only the label.
	    	currentStepString =  new StringBuffer("<td width='100%' valign='middle'>"+ displayLabel +"&nbsp;&nbsp;&nbsp;");
	    	if( containerType.equals(DataChangeConfiguration.ContainerType.CATALOG.name())){
	    		currentStepString.append(CustomMessageContext.getMessage("INFO_ALL_CATALOG_CONFIGURED"));
	    	}else if( containerType.equals(DataChangeConfiguration.ContainerType.HIERARCHY.name())){
	    		currentStepString.append(CustomMessageContext.getMessage("INFO_ALL_HIERARCHY_CONFIGURED"));
	    	}else if( containerType.equals(DataChangeConfiguration.ContainerType.LOOKUP_TABLE.name())){
	    		currentStepString.append(CustomMessageContext.getMessage("INFO_ALL_LOOKUP_TABLE_CONFIGURED"));
	    	}
	    	currentStepString.append("</td>");
	    }
	    
		return currentStepString;
	   }	   
	   
   public void setValue(HttpServletRequest request){   	  
   	 HttpSession session = request.getSession();
  	 DataChangeConfigurationBean dclConfig=(DataChangeConfigurationBean)session.getAttribute(DCL_CONFIG_SESSION_ATTRIBUTE_NAME);
  	
  	 // Loads the stored container name through StringUtils.checkString with an empty-string
  	 // default.
  	 super.setValue(StringUtils.checkString(dclConfig.getContainerName(),""));   	 
   }
   	 
   public void setRequestValueToObject(HttpServletRequest request,String value) {
      HttpSession session = request.getSession();
      DataChangeConfigurationBean dclConfig = (DataChangeConfigurationBean) session
				.getAttribute(DCL_CONFIG_SESSION_ATTRIBUTE_NAME);
      // Writes the submitted name straight into the session bean; nothing here checks it against
      // the available list.
      dclConfig.setContainerName(value);
   }
}
