/*
 * Supplies the category form of the export XML by wrapping each entity in a DCLCategory element
 * whose action attribute follows the requested action. Building the data log and entity detail XML
 * is passed on unchanged to the DCLCategoryXMLGenerator singleton, so this class only picks the
 * wrapper text.
 */
package com.ibm.pim.mdmexport.component;

import com.ibm.pim.dcl.component.DCLCategoryXMLGenerator;

import java.util.Collection;

public class CategoryXMLGenerator extends XMLGenerator
{
	/**
	 * These builders are static and returned by reference, so every call and every instance shares
	 * them; callers must not append to or alter them.
	 */
	private static final StringBuilder XML_BEGIN_DCL_CATEGORY_ADDED = new StringBuilder("<DCLCategory action=\"Added\">");
	private static final StringBuilder XML_BEGIN_DCL_CATEGORY_MODIFIED = new StringBuilder("<DCLCategory action=\"Modified\">");
	private static final StringBuilder XML_BEGIN_DCL_CATEGORY_REFRESHED = new StringBuilder("<DCLCategory action=\"Refreshed\">");
	private static final StringBuilder XML_BEGIN_DCL_CATEGORY_DELETED = new StringBuilder("<DCLCategory action=\"Deleted\">");
	private static final StringBuilder XML_END_DCL_CATEGORY = new StringBuilder("</DCLCategory>");

	/**
	 * The closing tag is the same for every action, so one footer serves all four headers.
	 */
	@Override
	protected StringBuilder getEntityFooter() {
		return XML_END_DCL_CATEGORY;
	}

	@Override
	protected StringBuilder getEntityHeader(XMLGenerator.Action action)
	{
		// Each action maps to one header, for example UPDATE gives action="Modified"; any action
		// outside the four gives null, and a null action throws NullPointerException at this first
		// equals call.
		if (action.equals(XMLGenerator.Action.INSERT)) {
			return XML_BEGIN_DCL_CATEGORY_ADDED;
		}
		if (action.equals(XMLGenerator.Action.UPDATE)) {
			return XML_BEGIN_DCL_CATEGORY_MODIFIED;
		}
		if (action.equals(XMLGenerator.Action.REFRESH)) {
			return XML_BEGIN_DCL_CATEGORY_REFRESHED;
		}
		if (action.equals(XMLGenerator.Action.DELETE)) {
			return XML_BEGIN_DCL_CATEGORY_DELETED;
		}
		return null;
	}

	/**
	 * Every getDataLogXML and getEntityDetailXML overload passes its arguments straight to the
	 * same-named method of the singleton and returns its result unchanged.
	 */
	@Override
	public StringBuilder getDataLogXML(String containerName, String entityPK, Collection<String> attributePaths, Collection<String> hierarchyNames)
	{
		return DCLCategoryXMLGenerator.getInstance().getDataLogXML(containerName, entityPK, attributePaths, hierarchyNames);
	}

	@Override
	public StringBuilder getDataLogXML(String containerName, String entityPK, Collection<String> attributePaths)
	{
		return DCLCategoryXMLGenerator.getInstance().getDataLogXML(containerName, entityPK, attributePaths);
	}

	@Override
	public StringBuilder getDataLogXML(String containerName, String entityPK, String oldEntityPK, Collection<String> attributePaths, Collection<String> hierarchyNames)
	{
		return DCLCategoryXMLGenerator.getInstance().getDataLogXML(containerName, entityPK, oldEntityPK, attributePaths, hierarchyNames);
	}

	@Override
	public StringBuilder getDataLogXML(String containerName, String entityPK) {
		return DCLCategoryXMLGenerator.getInstance().getDataLogXML(containerName, entityPK);
	}

	@Override
	public StringBuilder getEntityDetailXML(String containerName, String entityPK)
	{
		return DCLCategoryXMLGenerator.getInstance().getEntityDetailXML(containerName, entityPK);
	}

	@Override
	public StringBuilder getEntityDetailXML(String containerName, String entityPK, String oldEntityPK)
	{
		return DCLCategoryXMLGenerator.getInstance().getEntityDetailXML(containerName, entityPK, oldEntityPK);
	}
}
