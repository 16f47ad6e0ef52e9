package com.ibm.pim.dcl.view;

import com.ibm.pim.dcl.exception.DCLException;
import com.ibm.pim.dcl.utils.StringUtils;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

/**
 * Base of the wizard's input controls: holds label, field name and value, renders the prior and
 * next steps as label and display value, and closes the current step's cell with the button that
 * moves on. Subclasses read and write their session bean in setValue(request) and
 * setRequestValueToObject.
 */
public abstract class UICtrlComponent implements WizardComponent {

	protected String displayLabel;
	protected String name;
	protected String value;
	private boolean visible = true;
	private boolean editable = true;

	public UICtrlComponent(String displayLabel, String name, String value) {
		this.displayLabel = displayLabel;
		this.name = name;
		this.value = value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/** Without a configuration object the component keeps its own value. */
	public void setValue(HttpServletRequest request) {
	}

	public void setRequestValueToObject(HttpServletRequest request, String value) {
		this.value = value;
	}

	/** The value the user submitted for this component goes to the object underneath. */
	public void setValueFromRequest(HttpServletRequest request) {
		setRequestValueToObject(request, request.getParameter(name));
	}

	public String validateComponentValue(HttpServletRequest request) {
		return "";
	}

	public String getDisplayValue() {
		return StringUtils.checkString(value, "");
	}

	public StringBuffer getPriorStep() {
		return new StringBuffer("<td valign='middle' width='100%' class='wizard_before'>").append(displayLabel)
				.append("&nbsp;&nbsp;&nbsp;").append(escapeHtml(getDisplayValue())).append("</td>");
	}

	public StringBuffer getNextStep() {
		return new StringBuffer("<td valign='middle' width='100%' class='wizard_after'>").append(displayLabel)
				.append("&nbsp;&nbsp;&nbsp;").append(escapeHtml(getDisplayValue())).append("</td>");
	}

	private static String escapeHtml(String s) {
		if (s == null) {
			return s;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Closes the cell a subclass opened with its input; the button posts the step as completed
	 * (doit=MOVETONEXTSTEP with the next sequence).
	 */
	public StringBuffer getCurrentStep(HttpServletRequest request) throws DCLException, SQLException {
		return new StringBuffer("&nbsp;&nbsp;<input type='button' value='Next' onclick='moveToNextStep()'/></td>");
	}

	public void setVisible(boolean t) {
		visible = t;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setEditable(boolean t) {
		editable = t;
	}

	public boolean isEditable() {
		return editable;
	}
}
