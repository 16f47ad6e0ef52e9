/*
 * Wizard select step for a propagation group's synchronization style, built the same way as the
 * mode step. getCurrentStep offers only "IIS Assisted", labelled from INFO_IIS_ASSISTED. setValue
 * copies the style from the PropagationGroupBean in session attribute PROPAGATION_DETAILS into the
 * component, and setRequestValueToObject stores the submitted value back on that bean.
 * getDisplayValue turns the stored value into a label.
 */
package com.ibm.pim.mdmexport.view;

import com.ibm.pim.dcl.exception.DCLException;
import com.ibm.pim.dcl.utils.CustomMessageContext;
import com.ibm.pim.dcl.utils.StringUtils;
import com.ibm.pim.dcl.view.SelectComponent;
import com.ibm.pim.dcl.view.WizardComponent;
import com.ibm.pim.mdmexport.valueobject.PropagationGroupBean;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SynchronizationStyleComponent extends SelectComponent implements WizardComponent{
	  private static final String EMPTY = "";

	public SynchronizationStyleComponent(String displayLabel, String name, String value) {
		super(displayLabel, name, value);
	}
	
	/**
	 * The value and label arrays are index-aligned: selectVal[0], "IIS Assisted", pairs with
	 * selectTxt[0], the INFO_IIS_ASSISTED message.
	 */
	public StringBuffer getCurrentStep(HttpServletRequest request)throws DCLException, SQLException {
		   String[] containerNamesArray = {"IIS Assisted"};	   
		   String[] containerDisplayNamesArray = {CustomMessageContext.getMessage("INFO_IIS_ASSISTED")};
		   selectTxt=containerDisplayNamesArray;
		   selectVal=containerNamesArray;
		   StringBuffer currentStepString=null;
		   if(containerNamesArray.length>0){
			       currentStepString=super.getCurrentStep(request);
		   }
		   return currentStepString;
	}
	
	public void setValue(HttpServletRequest request) {
		
		HttpSession session = request.getSession();
		PropagationGroupBean group = (PropagationGroupBean) session
				.getAttribute("PROPAGATION_DETAILS");	
		super.setValue(StringUtils.checkString(group.getPropagationGroup().getSynchronizationStyle(), EMPTY));
		}
	
	public void setRequestValueToObject(HttpServletRequest request, String value) {

        HttpSession session = request.getSession();
        PropagationGroupBean group = (PropagationGroupBean) session.getAttribute("PROPAGATION_DETAILS");
        // The bean receives value exactly as passed, and a later setValue reads it back from the
        // same session bean.
        group.getPropagationGroup().setSynchronizationStyle(value);

    }


	public String getDisplayValue() {
		String returnValue = EMPTY;

		// For example, a stored "Direct" shows the INFO_DIRECT message, though getCurrentStep does
		// not offer that value. Unknown or null values show as empty.
		if (value != null) {
			if (value.equals("IIS Assisted")) {
				returnValue = CustomMessageContext.getMessage("INFO_IIS_ASSISTED");
			} else if (value.equals("Direct")) {
				returnValue = CustomMessageContext.getMessage("INFO_DIRECT"); 
			}
		}

		return returnValue;
	}
	
}
