package com.ibm.pim.dcl.view;

import com.ibm.pim.dcl.exception.DCLException;
import com.ibm.pim.dcl.utils.StringUtils;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

/**
 * UI component rendering a Y/N value as a checkbox.
 */
public class RadioButtonComponent extends UICtrlComponent implements WizardComponent{

	private static final String N = "N";
	private static final String NO = "No";
	private static final String YES = "Yes";
	private static final String EMPTY = "";
	private static final String Y = "Y";
	
	/**
	 * Constructor
	 * @param compLabel
	 * @param compName
	 * @param compValue
	 */
	public RadioButtonComponent(String compLabel, String compName, String compValue)
	{
		super(compLabel, compName, compValue);
	}

	/**
	 * This function returns the step html text.
	 * 
	 * @param request HttpServletRequest.
	 * @return StringBuffer
	 */
	@Override
	public StringBuffer getCurrentStep(HttpServletRequest request) throws DCLException, SQLException{
		// Rendered as a checkbox whose value is Y. A null value is treated as N, so the box starts
		// unchecked.
		StringBuffer displayHTML = new StringBuffer("<td width='100%' valign='middle'>").append(displayLabel);
		displayHTML.append("&nbsp;&nbsp;&nbsp;<input type='checkbox' value='Y' name='" + this.name + "' id='" + this.name + "' " +
				(Y.equals(StringUtils.checkString(value, N))?" checked ":EMPTY)+ " onchange='setDirtyFlag()'/>");
		
		return displayHTML.append(super.getCurrentStep(request));
	}

	
	/**
	 * Sets the radio button's component value from current HttpServletRequest to the object.
	 * 
	 * @param request HttpSevletRequest
	 */
	@Override
	public void setValue(HttpServletRequest request){
		// Browsers send no parameter for an unticked checkbox, so a missing parameter is read as
		// N.
		String requestValue = request.getParameter(this.name);
		this.value = EMPTY;
		if(requestValue!=null) {
			this.value = requestValue;
		} else {
			this.value = N;
		}
	}

	/**
	 * Gets value of radio button which is to be displayed in the UI.
	 * The display values differ from the DB value.
	 * 
	 * @return String the displayed value.
	 */
	@Override
	public String getDisplayValue() {
		String returnValue = NO;
		// Only exactly Y shows Yes; null or anything else shows No. Both labels are fixed English
		// text.
		if( ( value != null ) && ( Y.equals(value)) ) {
			returnValue = YES;
		}
		return returnValue;
	}

}
