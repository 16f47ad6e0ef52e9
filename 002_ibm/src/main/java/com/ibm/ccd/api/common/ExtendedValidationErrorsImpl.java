/*
 * Extends validation errors with location-level detail, mapping internal errors keyed by hierarchy
 * ID and category ID pairs to API Category objects. Errors for one category are looked up through
 * the category's own ID and its parent hierarchy's ID, while the list of locations with errors is
 * rebuilt from the keys of the internal location error map. Internal AustinException failures are
 * rethrown as PIMInternalException.
 */
package com.ibm.ccd.api.common;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.hierarchy.HierarchyImpl;
import com.ibm.ccd.api.hierarchy.category.CategoryImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.element.common.CatIdCtrId;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.pim.attribute.AttributeOwner;
import com.ibm.pim.common.ExtendedValidationErrors;
import com.ibm.pim.common.ValidationError;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.hierarchy.category.Category;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ExtendedValidationErrorsImpl extends ValidationErrorsImpl
		implements ExtendedValidationErrors {


	public ExtendedValidationErrorsImpl(DefaultContextImpl context,
			EntryValidationErrors errors,
			AttributeOwner source) {
		super(context, errors, source);
	}

	public List<ValidationError> getErrorsForLocation(Category location) {
		APIUtils.checkParameterForNull(location, "location");
		// The lookup key pairs the category ID with its parent hierarchy ID, so the location must
		// be a CategoryImpl or the cast throws ClassCastException.
		int catId =  ((CategoryImpl)location).getID();
		int ctrId = ((CategoryImpl)location).getParentHierarchy().getID();
		try {
			return getAPIErrorListFromInternal(m_validationErrors.getErrsForLocation(ctrId, catId), location);
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(
							ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
					ae);
		}
	}

	public Collection<Category> getLocationsWithErrors() {
		ArrayList<Category> locations = new ArrayList<Category>();
		try {
			Set<CatIdCtrId> baseLocInfos = m_validationErrors.getLocationErrors().keySet();
			HashMap hierarchyIdObjectMap = new HashMap();
			for (CatIdCtrId baseLocInfo:baseLocInfos) {
				Integer ctrId = new Integer(baseLocInfo.ctrId);
				// Caches one HierarchyImpl per hierarchy ID, so keys (5, 1), (5, 2) and (8, 3)
				// create two hierarchies and three categories, with both categories of hierarchy 5
				// sharing one parent object.
				HierarchyImpl parentHierarchy = (HierarchyImpl) hierarchyIdObjectMap.get(ctrId);
				if (parentHierarchy == null){
					parentHierarchy = new HierarchyImpl(m_ctx, baseLocInfo.ctrId);
					hierarchyIdObjectMap.put(ctrId, parentHierarchy);
				}
		    	Category location = new CategoryImpl(m_ctx,
		    			parentHierarchy, baseLocInfo.catId);
		    	locations.add(location);
		    }
			// Order follows the iteration of the map's key set; an empty map yields an empty list.
			return locations;
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(
							ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
					ae);
		}
	}

}
