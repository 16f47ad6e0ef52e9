package com.ibm.pim.dcl.view;

import com.ibm.pim.dcl.exception.DCLException;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

/**
 * User interface element for the wizard. All components used in wizard must implement this interface.
 *
 */
public interface WizardComponent {
	
	/**
	 * will be used to set the value from the configuration object for 
	 * which the wizard is built. For example this could come from an
	 * domain object. Reference to the HttpServletRequest is passed because
	 * sometimes it may be necessary to get the value from the request
	 * to be able to return the correct data to the wizard.
	 * 
	 * Component will put itself in correct state depends on the configuration values.
	 * @param request HttpServletRequest
	 */
	void setValue(HttpServletRequest request);

	/**
	 *	A wizard component can be before the current focus. 
	 *	When the focus on the component changes
	 *  a wizard component may get a prior/ next status. For example
	 *  if focus is on component1 and is not yet filled completely component2
	 *  can not be edited so it will get nextStep. Once the user has filled
	 *  the text box in comonent1  then component2 can be edited so it will get
	 *  currentStep.
	 */
	StringBuffer getPriorStep();
	
	
	/**
	 * When the user see this component for the first time or its state is changed.
	 * @return StringBuffer HTML equivalent for this component
	 */
	StringBuffer getNextStep();
	/**
	 * Returns the HTML cells for the step that currently has focus; may query the database, hence
	 * the checked exceptions.
	 */
	StringBuffer getCurrentStep(HttpServletRequest request) throws DCLException, SQLException;


	/**
	 * Gets the right text which should be displayed for the selected option in 
	 * the list of values. Extention class must implement this if it have some other
	 * display value which should be returned.
	 * @return value in a human readable string format.
	 */
	String getDisplayValue();

	/**
	 * Stored value of the component; SelectContainerName reads the container type through this.
	 */
	String getValue();
	
	/**
	 * This method is called by wizard container. Pupose of this method is to 
	 * find out the new value of the component AFTER the user 
	 * has changed it on the web page.
	 * Components who change their state depends on value of other components must override 
	 * this method. For example based on one combo selection value the caption value of 
	 * the other may be changed. Developer must finalize the value and color of the field
	 * before set the value back on html.  
	 * @param request HTTPRequest
	 */
	void  setValueFromRequest(HttpServletRequest request);

	//Visibility is use to tell if the component should be render or not
	void setVisible(boolean t);
	/**
	 * Invisible components produce no row at all in WizardContainer.render, though they keep their
	 * index.
	 */
	boolean isVisible();
	
	
		
	//Editable is used to tell if the user should be allowed to edit this field or not.
	void setEditable(boolean t);
	/**
	 * On steps before the current one, only editable components get a link back to that step.
	 */
	boolean isEditable();
	
	//Set the value from request to the configuration object underneath
	void setRequestValueToObject(HttpServletRequest request,String value);
	
	/**
	 * Returns an empty string, or null, when the value is acceptable; any other text is treated as
	 * an error and keeps the wizard on this step.
	 */
	String validateComponentValue(HttpServletRequest request);
	
	
}
