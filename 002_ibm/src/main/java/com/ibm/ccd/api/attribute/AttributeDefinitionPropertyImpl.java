/*
 * Exposes one schema facet of an attribute definition as a property object that reads and writes
 * that facet on the definition's base node. The constructor resolves the facet name once into
 * m_type, which getName maps to a public Name constant. getValue, getValues and isSingleValued
 * query the base node again on every call, so no facet value is held here. The setters first ask
 * the owning AttributeDefinitionImpl to turn its node into a mutable node, then write through it.
 * Each AustinException is rethrown as a PIMInternalException carrying the localized
 * unexpected-internal-error message.
 */
package com.ibm.ccd.api.attribute;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.script.ScriptOperationsSpec;
import com.ibm.ccd.element.common.MutableNode;
import com.ibm.ccd.element.common.Node;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.validators.PossibleValueValidator;
import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.attribute.AttributeDefinitionProperty;
import com.ibm.pim.common.exceptions.PIMInternalException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class AttributeDefinitionPropertyImpl implements
		AttributeDefinitionProperty {
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5725-E59. Copyright Example Vendor Corp. 2000, 2010 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

	/**
	 * Every method casts this to AttributeDefinitionImpl, so passing any other AttributeDefinition
	 * implementation fails with a ClassCastException on first use.
	 */
	AttributeDefinition m_attrDef = null;
	protected DefaultContextImpl m_ctx;

	/**
	 * Database name taken from the resolved SchemaFacetEnum; it is the only input to
	 * convertPropertyTypeToAttrDefProp.
	 */
	private String m_type;
	/**
	 * Raw facet name as given to the constructor; it is the key for every attribute read and write
	 * on the base node and is resolved again in isSingleValued.
	 */
	private String m_attrName;

	public AttributeDefinitionPropertyImpl(DefaultContextImpl ctx,
			AttributeDefinition attrDef, String attrName) {
		this.m_attrDef = attrDef;
		this.m_ctx = ctx;
		m_attrName = attrName;

		// m_type is filled from the enum's db field rather than from attrName itself, so the later
		// comparisons run against the enum's own db strings.
		SchemaFacetEnum e = SchemaFacetEnum.getEnumFromDbName(attrName);
		m_type = e.db;

	}

	/**
	 * Returns one string for the facet, or null when the node has no value for it.
	 */
	public String getValue() {
		String m_singleValue = null;
		// The base node is fetched on each call, so a read after setValue or setValues sees the
		// node produced by the mutable conversion.
		INode baseNode = ((AttributeDefinitionImpl) m_attrDef).getBaseNode();
		try {
			if (isSingleValued()) {
				// These three facets are not read from the node's attribute map but through
				// dedicated accessors; the lookup table name comes from ScriptOperationsSpec with
				// the current context.
				if (getName() == Name.LOOKUP_TABLE) {
					m_singleValue = (String) ScriptOperationsSpec
							.getNodeLookupTableName(null, baseNode,
									AustinContext.getCurrentContext());
				} else if (getName() == Name.RELATIONSHIP_VALUE_DISPLAY_FORMAT) {
					m_singleValue = baseNode
							.getRelationshipValueDisplayFormat();
				} else if (getName() == Name.LOOKUP_TABLE_VALUE_DISPLAY_FORMAT) {
					m_singleValue = baseNode.getLookupTableValueDisplayFormat();
				} else {
					// All other single-valued facets are looked up by name in the node's attribute
					// values.
					m_singleValue = baseNode.getAttributeValue(m_attrName);
					// With no stored value, EDITABLE and INDEXED fall back to the node's flags: a
					// set flag yields "yes", a clear flag leaves the result null, so "no" is never
					// returned here.
					if (m_singleValue == null) {
						if (getName() == Name.EDITABLE) {
							if (baseNode.isEditable())
								m_singleValue = "yes";
						} else if (getName() == Name.INDEXED) {
							if (baseNode.isIndexed())
								m_singleValue = "yes";
						}
					}
				}
			} else {
				// For a multi-valued facet only the first element in the collection's iteration
				// order is returned; a null or empty collection gives null.
				Collection col = baseNode.getAttributeValues(m_attrName);
				if (col != null && col.size() > 0)
					m_singleValue = (String) col.iterator().next();
			}
		}

		catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
		return m_singleValue;
	}

	/**
	 * Always returns a collection view of the facet, built either from getValue or from the node.
	 */
	public Collection<String> getValues() {

		Collection<String> m_multipleValues = null;

		INode baseNode = ((AttributeDefinitionImpl) m_attrDef).getBaseNode();

		if (m_multipleValues == null) {
			try {
				if (isSingleValued()) {
					// Single-valued facets are wrapped in a one-element list, which holds null
					// when getValue finds nothing.
					m_multipleValues = new ArrayList<>(1);
					m_multipleValues.add(getValue());
				} else {
					// For a number enumeration the values come from PossibleValueValidator as
					// strings instead of from the attribute map.
					if (baseNode.getBasicType() == BasicTypeEnum.NUMBER_ENUMERATION_ENUM) {
						m_multipleValues = PossibleValueValidator
								.getPossibleValuesAsString(baseNode, true);
					} else {
						// The node's collection is returned as the node hands it back.
						m_multipleValues = baseNode
								.getAttributeValues(m_attrName);
					}
				}
			} catch (AustinException ae) {
				throw new PIMInternalException(AustinContext.getCurrentContext()
						.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
			}
		}
		return m_multipleValues;
	}

	/**
	 * Writes one value for the facet by passing o.toString() to addToAttributeValues; a null o
	 * therefore fails with a NullPointerException before any write.
	 */
	public void setValue(Object o) {

		// The mutable conversion must run before getBaseNode is cast to MutableNode, otherwise the
		// cast can fail on a node that is not yet mutable.
		try {

			((AttributeDefinitionImpl) m_attrDef)
					.convertCurrentNodeToMutableNode();
			((MutableNode) ((AttributeDefinitionImpl) m_attrDef).getBaseNode())
					.addToAttributeValues(m_attrName, o.toString());

		}

		catch (AustinException e) {

			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
					e);
		}

	}

	/**
	 * Replaces the facet's values with the given list, after the same mutable conversion as
	 * setValue.
	 */
	public void setValues(List<Object> values) {

		try {

			((AttributeDefinitionImpl) m_attrDef)
					.convertCurrentNodeToMutableNode();
			// The list is collapsed into a HashSet, so duplicates are dropped and order is lost:
			// [a, b, a] is stored as {a, b}. Elements are passed as objects, not turned into
			// strings as in setValue.
			HashSet valueSet = new HashSet();
			valueSet.addAll(values);
			((MutableNode) ((AttributeDefinitionImpl) m_attrDef).getBaseNode())
					.setAttributeValues(m_attrName, valueSet);

		}
		catch (AustinException e) {

			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
					e);
		}

	}

	/**
	 * Resolves the facet enum from m_attrName on every call and lets Node.isSingleValued decide;
	 * getValue and getValues branch on this result.
	 */
	public boolean isSingleValued() {
		boolean isSingleValued = false;
		try {
			SchemaFacetEnum e = SchemaFacetEnum.getEnumFromDbName(m_attrName);
			isSingleValued = Node.isSingleValued(e);
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
		return isSingleValued;
	}

	/**
	 * Maps the stored facet name to the public Name constant; null when no mapping matches.
	 */
	public Name getName() {
		return convertPropertyTypeToAttrDefProp();
	}

	// map the internal representation of the property to the
	// AttributeDefinitioProperty object attributes
	private AttributeDefinitionProperty.Name convertPropertyTypeToAttrDefProp() {
		// Checked in order against each SchemaFacetEnum db name. The first match wins, and a name
		// matching none of them leaves type null.
		Name type = null;

		if (m_type.equals(SchemaFacetEnum.CATEGORY_DELIMITER_ENUM.db))
			type = AttributeDefinitionProperty.Name.CATEGORY_DELIMITER;

		else if (m_type.equals(SchemaFacetEnum.DEFAULT_VALUE_ENUM.db))
			type = AttributeDefinitionProperty.Name.DEFAULT_VALUE;

		else if (m_type.equals(SchemaFacetEnum.DEFAULT_VALUE_RULE_ENUM.db))
			type = AttributeDefinitionProperty.Name.DEFAULT_VALUE_RULE;

		else if (m_type.equals(SchemaFacetEnum.LINK_TO_CATALOG_ENUM.db))
			type = AttributeDefinitionProperty.Name.LINK_TO_CATALOG;

		else if (m_type.equals(SchemaFacetEnum.MAXLENGTH_ENUM.db))
			type = AttributeDefinitionProperty.Name.MAXLENGTH;

		else if (m_type.equals(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db))
			type = AttributeDefinitionProperty.Name.MAX_OCCURRENCE;

		else if (m_type.equals(SchemaFacetEnum.MINLENGTH_ENUM.db))
			type = AttributeDefinitionProperty.Name.MINLENGTH;

		else if (m_type.equals(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db))
			type = AttributeDefinitionProperty.Name.MIN_OCCURRENCE;

		else if (m_type.equals(SchemaFacetEnum.NUMBER_ENUMERATION_ENUM.db))
			type = AttributeDefinitionProperty.Name.NUMBER_ENUMERATION;

		else if (m_type.equals(SchemaFacetEnum.PATTERN_ENUM.db))
			type = AttributeDefinitionProperty.Name.PATTERN;

		else if (m_type.equals(SchemaFacetEnum.PRECISION_ENUM.db))
			type = AttributeDefinitionProperty.Name.PRECISION;

		else if (m_type.equals(SchemaFacetEnum.STRING_ENUMERATION_ENUM.db))
			type = AttributeDefinitionProperty.Name.STRING_ENUMERATION;

		else if (m_type.equals(SchemaFacetEnum.TYPE_ENUM.db))
			type = AttributeDefinitionProperty.Name.TYPE;

		else if (m_type.equals(SchemaFacetEnum.VALIDATION_RULE_ENUM.db))
			type = AttributeDefinitionProperty.Name.VALIDATION_RULE;

		else if (m_type.equals(SchemaFacetEnum.VALUE_RULE_ENUM.db))
			type = AttributeDefinitionProperty.Name.VALUE_RULE;

		else if (m_type.equals(SchemaFacetEnum.NON_PERSISTED_ATTRIBUTE_RULE_ENUM.db))
			type = AttributeDefinitionProperty.Name.NON_PERSISTED_ATTRIBUTE_RULE;

		else if (m_type.equals(SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db))
			type = AttributeDefinitionProperty.Name.STRING_ENUMERATION_RULE;

		else if (m_type.equals(SchemaFacetEnum.EDITABLE_ENUM.db))
			type = AttributeDefinitionProperty.Name.EDITABLE;

		else if (m_type.equals(SchemaFacetEnum.UNIQUE_ENUM.db))
			type = AttributeDefinitionProperty.Name.UNIQUE;

		else if (m_type.equals(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db))
			type = AttributeDefinitionProperty.Name.LOOKUP_TABLE;

		else if (m_type.equals(SchemaFacetEnum.SEQUENCE_NAME_ENUM.db))
			type = AttributeDefinitionProperty.Name.SEQUENCE_NAME;

		else if (m_type.equals(SchemaFacetEnum.SEQUENCE_INCREMENT_ENUM.db))
			type = AttributeDefinitionProperty.Name.SEQUENCE_INCREMENT;

		else if (m_type.equals(SchemaFacetEnum.SEQUENCE_START_ENUM.db))
			type = AttributeDefinitionProperty.Name.SEQUENCE_START;

		else if (m_type.equals(SchemaFacetEnum.SEQUENCE_SEQUENTIAL_ENUM.db))
			type = AttributeDefinitionProperty.Name.SEQUENCE_SEQUENTIAL;

		else if (m_type.equals(SchemaFacetEnum.GROUP_ENUM.db))
			type = AttributeDefinitionProperty.Name.GROUP;

		else if (m_type.equals(SchemaFacetEnum.DATE_FORMAT_ENUM.db))
			type = AttributeDefinitionProperty.Name.DATE_FORMAT;

		else if (m_type.equals(SchemaFacetEnum.TIMEZONE_DEFAULT_ENUM.db))
			type = AttributeDefinitionProperty.Name.TIMEZONE_DEFAULT;

		else if (m_type.equals(SchemaFacetEnum.NUMBER_FORMAT_ENUM.db))
			type = AttributeDefinitionProperty.Name.NUMBER_FORMAT;

		else if (m_type.equals(SchemaFacetEnum.BIDI_TYPEOFTEXT_ENUM.db))
			type = AttributeDefinitionProperty.Name.BIDI_TYPEOFTEXT;

		else if (m_type.equals(SchemaFacetEnum.BIDI_ORIENTATION_ENUM.db))
			type = AttributeDefinitionProperty.Name.BIDI_ORIENTATION;

		else if (m_type.equals(SchemaFacetEnum.BIDI_SWAP_ENUM.db))
			type = AttributeDefinitionProperty.Name.BIDI_SWAP;

		else if (m_type.equals(SchemaFacetEnum.BIDI_NUMSHAPES_ENUM.db))
			type = AttributeDefinitionProperty.Name.BIDI_NUMSHAPES;

		else if (m_type.equals(SchemaFacetEnum.BIDI_TEXTSHAPES_ENUM.db))
			type = AttributeDefinitionProperty.Name.BIDI_TEXTSHAPES;

		else if (m_type.equals(SchemaFacetEnum.LOCALE_ENUM.db))
			type = AttributeDefinitionProperty.Name.LOCALE;

		else if (m_type.equals(SchemaFacetEnum.LANGUAGE_CODE_ENUM.db))
			type = AttributeDefinitionProperty.Name.LANGUAGE_CODE;

		else if (m_type.equals(SchemaFacetEnum.COUNTRY_CODE_ENUM.db))
			type = AttributeDefinitionProperty.Name.COUNTRY_CODE;

		else if (m_type.equals(SchemaFacetEnum.LOCALIZED_ENUM.db))
			type = AttributeDefinitionProperty.Name.LOCALIZED;

		else if (m_type.equals(SchemaFacetEnum.LOCALE_IDENTIFIER_ENUM.db))
			type = AttributeDefinitionProperty.Name.LOCALE_IDENTIFIER;

		else if (m_type.equals(SchemaFacetEnum.LOCALE_NODE_ENUM.db))
			type = AttributeDefinitionProperty.Name.LOCALE_NODE;

		else if (m_type.equals(SchemaFacetEnum.HELP_URL_ENUM.db))
			type = AttributeDefinitionProperty.Name.HELP_URL;

		else if (m_type.equals(SchemaFacetEnum.HIDDEN_ENUM.db))
			type = AttributeDefinitionProperty.Name.HIDDEN;

		else if (m_type.equals(SchemaFacetEnum.NON_PERSISTED_ENUM.db))
			type = AttributeDefinitionProperty.Name.NON_PERSISTED;

		else if (m_type.equals(SchemaFacetEnum.OCCURRENCES_TO_DISPLAY_ENUM.db))
			type = AttributeDefinitionProperty.Name.OCCURRENCES_TO_DISPLAY;

		else if (m_type.equals(SchemaFacetEnum.CASCADE_ENUM.db))
			type = AttributeDefinitionProperty.Name.CASCADE;

		else if (m_type.equals(SchemaFacetEnum.INDEXED_ENUM.db))
			type = AttributeDefinitionProperty.Name.INDEXED;
		else if (m_type.equals(SchemaFacetEnum.CURRENCY_ENUM.db))
			type = AttributeDefinitionProperty.Name.CURRENCY;
		else if (m_type.equals(SchemaFacetEnum.DATEONLY_ENUM.db))
			type = AttributeDefinitionProperty.Name.DATEONLY;

		else if (m_type.equals(SchemaFacetEnum.EXCEL_DATE_FORMAT_ENUM.db))
			type = AttributeDefinitionProperty.Name.EXCEL_DATE_FORMAT;
		else if (m_type.equals(SchemaFacetEnum.SINGLE_LINE_STRING_ENUM.db))
			type = AttributeDefinitionProperty.Name.SINGLE_LINE_STRING;
		else if (m_type
				.equals(SchemaFacetEnum.RELATIONSHIP_DESTINATION_CATALOGS_ENUM.db))
			type = AttributeDefinitionProperty.Name.RELATIONSHIP_DESTINATION_CATALOGS;
		else if (m_type
				.equals(SchemaFacetEnum.RELATIONSHIP_DEFAULT_CATALOG_ENUM.db))
			type = AttributeDefinitionProperty.Name.RELATIONSHIP_DEFAULT_CATALOG;
		else if (m_type
				.equals(SchemaFacetEnum.RELATIONSHIP_DEFAULT_HIERARCHY_ENUM.db))
			type = AttributeDefinitionProperty.Name.RELATIONSHIP_DEFAULT_HIERARCHY;
		else if (m_type
				.equals(SchemaFacetEnum.LOOKUP_TABLE_VALUE_DISPLAY_FORMAT_ENUM.db))
			type = AttributeDefinitionProperty.Name.LOOKUP_TABLE_VALUE_DISPLAY_FORMAT;
		else if (m_type
				.equals(SchemaFacetEnum.LOOKUP_TABLE_VALUE_DISPLAY_ATTRIBUTE_ENUM.db))
			type = AttributeDefinitionProperty.Name.LOOKUP_TABLE_VALUE_DISPLAY_ATTRIBUTE;

		else if (m_type
				.equals(SchemaFacetEnum.RELATIONSHIP_VALUE_DISPLAY_FORMAT_ENUM.db))
			type = AttributeDefinitionProperty.Name.RELATIONSHIP_VALUE_DISPLAY_FORMAT;
		
		// A null result sends getValue into its generic branch, because none of the == checks
		// there match.
		return type;

	}

	/**
	 * Builds the text by calling getName, isSingleValued, getValue and getValues, so it reads the
	 * base node and can throw PIMInternalException like those methods.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(AttributeDefinitionPropertyImpl.class.getName()).append(
				"[AttributeName='").append(m_attrName).append("'").append(
				",Type='").append(getName()).append("'").append(
				",isSingleValue='").append(isSingleValued()).append("'")
				.append(",SingleValue='").append(getValue()).append("'")
				.append(",MultipleValues='").append(getValues()).append("']");
		return sb.toString();
	}
}
