/*
 * Lookup-entry flavour of XMLGenerator: supplies DCLLookupEntry opening and closing tags per
 * action and hands all data-log and entity-detail XML to the DCLLookupEntryXMLGenerator singleton,
 * passing every argument through unchanged.
 */
package com.ibm.pim.mdmexport.component;

import com.ibm.pim.dcl.component.DCLLookupEntryXMLGenerator;

import java.util.Collection;

public class LookupEntryXMLGenerator extends XMLGenerator
{
	/**
	 * These tags are kept as static StringBuilder objects, so each header or footer call returns
	 * the same shared instance and never a new builder.
	 */
	private static final StringBuilder XML_BEGIN_DCL_LKP_ENTRY_ADDED = new StringBuilder( "<DCLLookupEntry action=\"Added\">");
	private static final StringBuilder XML_BEGIN_DCL_LKP_ENTRY_MODIFIED = new StringBuilder("<DCLLookupEntry action=\"Modified\">");
	private static final StringBuilder XML_BEGIN_DCL_LKP_ENTRY_REFRESHED = new StringBuilder("<DCLLookupEntry action=\"Refreshed\">");
	private static final StringBuilder XML_BEGIN_DCL_LKP_ENTRY_DELETED = new StringBuilder("<DCLLookupEntry action=\"Deleted\">");
	private static final StringBuilder XML_END_DCL_LKP_ENTRY = new StringBuilder( "</DCLLookupEntry>");


	@Override
	protected StringBuilder getEntityFooter()
	{
		// Returns the shared static builder itself, not a copy.
		return XML_END_DCL_LKP_ENTRY;
	}

	@Override
	protected StringBuilder getEntityHeader(Action action)
	{
		// Maps INSERT, UPDATE, REFRESH and DELETE to Added, Modified, Refreshed and Deleted; any
		// other action yields null.
		if (action.equals(XMLGenerator.Action.INSERT))
		{
			return XML_BEGIN_DCL_LKP_ENTRY_ADDED;
		}
		else if (action.equals(XMLGenerator.Action.UPDATE))
		{
			return XML_BEGIN_DCL_LKP_ENTRY_MODIFIED;
		}
		else if (action.equals(XMLGenerator.Action.REFRESH))
		{
			return XML_BEGIN_DCL_LKP_ENTRY_REFRESHED;
		}
		else if (action.equals(XMLGenerator.Action.DELETE))
		{
			return XML_BEGIN_DCL_LKP_ENTRY_DELETED;
		}
		return null;
	}

	@Override
	public StringBuilder getDataLogXML(String containerName, String entityPK)
	{
		// The overloads differ only in which filters they forward: attribute paths, hierarchy
		// names and an old primary key.
		return DCLLookupEntryXMLGenerator.getInstance().getDataLogXML(containerName, entityPK);
	}

	@Override
	public StringBuilder getDataLogXML(String containerName, String entityPK, Collection<String> attributePaths)
	{
		return DCLLookupEntryXMLGenerator.getInstance().getDataLogXML(containerName, entityPK, attributePaths);
	}

	@Override
	public StringBuilder getDataLogXML(String containerName, String entityPK, Collection<String> attributePaths, Collection<String> hierarchyNames)
	{
		return DCLLookupEntryXMLGenerator.getInstance().getDataLogXML(containerName, entityPK, attributePaths, hierarchyNames);
	}

	@Override
	public StringBuilder getDataLogXML(String containerName, String entityPK, String oldEntityPK, Collection<String> attributePaths, Collection<String> hierarchyNames)
	{
		return DCLLookupEntryXMLGenerator.getInstance().getDataLogXML(containerName, entityPK, oldEntityPK, attributePaths, hierarchyNames);
	}
	
	@Override
	protected StringBuilder getEntityDetailXML(String containerName, String entityPK) 
	{
		return DCLLookupEntryXMLGenerator.getInstance().getEntityDetailXML(containerName, entityPK);
	}	

	@Override
	 protected StringBuilder getEntityDetailXML(String containerName,
	                                          String entityPK, String oldEntityPK) {
		return DCLLookupEntryXMLGenerator.getInstance().getEntityDetailXML(containerName, entityPK, oldEntityPK);
	}
}
