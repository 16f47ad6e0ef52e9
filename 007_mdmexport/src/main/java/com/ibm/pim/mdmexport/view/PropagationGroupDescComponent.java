package com.ibm.pim.mdmexport.view;

import com.ibm.pim.dcl.utils.StringUtils;
import com.ibm.pim.dcl.view.TextComponent;
import com.ibm.pim.dcl.view.WizardComponent;
import com.ibm.pim.mdmexport.valueobject.PropagationGroupBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * This component is will let user to provide comments for this Propagation Group 
 */
public class PropagationGroupDescComponent extends TextComponent implements WizardComponent
{
	public PropagationGroupDescComponent(String displayLabel, String name, String value) 
	{
		super(displayLabel, name, value);
	}

	/**
	 * This method is to get the propagation group description from the
	 * PROPAGATION_DETAILS in session and set it as the component value
	 * @param request contains HttpServletRequest object
	 */
	public void setValue(HttpServletRequest request)
	{
		// The session must already hold a PropagationGroupBean under "PROPAGATION_DETAILS";
		// otherwise group is null and the call below throws.
		HttpSession session = request.getSession();
		PropagationGroupBean group = (PropagationGroupBean) session.getAttribute("PROPAGATION_DETAILS");
		// A missing description is shown as an empty string.
		super.setValue(StringUtils.checkString(group.getPropagationGroup().getPropagationDesc(),""));
	}

	/**
	 * This method is to set the given description on the propagation group
	 * of the PROPAGATION_DETAILS in session
	 * @param request contains HttpServletRequest object
	 * @param value contains the user given comments
	 */
	public void setRequestValueToObject(HttpServletRequest request, String value) 
	{
		// The description is stored on the group held in the session, so it lasts across wizard
		// requests.
		HttpSession session = request.getSession();
		PropagationGroupBean group = (PropagationGroupBean) session.getAttribute("PROPAGATION_DETAILS");
		group.getPropagationGroup().setPropagationDesc(value);
	}
}
