/*
 * Lays out a list of wizard components as numbered rows and tracks which step is current. The
 * constructor reads the "doit" and "sequence" request parameters to pick the current step index,
 * validating the step just left when moving forward. It then loads every component's value. render
 * draws earlier steps with getPriorStep, the current one with getCurrentStep and later ones with
 * getNextStep. It also writes the step index into a hidden field so the next request can send it
 * back.
 */
package com.ibm.pim.dcl.view;

import com.ibm.pim.dcl.exception.DCLException;
import com.ibm.pim.dcl.utils.StringUtils;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

/**
 * Class to layout the wizard components.
 * 
 */
public class WizardContainer {

   /**
    * Request parameter carrying the zero-based index of the current step, written by render into a
    * hidden field.
    */
   private final static String SEQUENCE = "sequence";
   private final static String DOIT = "doit";
   private final static String MOVETONEXTSTEP_DOIT = "MOVETONEXTSTEP";
   private final static String ADD_DOIT = "ADD";//To indicate the very first time
   private final static String EMPTY = "";
   private final static Object MOVETOSTEP_DOIT  = "MOVETOSTEP";
   // Declare the variables that will be needed by this class
   private HttpServletRequest request = null;
   /**
    * Components in display order. A component's array index is its step index, and its row number
    * is the index plus one.
    */
   private WizardComponent components[] = null;
   private int sequence = 0; 
   private String title = "";
   /**
    * Set only on a move to the next step; it stays null for the other actions.
    */
   private String validationError=null;
   
   public WizardContainer(HttpServletRequest request, String title, WizardComponent components[]){
		this.request = request;
		this.components = components;
		this.title = title;
		// A missing doit is treated as empty and so falls to the final branch.
		String doit = (this.request.getParameter(DOIT) == null)? EMPTY: this.request.getParameter(DOIT);
		if( ADD_DOIT.equals(doit) ){
			sequence=0;
		}
	   else if ( MOVETONEXTSTEP_DOIT.equals(doit) ){
			// Here sequence names the step being moved to, so the step being left is sequence-1.
			// For example, with three components and sequence 2, component 1 is validated; if it
			// reports an error, sequence drops to 1 and that step is shown again as current.
			sequence = StringUtils.checkInt(request.getParameter(SEQUENCE),0);
			   // This guard keeps sequence-1 below components.length.
			   if (sequence <= components.length) {
				   components[sequence-1].setValueFromRequest(request);
				   validationError = components[sequence-1].validateComponentValue(request);
				   if( !"".equals(StringUtils.checkString(validationError,""))){
				   	  sequence--;
				   }
			   }
		   }
		else if ( MOVETOSTEP_DOIT.equals(doit) ){
			sequence = StringUtils.checkInt(request.getParameter(SEQUENCE),0);			
		}
		 else  {
		 	// Any other action sets the index past the last step, so render shows every visible
		 	// component as a prior step and none as current.
		 	sequence=components.length;
		 }

	 for(int i=0; i< components.length;i++){		
		// Every component reloads its value after the step handling, and all of these calls finish
		// before render. A step that reads another component's value at render time therefore sees
		// that value already loaded.
		components[i].setValue(request);
	 }	   		
  }

