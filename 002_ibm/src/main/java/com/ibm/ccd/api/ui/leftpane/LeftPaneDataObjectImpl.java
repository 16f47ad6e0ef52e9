/*
 * Holds the single name shown for one left pane entry. The factories create it with a name, while
 * the no-argument constructor leaves the name null.
 */
package com.ibm.ccd.api.ui.leftpane;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.pim.ui.leftpane.LeftPaneDataObject;

public class LeftPaneDataObjectImpl implements LeftPaneDataObject {

	/** copyright statement */
	public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

	/** the logger */
	private static Logger logger = Logger.getLogger(LeftPaneDataObjectImpl.class.getName());

	/**
	 * This is set only by the constructor, so the name never changes after creation.
	 */
	private String m_name;

	public LeftPaneDataObjectImpl() {
		super();
	}

	public LeftPaneDataObjectImpl(String name) {
		m_name = name;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.pim.ui.leftpane.LeftPaneDataObject#getName()
	 */
	public String getName() {
		return m_name;
	}

}
