/*
 * Renders the wizard step that picks the logging level, offering attribute level ("A") and entity
 * level ("E") with labels taken from message keys. The value is loaded from and saved to the
 * DataChangeConfigurationBean in the session under "DCL_CONFIG".
 */
package com.ibm.pim.dcl.view;

import com.ibm.pim.dcl.exception.DCLException;
import com.ibm.pim.dcl.utils.CustomMessageContext;
import com.ibm.pim.dcl.utils.StringUtils;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SelectLogLevel extends SelectComponent implements WizardComponent{
	
    //config key/value
    private static final String DCL_CONFIG_SESSION_ATTRIBUTE_NAME="DCL_CONFIG";
    /**
     * Stored codes: "E" selects entity level and "A" selects attribute level; these are the values
     * the bean's log level holds.
     */
    private static final String ENTITY_LEVEL_VALUE="E";
    private final String ENTITY_LEVEL_DISPLAY=CustomMessageContext.getMessage("INFO_ENTITY_LEVEL");
    private static final String ATTRIBUTE_LEVEL_VALUE="A";
    private final String ATTRIBUTE_LEVEL_DISPLAY=CustomMessageContext.getMessage("INFO_ATTR_LEVEL");

   public SelectLogLevel(String displayLabel, String name, String value){
	   super(displayLabel,name,value);   
   }
   
   //This method will be invoked for each time when the component is rendered on the wizard.
   public StringBuffer getCurrentStep(HttpServletRequest request) throws DCLException, SQLException{	      	    
	   // Attribute level is listed first, then entity level; each label and its value share the
	   // same index.
	   selectTxt=new String[2]; 
	   selectVal=new String[2]; 
	   
	   selectTxt[0] = ATTRIBUTE_LEVEL_DISPLAY ;
	   selectVal[0] = ATTRIBUTE_LEVEL_VALUE;
	   
	   selectTxt[1] = ENTITY_LEVEL_DISPLAY ;
	   selectVal[1] = ENTITY_LEVEL_VALUE;
	   
	   return  super.getCurrentStep(request);                	   
   }
   
   //You may return a more user readable string
   public String getDisplayValue(){
   	String returnValue=ATTRIBUTE_LEVEL_DISPLAY;//Since 'A' is default ;
   		 
     // Only an exact "E" switches the label. Null, empty or any other code shows the
     // attribute-level label.
     if( value!= null && ENTITY_LEVEL_VALUE.equals(value) ){
   	    returnValue = ENTITY_LEVEL_DISPLAY;
      }
     
   	 return returnValue;
	}   
   
   
   public void setValue(HttpServletRequest request){   	  
   	 HttpSession session = request.getSession();
  	 DataChangeConfigurationBean dclConfig=(DataChangeConfigurationBean)session.getAttribute(DCL_CONFIG_SESSION_ATTRIBUTE_NAME);
  	
  	 // Loads the saved log level through StringUtils.checkString with an empty-string default.
  	 super.setValue(StringUtils.checkString(dclConfig.getLogLevel(),""));   	 
   }
   	 
   public void setRequestValueToObject(HttpServletRequest request,String value) {
      HttpSession session = request.getSession();
      DataChangeConfigurationBean dclConfig = (DataChangeConfigurationBean) session
				.getAttribute(DCL_CONFIG_SESSION_ATTRIBUTE_NAME);
      // Stores the submitted code unchanged; nothing here checks that it is "A" or "E".
      dclConfig.setLogLevel(value);
   }
}