  /**
   * @return A HTML string which could be drawn on the page.
   * @throws com.ibm.pim.dcl.exception.DCLException
   * @throws java.sql.SQLException
   */
  public StringBuffer render() throws DCLException, SQLException{
	
	StringBuffer sbOutputHTML = new StringBuffer();		  
	// Published as a request attribute so the page can show the last validation message; it is an
	// empty string when there was none.
	request.setAttribute("MESSAGE_FOR_LAST_ACTION", StringUtils.checkString(validationError,""));		
	
	sbOutputHTML.append("<table width='100%' border='0' cellspacing='0' cellpadding='0' style='border:1px left-border:0px top-border:0px solid #848484; border-bottom:1px solid #000000'>");
	
	sbOutputHTML.append("<tr><td colspan='3' width='100%'>");  
	
	sbOutputHTML.append("<table class='wizard_main_table' border='0' cellspacing='0' cellpadding='0' width='100%'>");
	
	sbOutputHTML.append("<tr><td style='padding:0px;'><img border=0 src=").append("/images/table/wizard_header_icon.gif ").append("  height=").append(25).append(" ").append(" width=").append(25).append(" ").append(" border=").append(25).append(" ").append(" >");
	sbOutputHTML.append("</td><td class='wizard_header_text'>").append("&nbsp;&nbsp;").append(title).append("&nbsp;&nbsp;").append("</td>");
	sbOutputHTML.append("<td width='90'><img border=0 src=").append("/images/table/wizard_header_right.gif ").append("  height=").append(25).append(" ").append(" width=").append(90).append(" ").append(" border=").append(90).append(">");
	sbOutputHTML.append("</td></tr></table></td></tr>");
	
	// Sends the current index back with the next submit, where the constructor reads it as the
	// sequence parameter.
	sbOutputHTML.append("<input type='hidden' id='sequence' name='sequence' value='"+sequence+"'/>");
	
	for(int i=0; i< components.length;i++){
		// Hidden components get no row but keep their index, so the visible row numbers then skip
		// that step.
		if( components[i].isVisible() ){
			if ( i == sequence) {
				sbOutputHTML.append("<tr bgcolor='#edf1f2'>");
				sbOutputHTML.append("<td valign='middle' class='wizard_current' width='12'><img src='").append("/locales/en_US/images/table/wizard_current_arrow.gif").append("'>").append("</td>");
				sbOutputHTML.append("<td valign='middle' class='wizard_current' width='20'>").append(i+1).append("</td>");
				sbOutputHTML.append(components[i].getCurrentStep(request));
				sbOutputHTML.append("</tr>");
			} else if (i < sequence) {
				sbOutputHTML.append("<tr  class='wizard_main_cell'>");
				// Editable earlier steps get a link that calls the page's setSequence script with
				// the zero-based index. Non-editable ones show only the number.
				if (components[i].isEditable())
				{   
					sbOutputHTML.append("<td valign='middle' width='20' class='wizard_before'><img src='").append("/locales/en_US/images/table/wizard_current_arrow.gif").append("'>").append("</td>");
					sbOutputHTML.append("<td valign='middle' width='20' class='wizard_before'><a href='javascript:setSequence(").append(i).append(")'>").append(i+1).append("</a></td>");
				}
				else
				{
					sbOutputHTML.append("<td valign='middle'  width='20' class='wizard_before'>&nbsp;</td>");
					sbOutputHTML.append("<td valign='middle' width='20' class='wizard_before'>").append(i+1).append("</td>");
				}
				
				sbOutputHTML.append(components[i].getPriorStep());
				sbOutputHTML.append("</tr>");
			} else if (i > sequence) {
				sbOutputHTML.append("<tr  class='wizard_main_cell'>");
				sbOutputHTML.append("<td  class='wizard_after' valign='middle' width='20'><img src='").append("/locales/en_US/images/table/wizard_current_arrow.gif").append("'>").append("</td>");
				sbOutputHTML.append("<td valign='middle' width='20' class='wizard_after'>").append(i+1).append("</td>");
				sbOutputHTML.append(components[i].getNextStep());
				sbOutputHTML.append("</tr>");
			}
		}
	}//end for loop
	sbOutputHTML.append("</table>");

	return sbOutputHTML;
  }
  
  /**
   * Zero-based index of the current step; it equals components.length when no step is current.
   */
  public int getStepSequence() {
	  return this.sequence;
  }

  /**
   * After user moved the step (after selecting the next button ). This functon
   * Will return the validation error Message.	
   * @return String error message of the component which user MOVE TO From. Returns "" if no error.
   */
  public String getValidationError() {	  
	   // May be null when the request was not a move to the next step.
	   return this.validationError;
  }	  	 
}
