package com.ibm.pim.dcl.view;

import com.ibm.pim.dcl.utils.CustomMessageContext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * This class loads the component for enabling or disabling DCL.
 * This is a hidden component.
 */
public class DCLEnabledComponent extends RadioButtonComponent implements WizardComponent{
	/**
	 * Display value for Y in DCL_CONFIG.LOGGING_ENABLED column
	 */
	private final String YES = CustomMessageContext.getMessage("INFO_YES");
	/**
	 * Display value for N in DCL_CONFIG.LOGGING_ENABLED column
	 */
	private final String NO = CustomMessageContext.getMessage("INFO_NO");
	/**
	 * constant for N in the DCL_CONFIG.LOGGING_ENABLED column
	 */
	private static final String N = "N";
	/**
	 * constant for Y in the DCL_CONFIG.LOGGING_ENABLED column
	 */
	private static final String Y = "Y";
	/**
	 * Session attribute key for holding the DCL object
	 */
	private static final String DCL_CONFIG_SESSION_ATTRIBUTE_NAME = "DCL_CONFIG";
	
	/**
	 * Constructor
	 * @param compLabel
	 * @param compName
	 * @param compValue
	 */
	public DCLEnabledComponent(String compLabel, String compName, String compValue)
	{
		super(compLabel, compName, compValue);
	}
	
	/**
	 * Overridden the setValue() function of UICtrlComponent to retrieving the 
	 * Value which is stored in session for displaying in the UI.
	 * 
	 * @param request
	 */
	@Override
	public void setValue(HttpServletRequest request) {
		// Reads the state from the DCL_CONFIG session bean rather than from a request parameter,
		// as the parent does. The bean must already be in the session.
		HttpSession session = request.getSession();
		DataChangeConfigurationBean dclConfig =
		    (DataChangeConfigurationBean)session.getAttribute(DCL_CONFIG_SESSION_ATTRIBUTE_NAME);
		// Maps the boolean to the Y/N column values, so the parent checkbox renders as checked
		// only for Y.
		super.setValue(dclConfig.isLoggingEnabled()?Y:N);
	}
	
	/**
	 * Gets value of radio button which is to be displayed in the UI.
	 * The display values differ from the DB value.
	 * @return String
	 */
	@Override
	public String getDisplayValue(){
		String returnValue = NO;
		// Any value other than exactly Y, including null, shows the localized NO text.
		if((this.value!=null) && (Y.equals(this.value)))
		{
		 returnValue=YES;
		}
		return returnValue;
	}
	
	
	/**
	 * Sets the radio button's component value from current HttpServletRequest to the object.
	 * 
	 * @param request HttpSevletRequest
	 * @param value		String value corresponding to the current step
	 */
	 @Override
	 public void setRequestValueToObject(HttpServletRequest request, String value){
		 HttpSession session = request.getSession();
		 DataChangeConfigurationBean dclConfig =
		     (DataChangeConfigurationBean)session.getAttribute(DCL_CONFIG_SESSION_ATTRIBUTE_NAME);
		 // Only an exact Y enables logging. Null or any other value disables it, including the
		 // absent parameter of an unticked checkbox.
		 dclConfig.setLoggingEnabled(Y.equals(value));
	 }

}
