/*
 * Renders a wizard step as a labelled text box and rejects an empty or whitespace-only entry when
 * the step is submitted.
 */
package com.ibm.pim.dcl.view;

import com.ibm.pim.dcl.exception.DCLException;
import com.ibm.pim.dcl.utils.CustomMessageContext;
import com.ibm.pim.dcl.utils.StringUtils;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

/**
 * Used to render a text box on the wizard. 
 *
 */
public class TextComponent extends UICtrlComponent implements WizardComponent{
	
   public TextComponent(String displayLabel, String name, String value){
	   super(displayLabel,name,value);
   }
   
   public StringBuffer getCurrentStep(HttpServletRequest request) throws DCLException, SQLException{
	 StringBuffer displayHTML = new StringBuffer("<td valign='middle' width='100%'>").append(displayLabel);
	 // The input's name and id both equal the component name, which is the request parameter
	 // validateComponentValue reads. The value goes through encodeAttribute because it sits inside
	 // a single-quoted attribute.
	 displayHTML.append("&nbsp;&nbsp;&nbsp;<input type='text' size='120' name='").append(name).append("' id='").append(name).append("' value='").append(encodeAttribute(value)).append("'  onchange='setDirtyFlag()'/>");
	 displayHTML.append(super.getCurrentStep(request));
	  return displayHTML;
   }

   public String validateComponentValue(HttpServletRequest request) {
       String value = StringUtils.checkString(request.getParameter(this.name), "");
       // Whitespace-only input counts as empty. An empty return string means the value passed,
       // which WizardContainer treats as no error.
       if (value.trim().equals("")) {
           return CustomMessageContext.getMessage("INFO_FIELD_CANNOT_BE_EMPTY", new Object[]{this.displayLabel});
       }
       return "";
   }
}
