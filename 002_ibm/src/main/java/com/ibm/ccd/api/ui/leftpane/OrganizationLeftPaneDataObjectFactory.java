/*
 * Lists organization trees for the left pane from two sources: the current company's own trees and
 * those stored under company id -2. It filters both by the Hierarchy__list permission and returns
 * the names through convertToArray.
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

public class OrganizationLeftPaneDataObjectFactory extends AbsractLeftPaneDataObjectFactory {

	@Override
	public LeftPaneDataObject[] getDataObjects() {
		AustinContext ctx = AustinContext.getCurrentContext();
		DbContainer[] myOrgList = GenCtgCtrCategoryTreeTable.getByType(ThreadResource.getResourceForCurrentThread().getDBContext(), ctx.getCompanyId(),
				CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM.db);
		// organizations shared by all companies
		DbContainer[] allCompanyOrgList = GenCtgCtrCategoryTreeTable.getByType(ThreadResource.getResourceForCurrentThread().getDBContext(), -2, CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM.db);
		// The capacity covers both lists together, which is the largest possible result.
		int len = myOrgList.length+allCompanyOrgList.length;
		ArrayList<LeftPaneDataObject> lpdos = new ArrayList<LeftPaneDataObject>(len);
		for (int i = 0; i < myOrgList.length; i++) {
			if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__list, myOrgList[i].getObjectGroupId())) {
				lpdos.add(new LeftPaneDataObjectImpl(myOrgList[i].getName()));
			}
		}
		
		// Shared organizations are appended after the company's own, and no duplicate check is
		// made, so a name present in both lists appears twice. Example: 3 own trees with 1 denied,
		// plus 2 shared trees, gives 4 entries, with the 2 own ones first.
		for (int i = 0; i < allCompanyOrgList.length; i++) {
			if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Hierarchy__list, allCompanyOrgList[i].getObjectGroupId())) {
				lpdos.add(new LeftPaneDataObjectImpl(allCompanyOrgList[i].getName()));
			}
		}
		
		return AbsractLeftPaneDataObjectFactory.convertToArray(lpdos);
	}

}
