/*
 * Base class for the left pane factories. It adds a shared helper that turns a filtered list of
 * data objects into the array that getDataObjects returns.
 */
package com.ibm.ccd.api.ui.leftpane;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.pim.ui.leftpane.LeftPaneDataObject;
import com.ibm.pim.ui.leftpane.LeftPaneDataObjectFactory;

import java.util.ArrayList;

public abstract class AbsractLeftPaneDataObjectFactory implements LeftPaneDataObjectFactory {
	
	/** copyright statement */
	public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";
	
	/** The logger */
	private static Logger logger = Logger.getLogger(AbsractLeftPaneDataObjectFactory.class.getName());

	public AbsractLeftPaneDataObjectFactory() {
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.pim.ui.leftpane.LeftPaneDataObjectFactory#getDataObjects()
	 */
	@Override
	public abstract LeftPaneDataObject[] getDataObjects();
	
	public static LeftPaneDataObject[] convertToArray( final ArrayList<LeftPaneDataObject> lpdoList ) {
		// The array's runtime type is LeftPaneDataObjectImpl[], so a list holding any other
		// LeftPaneDataObject implementation causes an ArrayStoreException; an empty list yields a
		// zero-length array.
		LeftPaneDataObject[] result = new LeftPaneDataObjectImpl[lpdoList.size()];
		int count = lpdoList.size();
		for (int i = 0; i < count; i++) {
			result[i] = lpdoList.get(i);
		}
		return result;
	}
	
}
