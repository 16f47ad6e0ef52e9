/*
 * Lists collaboration areas for the left pane. It loads every area of the current context's
 * company, keeps those the user may list, and returns their names through the shared
 * convertToArray helper.
 */
package com.ibm.ccd.api.ui.leftpane;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationArea;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationAreaTable;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.pim.ui.leftpane.LeftPaneDataObject;

import java.util.ArrayList;

public class CollaborationAreaLeftPaneDataObjectFactory extends AbsractLeftPaneDataObjectFactory {

	/* (non-Javadoc)
	 * @see com.ibm.pim.ui.leftpane.LeftPaneDataObjectFactory#getDataObjects()
	 */
	public LeftPaneDataObject[] getDataObjects() {
		AustinContext ctx = AustinContext.getCurrentContext();
		GenWflCoaCollaborationArea[] areas = GenWflCoaCollaborationAreaTable.getByCmp(ThreadResource.getResourceForCurrentThread().getDBContext(), ctx
				.getCompanyId());
		// The capacity is the total area count, which is the most that can pass the filter.
		ArrayList<LeftPaneDataObject> lpdos = new ArrayList<LeftPaneDataObject>(areas.length);
		int count = areas.length;
		for (int i = 0; i < count; i++) {
			// An area is kept only if the security context grants CollaborationArea__list on its
			// object group; the order returned by getByCmp is preserved.
			if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.CollaborationArea__list, areas[i].getObjectGroupId())) {
				lpdos.add(new LeftPaneDataObjectImpl(areas[i].getName()));
			}
		}
		return AbsractLeftPaneDataObjectFactory.convertToArray(lpdos);
	}

}
