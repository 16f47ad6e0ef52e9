package com.ibm.pim.dcl.view;

import com.ibm.pim.dcl.exception.DCLException;
import com.ibm.pim.dcl.extractor.CategoryDeltaChangeCalculator;
import com.ibm.pim.dcl.extractor.ItemDeltaChangeCalculator;
import com.ibm.pim.dcl.extractor.LookupEntryDeltaChangeCalculator;
import com.ibm.pim.dcl.utils.StringUtils;
import com.ibm.pim.dcl.utils.ValidationUtil;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/** 
 * This class loads the component for delta change calculation. 
 * This is a hidden component.
 */
public class DeltaChangeCalculatorComponent extends TextComponent implements WizardComponent {

	/**
	 * These container type strings are compared with the configuration's type to choose which
	 * calculator interface the class must implement.
	 */
	private static final String HIERARCHY_TYPE = "HIERARCHY";
	private static final String LOOKUP_TABLE_TYPE = "LOOKUP_TABLE";
	private static final String CATALOG_TYPE = "CATALOG";

	private static final String DCL_CONFIG_SESSION_ATTRIBUTE_NAME = "DCL_CONFIG";

	public DeltaChangeCalculatorComponent(String compLabel, String compName, String compValue) {
		super(compLabel, compName, compValue);
	}	
	
	/* (non-Javadoc)
	 * @see com.ibm.pim.dcl.view.WizardComponent#getCurrentStep(javax.servlet.http.HttpServletRequest)
	 */
	@Override
	public StringBuffer getCurrentStep(HttpServletRequest request) throws DCLException, SQLException {
		return super.getCurrentStep(request);
	}
	
	/**
	 * Overridden the setValue() function of UICtrlComponent to retrieving the 
	 * Value which is stored in session for displaying in the UI.
	 * 
	 * @param request
	 */
	@Override
	public void setValue(HttpServletRequest request) {
		HttpSession session = request.getSession();
		DataChangeConfigurationBean dclConfig =
		    (DataChangeConfigurationBean)session.getAttribute(DCL_CONFIG_SESSION_ATTRIBUTE_NAME);
		// A missing calculator name is shown as an empty field rather than null.
		super.setValue(StringUtils.checkString(dclConfig.getDeltaChangeCalculatorName(), ""));
	}

	 /**
	  * Sets the component value from current HttpServletRequest to the object.
	  * 
	  * @param request HttpSevletRequest
	  * @param value		DeltaChangeCalculator class name
	  */
	 @Override
	 public void setRequestValueToObject(HttpServletRequest request, String value){
		 HttpSession session = request.getSession();		
		 DataChangeConfigurationBean dclConfig =
			 (DataChangeConfigurationBean)session.getAttribute(DCL_CONFIG_SESSION_ATTRIBUTE_NAME);
		 // The name is stored as given; it is checked later in validateComponentValue.
		 dclConfig.setDeltaChangeCalculatorName(value);
	 }
	 
	  /**
	   * Validate the component
	   * 
	   * @param request HttpSevletRequest
	   * @return display string
	   */
	  @Override
	  public String validateComponentValue(HttpServletRequest request){
		HttpSession session = request.getSession();
		String validationErr = null;
		DataChangeConfigurationBean dclConfig =
		    (DataChangeConfigurationBean)session.getAttribute(DCL_CONFIG_SESSION_ATTRIBUTE_NAME);
		String deltaChangeCalculator = dclConfig.getDeltaChangeCalculatorName();
		String containerType = dclConfig.getContainerType();
		
		// Each container type requires its matching calculator: item for catalogs, category for
		// hierarchies, lookup entry for lookup tables. Any other type, including null, leaves the
		// result null.
		if(CATALOG_TYPE.equals(containerType)){
			validationErr = ValidationUtil.validateClassNameAndReturnError(deltaChangeCalculator, ItemDeltaChangeCalculator.class);
		} else if(HIERARCHY_TYPE.equals(containerType)) {
			validationErr = ValidationUtil.validateClassNameAndReturnError(deltaChangeCalculator, CategoryDeltaChangeCalculator.class);
		} else if(LOOKUP_TABLE_TYPE.equals(containerType)) {
			validationErr = ValidationUtil.validateClassNameAndReturnError(deltaChangeCalculator, LookupEntryDeltaChangeCalculator.class);
		}
		
		return validationErr;
	}
}
