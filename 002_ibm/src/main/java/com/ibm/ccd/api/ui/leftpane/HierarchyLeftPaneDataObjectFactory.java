/*
 * Lists hierarchies for the left pane. It loads the company's category trees of type
 * CATEGORY_TREE_ENUM, keeps those the user may list, and returns their names as
 * LeftPaneDataObjectImpl entries via convertToArray.
 */
package com.ibm.ccd.api.ui.leftpane;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.gendb.GenCtgCtrCategoryTreeTable;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.element.common.DbContainer;
import com.ibm.pim.ui.leftpane.LeftPaneDataObject;

import java.util.ArrayList;

public class HierarchyLeftPaneDataObjectFactory extends AbsractLeftPaneDataObjectFactory {

	@Override
	public LeftPaneDataObject[] getDataObjects() {
		AustinContext ctx = AustinContext.getCurrentContext();
		DbContainer[] myCtrList = GenCtgCtrCategoryTreeTable.getByType(ThreadResource.getResourceForCurrentThread().getDBContext(), ctx.getCompanyId(),
				CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db);
		ArrayList<LeftPaneDataObject> lpdos = new ArrayList<LeftPaneDataObject>(myCtrList.length);
		int count = myCtrList.length;
		for (int i = 0; i < count; i++) {
			// The Hierarchy__list permission is checked against each tree's object group. Denied
			// trees are dropped without error, so the result may be shorter than myCtrList or
			// empty.
			if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__list, myCtrList[i].getObjectGroupId())) {
				lpdos.add(new LeftPaneDataObjectImpl(myCtrList[i].getName()));
			}
		}
		return AbsractLeftPaneDataObjectFactory.convertToArray(lpdos);
	}

}
