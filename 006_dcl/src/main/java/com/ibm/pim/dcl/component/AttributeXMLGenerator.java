/*
 * Serializes the attributes of a PIM attribute owner into an AttributeList XML fragment.
 * generateAttributesXML walks the top-level children under each root instance and can filter them
 * by definition path. generateXMLForAttributeAndChildAttributes then recurses through the
 * non-value nodes. For every non-localized grouping or value node, generateAttributeXML climbs the
 * parent links up to the spec root and wraps the node in one Attribute element per qualifying
 * ancestor, so each emitted node carries its full ancestry and shared ancestors are repeated in
 * the output. generateValueXML fills the innermost element with a Value or a Relation body, and
 * appendXMLAttribute writes each escaped XML attribute.
 */
package com.ibm.pim.dcl.component;

import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.attribute.AttributeDefinitionProperty;
import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.attribute.AttributeOwner;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.dcl.utils.StringUtils;
import com.ibm.pim.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class AttributeXMLGenerator {

	private static final String YES = "yes";

	private static final String EMPTY_STRING = "";

	/**
	 * SimpleDateFormat is not thread-safe, so this shared instance is used only while holding its
	 * own lock. The pattern matches the one of the delta calculator (24-hour clock).
	 */
	private static final SimpleDateFormat XSD_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

	private static final String XML_START_ATTRIBUTE_LIST = "<AttributeList>";
	private static final String XML_END_ATTRIBUTE_LIST = "</AttributeList>";

	private static final String XML_END_ATTRIBUTE = "</Attribute>";
	private static final String XML_START_ATTRIBUTE = "<Attribute";

	private static final String SPACE = " ";
	private static final String XML_ATTR_PATH = "path";
	private static final String XML_ATTR_TYPE = "type";
	private static final String XML_ATTR_OCCURENCE = "occurrence";
	private static final String XML_ATTR_LINK = "link";
	private static final String XML_ATTR_LOCALIZED = "localized";
	private static final String XML_ATTR_LOCALE = "locale";
	private static final String XML_END_OF_TAG = ">";
	private static final String XML_EQUAL = "=";

	private static final String XML_START_VALUE = "<Value>";
	private static final String XML_END_VALUE = "</Value>";
	private static final String XML_START_NEW_VALUE = "<NewValue>";
	private static final String XML_END_NEW_VALUE = "</NewValue>";

	private static final String XML_START_RELATION = "<Relation>";
	private static final String XML_END_RELATION = "</Relation>";

	private static final String XML_START_NEW_RELATION = "<NewRelation>";
	private static final String XML_END_NEW_RELATION = "</NewRelation>";

	private static final String XML_START_RELATED_CATALOG = "<RelatedCatalog>";
	private static final String XML_END_RELATED_CATALOG = "</RelatedCatalog>";

	private static final String XML_START_RELATED_ITEM_PK = "<RelatedItemPK>";
	private static final String XML_END_RELATED_ITEM_PK = "</RelatedItemPK>";

	private static final String QUOTE = "\"";
	private static final String XML_LOOKUP_TABLE = "LookupTable";

	/**
	 * The current context is asked for this logger once, during class initialization, and the same
	 * logger serves every later call.
	 */
	private static Logger logger = PIMContextFactory.getCurrentContext().getLogger("DCL_Logger");

	/**
	 * Only the direct children of each root instance are tested against attributePaths, and a null
	 * or empty collection selects them all. The result is always wrapped in AttributeList, so an
	 * owner with no matching attributes yields just the empty list element.
	 */
	public static StringBuilder generateAttributesXML(AttributeOwner owner, Collection<String> attributePaths) {
		StringBuilder attributesXML = new StringBuilder();
		attributesXML.append(XML_START_ATTRIBUTE_LIST);
		List<AttributeInstance> rootAttributeInstances = owner.getRootAttributeInstances();
		for (AttributeInstance rootAttributeInstance : rootAttributeInstances) {
			List<? extends AttributeInstance> attributeInstances = rootAttributeInstance.getChildren();
			for (AttributeInstance attributeInstance : attributeInstances) {
				logger.logDebug(attributeInstance.getAttributeDefinition().getPath());
				if ((attributePaths == null) || (attributePaths.isEmpty() || attributePaths.contains(attributeInstance
						.getAttributeDefinition().getPath()))) {
					attributesXML.append(generateXMLForAttributeAndChildAttributes(owner, attributeInstance,
							attributePaths));
				}
			}
		}
		attributesXML.append(XML_END_ATTRIBUTE_LIST);
		return attributesXML;
	}

	/**
	 * Treats an instance as localized only when its definition has a LOCALIZED property whose
	 * value, after checkString, equals "yes" exactly. A missing property or any other value makes
	 * it non-localized, and non-localized instances are the ones the generators emit.
	 */
	private static boolean isLocalizedAttributeInstance(AttributeInstance attrInstance) {
		boolean isLocalized = true;
		AttributeDefinitionProperty attrProperty = attrInstance.getAttributeDefinition().getProperty(
				AttributeDefinitionProperty.Name.LOCALIZED);
		if (attrProperty == null || !YES.equals(StringUtils.checkString(attrProperty.getValue(), EMPTY_STRING))) {
			isLocalized = false;
		}
		return isLocalized;
	}

	/**
	 * Generates XML for the attribute if it is a non-localized grouping or value attribute,
	 * then recurses into the children of non-value attributes.
	 */
	private static StringBuilder generateXMLForAttributeAndChildAttributes(AttributeOwner owner,
			AttributeInstance attributeInstance, Collection<String> attributePaths) {
		StringBuilder attributeXML = new StringBuilder();
		if ((attributeInstance.isGrouping() || attributeInstance.isValue())
				&& !isLocalizedAttributeInstance(attributeInstance)) {
			logger.logDebug("Attribute Path :" + attributeInstance.getPath() + attributeInstance.isGrouping()
					+ attributeInstance.isMultiOccurrence() + attributeInstance.isValue());
			attributeXML.append(generateAttributeXML(owner, attributeInstance));
		}
		// Value nodes are leaves. Any other node is descended even when it was not emitted itself,
		// so a localized grouping's non-localized children still appear.
		if (!attributeInstance.isValue()) {
			List<? extends AttributeInstance> attributeInstances = attributeInstance.getChildren();
			for (AttributeInstance childAttributeInstance : attributeInstances) {
				// The filter tests the parent's path, not the child's: every child of a listed
				// parent is emitted, but a child's own children only when the child is listed too.
				if ((attributePaths == null) || (attributePaths.isEmpty() || attributePaths.contains(attributeInstance
						.getAttributeDefinition().getPath()))) {
					attributeXML.append(generateXMLForAttributeAndChildAttributes(owner, childAttributeInstance,
							attributePaths));
				}
			}
		}
		return attributeXML;
	}

	/**
	 * Builds the XML from the inside out. Each qualifying level (a non-localized grouping or
	 * value) opens an Attribute element, puts the previous level's finished element inside it, and
	 * becomes the new inner part. For a value V under a grouping G under the spec root, the first
	 * pass yields V's element with its Value body, the second wraps that in G's element, and the
	 * loop then stops at the root. Levels that do not qualify are skipped, and the inner part
	 * passes through them unchanged.
	 */
	private static StringBuilder generateAttributeXML(AttributeOwner owner, AttributeInstance attributeInstanceForXML) {
		StringBuilder attributeXML = new StringBuilder();
		StringBuilder partialAttributeXML = new StringBuilder();
		AttributeInstance attributeInstance = attributeInstanceForXML;
		String linkValue = null;
		String isLocalized = null;
		String locale = null;
		AttributeDefinition attributeDefinition = null;
		// Stops at a null parent or at the instance whose definition is the spec root, so the root
		// never gets an element of its own.
		while (attributeInstance != null && !attributeInstance.getAttributeDefinition().isSpecRoot()) {
			if ((attributeInstance.isGrouping() || attributeInstance.isValue())
					&& !isLocalizedAttributeInstance(attributeInstance)) {
				attributeXML.append(XML_START_ATTRIBUTE);
				attributeDefinition = attributeInstance.getAttributeDefinition();
				appendXMLAttribute(attributeXML, XML_ATTR_PATH, attributeDefinition.getPath());
				// The occurrence attribute is written only for definitions that allow more than
				// one occurrence: a maximum of 5 with index 2 gives occurrence="2", while
				// single-occurrence attributes omit it.
				if (attributeDefinition.getMaxOccurrence() > 1) {
					appendXMLAttribute(attributeXML, XML_ATTR_OCCURENCE,
							Integer.toString(attributeInstance.getOccurrenceIndex()));
				}
				appendXMLAttribute(attributeXML, XML_ATTR_TYPE, attributeDefinition.getType().name());
				// getValue() is called directly on the properties returned for LINK_TO_CATALOG,
				// LOCALIZED and LOCALE_IDENTIFIER, so the definition is expected to return a
				// property object for each; only the values are tested for null.
				linkValue = attributeInstance.getAttributeDefinition()
						.getProperty(AttributeDefinitionProperty.Name.LINK_TO_CATALOG).getValue();
				if (null != linkValue) {
					appendXMLAttribute(attributeXML, XML_ATTR_LINK, linkValue);
				}
				isLocalized = attributeDefinition.getProperty(AttributeDefinitionProperty.Name.LOCALIZED).getValue();
				if (YES.equalsIgnoreCase(isLocalized)) {
					appendXMLAttribute(attributeXML, XML_ATTR_LOCALIZED, isLocalized);
				}
				locale = attributeDefinition.getProperty(AttributeDefinitionProperty.Name.LOCALE_IDENTIFIER).getValue();
				if (null != locale) {
					appendXMLAttribute(attributeXML, XML_ATTR_LOCALE, locale);
				}
				if (AttributeDefinition.Type.LOOKUP_TABLE.equals(attributeDefinition.getType())) {
					appendXMLAttribute(attributeXML, XML_LOOKUP_TABLE, attributeDefinition.getProperty(
							AttributeDefinitionProperty.Name.LOOKUP_TABLE).getValue());
				}
				attributeXML.append(XML_END_OF_TAG);
				// A value node gets its value body. A grouping gets the nested element built so
				// far, which is empty on the first pass when the starting node is itself a
				// grouping.
				if (attributeInstance.isValue()) {
					attributeXML.append(generateValueXML(owner, attributeInstance));
				} else {
					attributeXML.append(partialAttributeXML);
				}
				attributeXML.append(XML_END_ATTRIBUTE);
				// Make the attr xml buffer as the partial string buffer for the next
				// iteration
				partialAttributeXML = attributeXML;
				attributeXML = new StringBuilder();
			}
			attributeInstance = attributeInstance.getParent();
		}
		return partialAttributeXML;
	}

	/**
	 * Normalizes the value first: null becomes an empty string, a Date is formatted with the
	 * shared pattern, and a catalog-linked attribute takes its linked item instead of the raw
	 * value. The body is a Relation when the type is RELATIONSHIP, or when the attribute links to
	 * a catalog and the owner is an Item. Otherwise it is a Value holding the CDATA-escaped
	 * toString of the value.
	 */
	private static StringBuilder generateValueXML(AttributeOwner owner, AttributeInstance attributeInstance) {
		StringBuilder valueXML = new StringBuilder();
		Object value = attributeInstance.getValue();
		if (value == null) {
			value = EMPTY_STRING;
		} else if (value instanceof Date) {
			synchronized (XSD_DATE_FORMAT) {
				value = XSD_DATE_FORMAT.format(value);
			}
		} else if (YES.equals(attributeInstance.getAttributeDefinition()
				.getProperty(AttributeDefinitionProperty.Name.LINK_TO_CATALOG).getValue())) {
			value = attributeInstance.getLinkedItem();
		}
		AttributeDefinition attrDef = attributeInstance.getAttributeDefinition();
		boolean isRelation = AttributeDefinition.Type.RELATIONSHIP.equals(attrDef.getType());
		// A catalog link on an owner that is not an Item takes the plain Value branch, so the
		// linked item's toString is written there.
		boolean isLink = YES.equals(attrDef.getProperty(AttributeDefinitionProperty.Name.LINK_TO_CATALOG).getValue())
				&& (owner instanceof Item);
		if (!isRelation && !isLink) {
			valueXML.append(XML_START_VALUE);
			valueXML.append(XML_START_NEW_VALUE);
			valueXML.append(StringUtils.escapeValueWithCData(value.toString()));
			valueXML.append(XML_END_NEW_VALUE);
			valueXML.append(XML_END_VALUE);
		} else {
			valueXML.append(XML_START_RELATION);
			valueXML.append(XML_START_NEW_RELATION);

			// An empty string here means the value was null, which gives an empty NewRelation. Any
			// other value is cast to Item, so relationship and linked values must be Item
			// instances.
			if (null != value && !EMPTY_STRING.equals(value)) {
				valueXML.append(XML_START_RELATED_CATALOG);

				valueXML.append(StringUtils.escapeValueWithCData(((Item) value).getCatalog().getName()));

				valueXML.append(XML_END_RELATED_CATALOG);
				valueXML.append(XML_START_RELATED_ITEM_PK);

				valueXML.append(StringUtils.escapeValueWithCData(((Item) value).getPrimaryKey()));

				valueXML.append(XML_END_RELATED_ITEM_PK);
			}

			valueXML.append(XML_END_NEW_RELATION);
			valueXML.append(XML_END_RELATION);
			// Relation end
		}
		return valueXML;
	}

	/**
	 * Writes name="value" after a leading space. Ampersands are replaced first so that the
	 * entities added by the later replacements are not escaped twice: a<b&"c" becomes
	 * a&lt;b&amp;&quot;c&quot;. A null value is written as the text null.
	 */
	private static void appendXMLAttribute(StringBuilder attributeXML, String attributeName, String value) {
		attributeXML.append(SPACE);
		attributeXML.append(attributeName);
		attributeXML.append(XML_EQUAL);
		attributeXML.append(QUOTE);
		// Escape markup characters so the value cannot break out of the attribute
		attributeXML.append(String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;"));
		attributeXML.append(QUOTE);
	}
}
