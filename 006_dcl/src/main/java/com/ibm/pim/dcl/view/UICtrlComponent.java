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
	/**
	 * Both flags default to true; nothing in this class reads them.
	 */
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
		// getParameter gives null for a field that was not posted, and that null replaces the
		// value.
		setRequestValueToObject(request, request.getParameter(name));
	}

	public String validateComponentValue(HttpServletRequest request) {
		return "";
	}

	public String getDisplayValue() {
		// A null value shows as empty text in the prior and next steps.
		return StringUtils.checkString(value, "");
	}

	public StringBuffer getPriorStep() {
		// The label is written as HTML, exactly as given; only the value is encoded.
		return new StringBuffer("<td valign='middle' width='100%' class='wizard_before'>").append(displayLabel)
				.append("&nbsp;&nbsp;&nbsp;").append(encodeAttribute(getDisplayValue())).append("</td>");
	}

	public StringBuffer getNextStep() {
		return new StringBuffer("<td valign='middle' width='100%' class='wizard_after'>").append(displayLabel)
				.append("&nbsp;&nbsp;&nbsp;").append(encodeAttribute(getDisplayValue())).append("</td>");
	}

   protected static String encodeAttribute(String text) {
       // A null value turns into the text "null" here and is written into the box as that.
       String input = String.valueOf(text);
       // Sized for the input; escapes only make the text longer, e.g. a&b becomes a&amp;b, 7
       // characters.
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

	/**
	 * Closes the cell a subclass opened with its input; the button posts the step as completed
	 * (doit=MOVETONEXTSTEP with the next sequence).
	 */
	public StringBuffer getCurrentStep(HttpServletRequest request) throws DCLException, SQLException {
		// The page must define moveToNextStep; this only emits the call.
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
