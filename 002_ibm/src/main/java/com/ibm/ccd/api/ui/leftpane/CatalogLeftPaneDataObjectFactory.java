/*
 * Lists catalogs for the left pane by building the catalog drop-down control named "ctg_id" and
 * wrapping each of its option labels, in order, as a LeftPaneDataObjectImpl; no further filtering
 * is done here.
 */
package com.ibm.ccd.api.ui.leftpane;

import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;
import com.ibm.ccd.content.controls.CatalogCtrls;
import com.ibm.pim.ui.leftpane.LeftPaneDataObject;

public class CatalogLeftPaneDataObjectFactory extends AbsractLeftPaneDataObjectFactory {

	@Override
	public LeftPaneDataObject[] getDataObjects() {
		SelectInputCtrl ctgCtrl = CatalogCtrls.newDropDownCatalogs("ctg_id");
		String[] names = ctgCtrl.getOptionLabels();
		LeftPaneDataObjectImpl[] result = new LeftPaneDataObjectImpl[names.length];
		int count = names.length;
		for (int i = 0; i < count; i++) {
			result[i] = new LeftPaneDataObjectImpl(names[i]);
		}
		return result;
	}

}
