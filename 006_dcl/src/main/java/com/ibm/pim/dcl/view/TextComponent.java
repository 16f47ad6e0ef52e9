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
	 // The value is escaped before it goes inside the single-quoted attribute; name and
	 // displayLabel are written as given.
	 displayHTML.append("&nbsp;&nbsp;&nbsp;<input type='text' size='120' name='").append(name).append("' id='").append(name).append("' value='").append(encodeAttribute(value)).append("'  onchange='setDirtyFlag()'/>");
	 displayHTML.append(super.getCurrentStep(request));
	  return displayHTML;
   }

   private static String encodeAttribute(String text) {
       // A null value turns into the text "null" here and is written into the box as that.
       String input = String.valueOf(text);
       StringBuilder out = new StringBuilder(input.length());
       for (int i = 0; i < input.length(); i++) {
           char c = input.charAt(i);
           switch (c) {
               case '&': out.append("&amp;"); break;
               case '<': out.append("&lt;"); break;
               case '>': out.append("&gt;"); break;
               case '"': out.append("&quot;"); break;
               // Escaping the single quote matters because the attribute is delimited by single
               // quotes.
               case '\'': out.append("&#39;"); break;
               default: out.append(c);
           }
       }
       return out.toString();
   }

   public String validateComponentValue(HttpServletRequest request) {
       // A missing parameter and a whitespace-only one are both treated as empty.
       String value = StringUtils.checkString(request.getParameter(this.name), "");
       if (value.trim().equals("")) {
           return CustomMessageContext.getMessage("INFO_FIELD_CANNOT_BE_EMPTY", new Object[]{this.displayLabel});
       }
       return "";
   }
}
