/*
 * Builds the HTML for a labelled drop-down in a table cell from parallel arrays of option texts
 * and values, marks the option matching the current value as selected, then appends the parent
 * component's step output.
 */
package com.ibm.pim.dcl.view;

import com.ibm.pim.dcl.exception.DCLException;
import com.ibm.pim.dcl.utils.StringUtils;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

/**
 * This class loads the contents to be loaded in a select drop down.
 */
public class SelectComponent extends UICtrlComponent implements WizardComponent {

	/**
	 * Option labels, read in step with selectVal by index, so selectVal needs at least as many
	 * entries.
	 */
	protected String[] selectTxt;
	protected String[] selectVal;
	
	/**
	 * Constructor
	 *
	 * @param compLabel
	 * @param compName
	 * @param compValue
	 */
	public SelectComponent(String compLabel, String compName, String compValue){
		super(compLabel, compName, compValue);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.pim.dcl.view.WizardComponent#getCurrentStep(javax.servlet.http.HttpServletRequest)
	 */
	@Override
	public StringBuffer getCurrentStep(HttpServletRequest request) throws DCLException, SQLException{
		StringBuffer displayHTML = new StringBuffer("<td width='100%' valign='middle'>" +displayLabel+
												"&nbsp;&nbsp;&nbsp;<select name='"+name+"' id='" + this.name + "'  onchange='setDirtyFlag()'>");
		for (int i = 0; i < selectTxt.length; i++) {
			// A null value becomes the empty string, so no option is selected unless one option
			// value is empty.
			displayHTML.append("<option value='").append(selectVal[i]).append("' ").
											append(StringUtils.checkString(value, "").equals(selectVal[i])?"selected":"").append(">");
			displayHTML.append(selectTxt[i]);
			displayHTML.append("</option>");
		}
		displayHTML.append("</select>");
		
		return displayHTML.append(super.getCurrentStep(request));
	}	
}
