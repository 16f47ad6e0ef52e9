/*
 * Collects the set of public export types that the dependency map actually names. The map is
 * walked two levels deep: from object type, to each dependent object, to its list of typed name
 * lists. Every entry with at least one name adds its converted type to an EnumSet, which drops
 * duplicates.
 */
package com.ibm.ccd.api.utils;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.envexpimp.common.ObjTypeAndNames;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.utils.ExportList;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * A helper class to return a set of requisite types. 
 *
 */
public class RequisiteListImpl {
	
	protected HashMap hmDependencies = null;

	public RequisiteListImpl(HashMap hmDependencies){
		// The given map itself is kept, so later changes to it are seen by getRequisiteTypes.
		this.hmDependencies = hmDependencies;
	}

	public Set<ExportList.Type> getRequisiteTypes() {
		try
		{
			Set<ExportList.Type> types = EnumSet.noneOf(ExportList.Type.class);

			Iterator ObjTypeIterator = hmDependencies.keySet().iterator();

			while (ObjTypeIterator.hasNext())
			{
				String sObjType = (String) ObjTypeIterator.next();

				HashMap<Object, ArrayList> objDependents = (HashMap) hmDependencies.get(sObjType);

				// Skip object types without dependents
				if (objDependents != null) {
					Iterator<Object> objList = objDependents.keySet().iterator();

					while (objList.hasNext()) {
						
						Object tempObj = objList.next();
						ArrayList<ObjTypeAndNames> list =  objDependents.get(tempObj);
						
						for (ObjTypeAndNames objTypeAndNames : list) {
							// Entries with an empty name list add nothing, so a type appears only
							// when some object of it is listed. Two entries of the same type still
							// give one set member.
							if (objTypeAndNames.getNames().size() > 0) {
								types.add(ExportListImpl.convertInternalTypeToAPIType(objTypeAndNames.getType()));
							}
						}
						
						
					}
					
				}	
			}
			return types;
		}catch(AustinException ae)
		{        	
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
}
