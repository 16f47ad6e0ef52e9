/*
 * Manages lookup tables: it configures new lookup-table catalogs, lists existing ones, and finds a
 * table by name, by id, or by name plus version, along with that table's versions. Each public
 * method first checks its arguments with APIUtils. It then works through the current
 * AustinContext's catalog manager or lookup manager and wraps what it finds in LookupTableImpl or
 * VersionInfoImpl. Any AustinException is rethrown as a PIMInternalException carrying the generic
 * unexpected-internal-error message. The name-plus-version-name lookup is built on the list
 * returned by the single-argument getVersionInfo.
 */
package com.ibm.ccd.api.lookuptable;

import com.ibm.ccd.api.common.AbstractManager;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.common.VersionInfoImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.spec.LookupSpecImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CatalogAttributeEnum;
import com.ibm.ccd.common.enums.gen.CatalogTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.common.LkpMgr;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.pim.common.VersionInfo;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.lookuptable.LookupTable;
import com.ibm.pim.lookuptable.LookupTableManager;
import com.ibm.pim.spec.LookupSpec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * This class implements the LookupTableManager interface
 * 
 * 
 */
public class LookupTableManagerImpl extends AbstractManager implements
		LookupTableManager {

	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. "
			+ "Copyright IBM Corp. 2000, 2010 - All Rights Reserved. US Government Users "
			+ "Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "
			+ "Schedule Contract with IBM Corp.";

	/** Parameter names for the method parameters */
	private static final String PARAM_NAME_NAME = "name"; //$NON-NLS-1$
    /**
     * These names are handed to the APIUtils checks to identify which argument is being validated.
     */
    private static final String PARAM_LOOKUPTABLE_NAME  = "lookupTableName"; //$NON-NLS-1$
	private static final String PARAM_NAME_SPEC = "spec"; //$NON-NLS-1$
	private static final String PARAM_NAME_VERSION = "version"; //$NON-NLS-1$
	private static final String PARAM_NAME_VERSION_NAME = "versionName"; //$NON-NLS-1$

	/**
	 * @param ctx
	 */
	public LookupTableManagerImpl(DefaultContextImpl ctx) {
		super(ctx);
	}

	/**
	 * The spec is checked for null before its object state, and it must be a LookupSpecImpl
	 * because it is cast to reach its base spec; any other LookupSpec implementation fails with a
	 * ClassCastException.
	 */
	public LookupTable createLookupTable(LookupSpec spec, String name) {

		ICatalog m_ctg = null;
		// null/empty check for name
		APIUtils.checkParameterForNullOrEmpty(name, PARAM_NAME_NAME);
		// null check for spec
		APIUtils.checkParameterForNull(spec, PARAM_NAME_SPEC);
		// illegal ObjectState check for spec
		APIUtils.checkParameterForIllegalObjectState(((LookupSpecImpl) spec),
				PARAM_NAME_SPEC);

		try {
		   // The new catalog is only configured in memory here; nothing in this method persists
		   // it.
		   m_ctg = AustinContext.getCurrentContext().getCatalogMgr()
					.newCatalog();
		    m_ctg.setName(name);
		    m_ctg.setSpec(((LookupSpecImpl) spec).getBaseSpec());
		    // The lookup key type is set to the single-string key variant.
		    m_ctg.setAttributeValue(
				CatalogAttributeEnum.LOOKUP_KEY_TYPE_ENUM.db,
				CatalogAttributeEnum.LOOKUP_SINGLE_STRING_ENUM.db);
		    // The catalog type marks this catalog as a lookup table rather than an ordinary
		    // catalog.
		    m_ctg.setCatalogType(CatalogTypeEnum.LOOKUP_TABLE_ENUM.db);

		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
					ae);
		}

		//valid input , return a new LookupTableImpl
		return new LookupTableImpl(getContext(), m_ctg);

	}

	public Collection<LookupTable> getLookupTables() {
		ICatalog[] lookupTables = null;

	    // A fresh list is built on every call, so callers may modify it freely.
	    Collection<LookupTable> lkpTablecollection = new ArrayList<LookupTable>(); // result set

		try {
			lookupTables = AustinContext.getCurrentContext().getCatalogMgr().getLookupTables();

			// Now populate the array list to be returned back to the invoker.
			for( int i=0;i<lookupTables.length;i++)
			{
				// Wrappers are added in the order the catalog manager returned them; an empty
				// array yields an empty collection.
				lkpTablecollection.add( new LookupTableImpl(getContext(),lookupTables[i]) );
			}

			return lkpTablecollection;
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
					ae);

		}
	}

	public String getManagerName() {
		return LookupTableManager.class.getName();
	}

	
	
	/**
	 * Returns null rather than throwing when no table with this name exists.
	 */
	public LookupTable getLookupTable(String lookupTableName) {
// null/empty check for lookuptable name
		APIUtils.checkParameterForNullOrEmpty(lookupTableName, PARAM_LOOKUPTABLE_NAME);
		
		LookupTable lookuptable = null;
		ILookupTable lkptable = null;
		
			try {
				// This relies on the context's lookup manager being a LkpMgr, because of the cast.
				lkptable = ((LkpMgr)AustinContext.getCurrentContext().getLkpMgr()).getTable(lookupTableName, 999999999, false); 
				if ( lkptable != null){
		                // The wrapper is built from the table's id, not from the ILookupTable
		                // object that was fetched.
		                lookuptable = new LookupTableImpl(getContext(),lkptable.getId()) ;
				}
			} catch (AustinException ae) {
				// wrap around a PIMInternalException and throw
				throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
								ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
			}
		  return lookuptable;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.pim.manager.Manager#getByID(int)
	 */
	@Override
	public PIMObject getByID(int id) throws PIMInternalException {
			
		PIMObject lookuptable = null;
		
		try {
				// No existence check happens here, so an unknown id gets whatever behaviour the
				// LookupTableImpl id constructor has.
				lookuptable = new LookupTableImpl (getContext(), id);
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
		
		return lookuptable;
		
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */

	public String toString() {
		// For example, this yields
		// "com.ibm.ccd.api.lookuptable.LookupTableManagerImpl[com.ibm.pim.lookuptable.LookupTableManager]"
		// followed by a newline.
		return LookupTableManagerImpl.class.getName() + "[" + getManagerName() + "]" + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		"\n"; //$NON-NLS-1$
	}


	/* (non-Javadoc)
	 * @see com.ibm.pim.lookuptable.LookupTableManager#getLookupTable(java.lang.String, com.ibm.pim.common.VersionInfo)
	 */
	public LookupTable getLookupTable(String lookupTableName,
			VersionInfo version) {
		//null./empty check for lookuptablename
		APIUtils.checkParameterForNullOrEmpty(lookupTableName, PARAM_LOOKUPTABLE_NAME);
		
		//null check for version
		APIUtils.checkParameterForNull(version, PARAM_NAME_VERSION);

		LookupTable lookupTable = null;

		try {
			int catalogId = AustinContext.getCurrentContext().getCatalogMgr()
					.getCatalogIdByName(lookupTableName);
			// The version must be a VersionInfoImpl, since it is cast to read its id and container
			// id.
			int versionId = ((VersionInfoImpl) version).getId();
			// The version must belong to the named table. For example, a table with id 12 and a
			// version whose container id is 15 returns null instead of loading another table's
			// version.
			if (catalogId != ((VersionInfoImpl) version).getContainerId()) {
				return null;
			}
			ICatalog cat = AustinContext.getCurrentContext()
					.getCatalogMgr().getCatalogByIdVersion(catalogId, versionId);
			// If the catalog manager finds no catalog for that id and version pair, the result
			// stays null.
			if (cat != null) {
			   lookupTable = new LookupTableImpl(getContext(), cat);
			}
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
		//valid catalog name and version, so return a new LookuptableImpl
		return lookupTable;
	}

	/* (non-Javadoc)
	 * @see com.ibm.pim.lookuptable.LookupTableManager#getVersionInfo(java.lang.String, java.lang.String)
	 */
	public VersionInfo getVersionInfo(String lookupTableName, String versionName) {
		//null check  lookupTableName
		APIUtils.checkParameterForNullOrEmpty(lookupTableName, PARAM_LOOKUPTABLE_NAME);

		//null check versionName
		APIUtils.checkParameterForNullOrEmpty(versionName, PARAM_NAME_VERSION_NAME);
		
		// An unknown table name gives an empty list here, so the method returns null. It also
		// returns null when no version name matches.
		List<VersionInfo> allVersions = getVersionInfo(lookupTableName);
		// If several versions share the given name, the last one found is returned.
		VersionInfo matchingVersion = null;
		for (VersionInfo thisVersion : allVersions) {
			// Names are compared exactly, so the match is case-sensitive.
			if (thisVersion.getVersionName().equals(versionName)) {
				matchingVersion = thisVersion;
			}
		}
		
		return matchingVersion;
	}

	/* (non-Javadoc)
	 * @see com.ibm.pim.lookuptable.LookupTableManager#getVersionInfo(java.lang.String)
	 */
	public List<VersionInfo> getVersionInfo(String lookupTableName) {
		//null check  lookupTableName
		APIUtils.checkParameterForNullOrEmpty(lookupTableName, PARAM_LOOKUPTABLE_NAME);
		
		ArrayList<GenCtgVerVersion> versions = null ;
		ArrayList<VersionInfo> results = new ArrayList<VersionInfo>();
		ICatalog cat = null;
		try {
			 // An unknown name leaves cat and versions null, which produces an empty list rather
			 // than an exception.
			 cat = AustinContext.getCurrentContext().getCatalogMgr().getCatalogByName( lookupTableName ) ;
			 if(null != cat) {
				 versions = AustinContext.getCurrentContext().getCatalogMgr().getVersionSummaryForObject(cat);
			 }
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
		
		if(null != versions) {
			Iterator<GenCtgVerVersion> versionIterator = versions.iterator();
			while(versionIterator.hasNext()) {
				// Each summary row is wrapped in the order the catalog manager returned it.
				results.add( new VersionInfoImpl( versionIterator.next() ) );
			}
		}
		return results;
	}

}
