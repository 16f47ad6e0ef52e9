/*
 * Builds XML fragments for a lookup table entry. The detail fragment is a LookupEntry element
 * holding the lookup table name, the primary key and, when it differs, the old key. The data-log
 * methods fetch the entry from the named lookup table of the current PIM context. They then wrap
 * the detail and the entry's attributes in a LookupEntryDataLog element. The single stateless
 * instance is shared through getInstance.
 */
package com.ibm.pim.dcl.component;

import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.dcl.utils.StringUtils;
import com.ibm.pim.lookuptable.LookupTableEntry;

import java.util.ArrayList;
import java.util.Collection;

public class DCLLookupEntryXMLGenerator 
{
	
	private static final String XML_START_LOOKUP_ENTRY = "<LookupEntry>";
	private static final String XML_END_LOOKUP_ENTRY = "</LookupEntry>";
	
	private static final String XML_START_LOOKUP_TABLE = "<LookupTable>";
	private static final String XML_END_LOOKUP_TABLE = "</LookupTable>";
	
	private static final String XML_START_LKP_ENTRY_DATA_LOG = "<LookupEntryDataLog>";
	private static final String XML_END_LKP_ENTRY_DATA_LOG = "</LookupEntryDataLog>";
	
	protected static final String XML_START_PRIMARY_KEY = "<PrimaryKey>";
	protected static final String XML_END_PRIMARY_KEY = "</PrimaryKey>";
	
	protected static final String XML_START_OLD_PRIMARY_KEY = "<OldPrimaryKey>";
	protected static final String XML_END_OLD_PRIMARY_KEY = "</OldPrimaryKey>";
	
	/**
	 * Created eagerly; with the constructor private, getInstance is the only source of instances.
	 */
	private static DCLLookupEntryXMLGenerator dclLkpEntryXMLGenerator = new DCLLookupEntryXMLGenerator();
	
	private DCLLookupEntryXMLGenerator()
	{		
	}
	
	public static DCLLookupEntryXMLGenerator getInstance()
	{
		return dclLkpEntryXMLGenerator;
	}
	
	/**
	 * The two-argument form never writes an OldPrimaryKey element.
	 */
	public StringBuilder getEntityDetailXML(String containerName,
			String entityPK) {

		StringBuilder lkpEntryXML = new StringBuilder();
		lkpEntryXML.append(XML_START_LOOKUP_ENTRY);
		lkpEntryXML.append(XML_START_LOOKUP_TABLE);
		lkpEntryXML.append(StringUtils.escapeValueWithCData(containerName));
		lkpEntryXML.append(XML_END_LOOKUP_TABLE);			
		lkpEntryXML.append(XML_START_PRIMARY_KEY);
		lkpEntryXML.append(StringUtils.escapeValueWithCData(entityPK));
		lkpEntryXML.append(XML_END_PRIMARY_KEY);
		
		lkpEntryXML.append(XML_END_LOOKUP_ENTRY);
		
		return lkpEntryXML;
	}

	/**
	 * The entity detail is appended before the attributes. The entry is fetched from the current
	 * context's lookup table manager by entityPK.
	 */
	public StringBuilder getDataLogXML(String containerName, String entityPK) {
		StringBuilder lkpEntryXML = new StringBuilder();
		lkpEntryXML.append(XML_START_LKP_ENTRY_DATA_LOG);
		
		lkpEntryXML.append(getEntityDetailXML(containerName, entityPK));
		
		LookupTableEntry lookupEntry = PIMContextFactory.getCurrentContext().getLookupTableManager().getLookupTable(containerName).getLookupTableEntry(entityPK);
		// A fresh empty list is passed on every call, so no caller-supplied attribute paths ever
		// reach AttributeXMLGenerator.
		lkpEntryXML.append(AttributeXMLGenerator.generateAttributesXML(lookupEntry, new ArrayList<String>()));	
		lkpEntryXML.append(XML_END_LKP_ENTRY_DATA_LOG);
		
		return lkpEntryXML;
	}

	// Lookup entries always log all attributes; attribute paths and hierarchies are ignored
	public StringBuilder getDataLogXML(String containerName, String entityPK,
			Collection<String> attributePaths) {

		return getDataLogXML(containerName, entityPK);		
	}
	
	public StringBuilder getDataLogXML(String containerName, String entityPK,
			Collection<String> attributePaths, Collection<String> hierarchyNames) {

		return getDataLogXML(containerName, entityPK);		
	}
	
	/**
	 * The old key affects only the entity detail. The entry itself is looked up by the new key,
	 * entityPK.
	 */
	public StringBuilder getDataLogXML(String containerName, String entityPK,
			String oldEntityPK, Collection<String> attributePaths,
			Collection<String> hierarchyNames) {

		StringBuilder lkpEntryXML = new StringBuilder();
		lkpEntryXML.append(XML_START_LKP_ENTRY_DATA_LOG);
			
		lkpEntryXML.append(getEntityDetailXML(containerName, entityPK, oldEntityPK));	
		
		LookupTableEntry lookupEntry = PIMContextFactory.getCurrentContext().getLookupTableManager().getLookupTable(containerName).getLookupTableEntry(entityPK);
		lkpEntryXML.append(AttributeXMLGenerator.generateAttributesXML(lookupEntry, new ArrayList<String>()));
		
		lkpEntryXML.append(XML_END_LKP_ENTRY_DATA_LOG);
		
		return lkpEntryXML;
	}

	/**
	 * Whether OldPrimaryKey is written depends solely on entityPK.equals(oldEntityPK), so entityPK
	 * must be non-null. For example, "K1" against "K0" writes the element, while "K1" against "K1"
	 * omits it.
	 */
	public StringBuilder getEntityDetailXML(String containerName,
			String entityPK, String oldEntityPK) {
		StringBuilder lkpEntryXML = new StringBuilder();
		lkpEntryXML.append(XML_START_LOOKUP_ENTRY);
		lkpEntryXML.append(XML_START_LOOKUP_TABLE);
		lkpEntryXML.append(StringUtils.escapeValueWithCData(containerName));
		lkpEntryXML.append(XML_END_LOOKUP_TABLE);			
		lkpEntryXML.append(XML_START_PRIMARY_KEY);
		lkpEntryXML.append(StringUtils.escapeValueWithCData(entityPK));
		lkpEntryXML.append(XML_END_PRIMARY_KEY);
		
		if (!entityPK.equals(oldEntityPK))
		{
			lkpEntryXML.append(XML_START_OLD_PRIMARY_KEY);
			lkpEntryXML.append(StringUtils.escapeValueWithCData(oldEntityPK));
			lkpEntryXML.append(XML_END_OLD_PRIMARY_KEY);
		}
		
		lkpEntryXML.append(XML_END_LOOKUP_ENTRY);
		
		return lkpEntryXML;
	}

}
