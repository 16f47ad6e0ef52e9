/*
 * Wizard select step for a propagation group's synchronization mode. getCurrentStep offers the
 * single option "Scheduled". setValue and setRequestValueToObject read and write the mode on the
 * PropagationGroupBean stored in the session under PROPAGATION_DETAILS, so that attribute must be
 * set before either runs. getDisplayValue maps the stored value to a localized label.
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

public class SynchronizationModeComponent extends SelectComponent implements WizardComponent{
	 private String EMPTY = "";

	public SynchronizationModeComponent(String displayLabel, String name, String value) {
		super(displayLabel, name, value);
	}
	
	/**
	 * Replaces the inherited option arrays with one value/label pair before delegating. The array
	 * always holds one entry, so the superclass call always runs.
	 */
	public StringBuffer getCurrentStep(HttpServletRequest request)throws DCLException, SQLException {
		   String[] containerNamesArray = {"Scheduled"};	   
		   String[] containerDisplayNamesArray = {CustomMessageContext.getMessage("INFO_SCHEDULED")};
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
		// If the PROPAGATION_DETAILS attribute is missing, group is null and this line throws
		// NullPointerException.
		super.setValue(StringUtils.checkString(group.getPropagationGroup().getSynchronizationMode(), EMPTY));
		}
	
	public void setRequestValueToObject(HttpServletRequest request, String value) {

        HttpSession session = request.getSession();
        PropagationGroupBean group = (PropagationGroupBean) session.getAttribute("PROPAGATION_DETAILS");
        group.getPropagationGroup().setSynchronizationMode(value);

    }	


	public String getDisplayValue() {
		String returnValue = EMPTY;

		// "Real-time" gets a label here even though getCurrentStep never offers it. Any other
		// value, or null, yields the empty string.
		if (value != null) {
			if (value.equals("Scheduled")) {
				returnValue = CustomMessageContext.getMessage("INFO_SCHEDULED"); 
			} else if (value.equals("Real-time")) {
				returnValue = CustomMessageContext.getMessage("INFO_REAL_TIME"); 
			}
		}

		return returnValue;
	}
	
}
