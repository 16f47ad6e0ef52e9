/*
 * Renders the wizard step that chooses the container type. It offers catalog, hierarchy and lookup
 * table as fixed options, whose values are the DataChangeConfiguration.ContainerType enum names
 * and whose labels come from message keys. The chosen value lives in the
 * DataChangeConfigurationBean held in the session under "DCL_CONFIG". SelectContainerName reads it
 * from this component to decide which containers to list.
 */
package com.ibm.pim.dcl.view;

import com.ibm.pim.dcl.configuration.DataChangeConfiguration;
import com.ibm.pim.dcl.exception.DCLException;
import com.ibm.pim.dcl.utils.CustomMessageContext;
import com.ibm.pim.dcl.utils.StringUtils;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SelectContainerType extends SelectComponent implements WizardComponent{
	
   private static final String DCL_CONFIG_SESSION_ATTRIBUTE_NAME="DCL_CONFIG";
   private static final String EMPTY="";
   /**
    * Labels are looked up once per instance at construction, so the same text is used for the
    * option list and for getDisplayValue.
    */
   private final String LOOKUP_TABLE_DISPLAY_OPTION=CustomMessageContext.getMessage("INFO_LOOKUP_TABLE");
   private final String HIERARCHY_DISPLAY_OPTION=CustomMessageContext.getMessage("INFO_HIERARCHY");
   private final String CATALOG_DISPLAY_OPTION=CustomMessageContext.getMessage("INFO_CATALOG");
   
   public SelectContainerType(String displayLabel, String name, String value){
	   super(displayLabel,name,value);   
   }
     
   //This method will be invoked for each time when the component is rendered on the wizard.
   public StringBuffer getCurrentStep(HttpServletRequest request) throws DCLException, SQLException{
	   // The arrays are rebuilt on every render; index i of selectTxt labels the value at index i
	   // of selectVal.
	   selectTxt=new String[3]; 
	   selectVal=new String[3]; 

	   selectTxt[0] = CATALOG_DISPLAY_OPTION;
	   selectVal[0] = DataChangeConfiguration.ContainerType.CATALOG.name();
	   
	   selectTxt[1] = HIERARCHY_DISPLAY_OPTION ;
	   selectVal[1] = DataChangeConfiguration.ContainerType.HIERARCHY.name();
	   
	   selectTxt[2] = LOOKUP_TABLE_DISPLAY_OPTION ;
	   selectVal[2] = DataChangeConfiguration.ContainerType.LOOKUP_TABLE.name();
	   
	   return  super.getCurrentStep(request);                	   
   }
   
   //You may return a more user readable string
   public String getDisplayValue(){
		// Maps the stored enum name back to its label, so "HIERARCHY" gives the INFO_HIERARCHY
		// text. Null or any unrecognised value yields an empty string.
		String returnValue="";
		if( value != null){
		 if( value.equals(DataChangeConfiguration.ContainerType.CATALOG.name()) ){
		 	returnValue = CATALOG_DISPLAY_OPTION;
		 }else if (value.equals(DataChangeConfiguration.ContainerType.HIERARCHY.name()) ){
		 	returnValue = HIERARCHY_DISPLAY_OPTION;
		 }else if (value.equals(DataChangeConfiguration.ContainerType.LOOKUP_TABLE.name()) ){
		 	returnValue = LOOKUP_TABLE_DISPLAY_OPTION;
		 }
	 }
   	 return returnValue;
	}   
   
   
   public void setValue(HttpServletRequest request){   	  
   	 HttpSession session = request.getSession();
  	 DataChangeConfigurationBean dclConfig=(DataChangeConfigurationBean)session.getAttribute(DCL_CONFIG_SESSION_ATTRIBUTE_NAME);
  	
  	 // Loads the type saved in the session bean, passing it through StringUtils.checkString with
  	 // EMPTY as the default.
  	 super.setValue(StringUtils.checkString(dclConfig.getContainerType(),EMPTY));   	 
   }
   	 
   public void setRequestValueToObject(HttpServletRequest request,String value) {
      HttpSession session = request.getSession();
      DataChangeConfigurationBean dclConfig = (DataChangeConfigurationBean) session
				.getAttribute(DCL_CONFIG_SESSION_ATTRIBUTE_NAME);
      // Only the bean's container type is updated here; any container name chosen earlier is left
      // as it is.
      dclConfig.setContainerType(value);
   }
   
	
   
}
