/*
 * Wizard text field bound to the report name of the propagation group held in the session under
 * "PROPAGATION_DETAILS". setValue copies the name into the field, and setRequestValueToObject
 * writes the submitted text back. Both need that bean to be in the session.
 */
package com.ibm.pim.mdmexport.view;

import com.ibm.pim.dcl.utils.StringUtils;
import com.ibm.pim.dcl.view.TextComponent;
import com.ibm.pim.dcl.view.WizardComponent;
import com.ibm.pim.mdmexport.valueobject.PropagationGroupBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ReportNameComponent extends TextComponent implements
		WizardComponent {

	public ReportNameComponent(String displayLabel,String name,String value) {
		super(displayLabel, name, value);
	}
	
	public void setValue(HttpServletRequest request ) {
		HttpSession session = request.getSession();
		PropagationGroupBean group = (PropagationGroupBean)session.getAttribute("PROPAGATION_DETAILS");
		// A null report name is shown as an empty field.
		super.setValue(StringUtils.checkString(group.getPropagationGroup().getReportName(),""));
	}	
	
	public void setRequestValueToObject(HttpServletRequest request, String value) {
		HttpSession session = request.getSession();
		PropagationGroupBean group = (PropagationGroupBean)session.getAttribute("PROPAGATION_DETAILS");
		group.getPropagationGroup().setReportName(value);
	}

}
