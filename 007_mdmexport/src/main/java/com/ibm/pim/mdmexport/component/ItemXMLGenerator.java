/*
 * Item flavour of XMLGenerator: supplies DCLItem opening and closing tags per action and hands all
 * data-log and entity-detail XML to the DCLItemXMLGenerator singleton, passing every argument
 * through unchanged.
 */
package com.ibm.pim.mdmexport.component;

import com.ibm.pim.dcl.component.DCLItemXMLGenerator;

import java.util.Collection;

public class ItemXMLGenerator extends XMLGenerator
{
	private static final String XML_BEGIN_DCL_ITEM_ADDED = "<DCLItem action=\"Added\">";
	private static final String XML_BEGIN_DCL_ITEM_MODIFIED = "<DCLItem action=\"Modified\">";
	private static final String XML_BEGIN_DCL_ITEM_REFRESHED = "<DCLItem action=\"Refreshed\">";
	private static final String XML_BEGIN_DCL_ITEM_DELETED = "<DCLItem action=\"Deleted\">";
	private static final String XML_END_DCL_ITEM = "</DCLItem>";

	@Override
	protected StringBuilder getEntityFooter()
	{
		// A new builder on each call, so a caller may append to it without touching later results.
		return new StringBuilder(XML_END_DCL_ITEM);
	}

	@Override
	protected StringBuilder getEntityHeader(Action action)
	{
		// Maps INSERT, UPDATE, REFRESH and DELETE to Added, Modified, Refreshed and Deleted; any
		// other action yields null.
		if (action.equals(XMLGenerator.Action.INSERT))
		{
			return new StringBuilder(XML_BEGIN_DCL_ITEM_ADDED);
		}
		else if (action.equals(XMLGenerator.Action.UPDATE))
		{
			return new StringBuilder(XML_BEGIN_DCL_ITEM_MODIFIED);
		}
		else if (action.equals(XMLGenerator.Action.REFRESH))
		{
			return new StringBuilder(XML_BEGIN_DCL_ITEM_REFRESHED);
		}
		else if (action.equals(XMLGenerator.Action.DELETE))
		{
			return new StringBuilder(XML_BEGIN_DCL_ITEM_DELETED);
		}
		return null;
	}

	@Override
	public StringBuilder getDataLogXML(String containerName, String entityPK)
	{
		// The overloads differ only in which filters they forward: attribute paths, then hierarchy
		// names, then an old primary key.
		return DCLItemXMLGenerator.getInstance().getDataLogXML(containerName, entityPK);
	}

	@Override
	public StringBuilder getDataLogXML(String containerName, String entityPK, Collection<String> attributePaths)
	{
		return DCLItemXMLGenerator.getInstance().getDataLogXML(containerName, entityPK, attributePaths);
	}

	@Override
	public StringBuilder getDataLogXML(String containerName, String entityPK, Collection<String> attributePaths, Collection<String> hierarchyNames)
	{
		return DCLItemXMLGenerator.getInstance().getDataLogXML(containerName, entityPK, attributePaths, hierarchyNames);
	}

	@Override
	public StringBuilder getDataLogXML(String containerName, String entityPK, String oldEntityPK, Collection<String> attributePaths, Collection<String> hierarchyNames)
	{
		// oldEntityPK is forwarded next to entityPK so the generated XML can refer to the entity's
		// previous key.
		return DCLItemXMLGenerator.getInstance().getDataLogXML(containerName, entityPK, oldEntityPK, attributePaths, hierarchyNames);
	}
	
	@Override
	protected StringBuilder getEntityDetailXML(String containerName, String entityPK) 
	{
		return DCLItemXMLGenerator.getInstance().getEntityDetailXML(containerName, entityPK);
	}	

	@Override
	 protected StringBuilder getEntityDetailXML(String containerName, String entityPK,
	                                          String oldEntityPK) {
		return DCLItemXMLGenerator.getInstance().getEntityDetailXML(containerName, entityPK, oldEntityPK);
	}
}
