/*
 * Wraps one internal spec node (INode) as a public AttributeDefinition. Most queries pass straight
 * to the node, and its checked AustinException is rethrown as an unchecked PIMInternalException.
 * When the class loads, a static initializer reads an XML file into one shared table. For each
 * spec type, that table lists the required property names and, per attribute type, the optional
 * property names. The property getters look up the node's spec type in the table and build
 * AttributeDefinitionPropertyImpl objects lazily, caching them per instance. Children, parent and
 * localized definitions are created on demand and share this object's parent Spec. Writing a
 * localized display name first switches the parent spec and this node to mutable copies.
 */
package com.ibm.ccd.api.attribute;

import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.spec.SpecImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.api.utils.logging.JavaAPILogger;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.utils.MessageUtils;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.content.common.RelationshipCatalogMapping;
import com.ibm.ccd.element.common.MutableNode;
import com.ibm.ccd.element.common.SpecNodeId;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.attribute.AttributeDefinitionProperty;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.spec.Spec;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;

/**
 * Implementation of AttributeDefinition
 * 
 * 
 */
public class AttributeDefinitionImpl extends PIMObject implements AttributeDefinition {

    public static final java.lang.String copyright = "Licensed Material - Property of Example Corp , 5725-E59. Copyright Example Corp. 2000, 2010 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    /**
     * The wrapped node that every getter reads through. convertCurrentNodeToMutableNode may
     * replace it with the node of the same id taken from the mutable parent spec. Later reads
     * therefore see that replacement, and code elsewhere should not keep its own reference to the
     * old node.
     */
    private com.ibm.ccd.element.interfaces.INode m_node;

    /**
     * Spec given by the creator and passed unchanged to every child, parent and localized
     * definition built here. getSpecNodeIdObject and convertCurrentNodeToMutableNode cast it to
     * SpecImpl, so those calls need a SpecImpl here.
     */
    private Spec m_parentSpec = null;

    /**
     * Filled lazily by getParent. It stays null when the node has no parent or its parent is the
     * spec root, and in that case the lookup is repeated on every call.
     */
    private AttributeDefinition m_parent = null;

    /**
     * Built once by getChildren and then reused as is. Children added to or removed from the node
     * afterwards are not reflected, and changes a caller makes to the returned list stay in the
     * cache.
     */
    private List<AttributeDefinition> m_children = null;

    /**
     * Cached union of the required list followed by the optional list, in that order. getProperty
     * relies on this order.
     */
    private List<AttributeDefinitionProperty> m_allAttrs = null;

    /**
     * Cached required properties. Once created it is never rebuilt, even when the spec type had no
     * entry and the list stayed empty.
     */
    private List<AttributeDefinitionProperty> m_requiredAttrs = null;

    /**
     * Cached optional properties, chosen by the node's attribute type as well as its spec type.
     */
    private List<AttributeDefinitionProperty> m_optionalAttrs = null;

    /**
     * Written only by the static initializer and read by getAttributesForSpecType. The key is the
     * text of a spec element's "type" child. The value is a HashMap with key REQUIRED mapped to a
     * List of property names, and key OPTIONAL mapped to a Map from attribute-type string to a
     * List of names. A later spec element with the same type replaces an earlier one.
     */
    private static HashMap m_specInfo = new HashMap();

    /**
     * Resolved by the static block inside the "default" subfolder of Const.CCD_ETC_DIR.
     */
    private final static String SPECNODE_ATTR_XML_FILENAME = "specnodeattributes.xml";

    /**
     * Each element with this name describes one spec type and becomes one entry of m_specInfo.
     */
    private static final String XML_SPEC = "spec";

    private static final String XML_SPECTYPE = "type";

    /**
     * Section whose "attribute" children each have a "name" child and an "isApplicable" child
     * element.
     */
    private static final String XML_REQUIRED = "required_attributes";

    /**
     * Section whose "attribute" children list one or more "attribute_type" elements, each carrying
     * an isApplicable XML attribute rather than a child.
     */
    private static final String XML_OPTIONAL = "optional_attributes";

    private static final String XML_ATTRTYPE = "attribute_type";

    private static final String XML_NAME = "name";

    private static final String XML_ATTRIBUTE = "attribute";

    /**
     * Read as a child element in the required section, but as an XML attribute (prefixed with "@")
     * on attribute_type nodes in the optional section.
     */
    private static final String XML_ISAPPLICABLE = "isApplicable";

    /**
     * Key of the required-name list inside each per-spec map.
     */
    private static final String REQUIRED = "REQUIRED";

    /**
     * Key of the attribute-type map inside each per-spec map.
     */
    private static final String OPTIONAL = "OPTIONAL";

    /**
     * This and the next two names are appended by getOptionalProperties after the configured
     * optional names, but only when the node's attribute type has an entry.
     */
    private static final String DATEONLY = "DATEONLY";

    private static final String EXCEL_DATE_FORMAT = "EXCEL_DATE_FORMAT";

    private static final String SINGLE_LINE_STRING = "SINGLE_LINE_STRING";
    
    static {
        // Intialize m_specInfo from real path to specnodeattributes.xml
        String specFile = Const.CCD_ETC_DIR + File.separator + "default" + File.separator + SPECNODE_ATTR_XML_FILENAME;
        // Runs once when the class is initialised. A missing file makes ParseXMLFile throw, and
        // the JVM then reports ExceptionInInitializerError; later uses of the class in the same
        // class loader fail with NoClassDefFoundError.
        AttributeDefinitionImpl.ParseXMLFile(specFile);
    }

    /***** PRIVATE HELPER METHODS *******************************/

    /**
     * Parses the XML file of spec to attribute mapping and stores it in a data
     * structure.
     * 
     * @param fileName
     *            location of XML file containing spec to attribute mapping.
     */
    private static void ParseXMLFile(final String fileName) {
        // Only FileNotFoundException is turned into a logged PIMInternalException here; other
        // exceptions from reading or walking the document pass through unchanged.
        try {
            Document doc = XMLUtils.read(new FileReader(fileName), true);

            AustinNode rootNode = new AustinNode(doc);

            AustinNode[] specNodes = rootNode.getNodes(XML_SPEC);
            HashMap hm = null;
            AustinNode node = null;

            // Each spec element becomes one two-entry map. For example, type "T" with required
            // attribute "A" (isApplicable true) and optional attribute "B" whose attribute_type
            // "S" has isApplicable="true" gives m_specInfo["T"] = {REQUIRED: [A], OPTIONAL: {S:
            // [B]}}.
            for (int i = 0; i < specNodes.length; i++) {
                hm = new HashMap();
                String specType = specNodes[i].getNode(XML_SPECTYPE).getValue();
                node = specNodes[i].getNode(XML_REQUIRED);
                hm.put(REQUIRED, AttributeDefinitionImpl.parseRequiredAttributes(node));
                node = specNodes[i].getNode(XML_OPTIONAL);
                hm.put(OPTIONAL, AttributeDefinitionImpl.parseOptionalAttributes(node));
                // Overwrites any earlier entry with the same type text, so the last spec element
                // for a type wins.
                m_specInfo.put(specType, hm);
            }
        } catch (FileNotFoundException e) {
            // The message names the file path. The exception is logged before it is thrown,
            // because thrown from the static block it would otherwise only surface wrapped in an
            // initializer error.
            PIMInternalException exception = new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.COMMON_ERROR_FILE_NOT_FOUND, new Object[] { fileName }), null);
            JavaAPILogger.getLogger().error(
                    MessageUtils.getErrorMessage(ResourceList.COMMON_ERROR_GENERIC_EXCEPTION), exception);
            throw exception;
        }

    }

    /**
     * Parses the XML AustinNode for required attributes and returns them in a
     * list.
     * 
     * @param requiredAttrNode
     *            AustinNode containing REQUIRED spec to attribute mappings.
     * @return list of attributes that are REQUIRED.
     */
    private static List parseRequiredAttributes(final AustinNode requiredAttrNode) {
        // A missing required section yields an empty list rather than null. As a result,
        // hm.get(REQUIRED) is non-null for every parsed spec type.
        List attrList = new ArrayList();

        if (requiredAttrNode == null) {
            return attrList;
        }
        AustinNode[] attrNodes = requiredAttrNode.getNodes(XML_ATTRIBUTE);

        for (int i = 0; i < attrNodes.length; i++) {
            String attrName = attrNodes[i].getNode(XML_NAME).getValue();

            String isApplicable = attrNodes[i].getNode(XML_ISAPPLICABLE).getValue();

            // Only names whose isApplicable text equals "true" ignoring case are kept, so "TRUE"
            // counts but "yes" does not. The list keeps document order and does not drop
            // duplicates.
            if (isApplicable.equalsIgnoreCase("true")) {
                attrList.add(attrName);
            }
        }
        return attrList;
    }

    /**
     * Parses the XML AustinNode for optional attributes that are applicable to
     * the attribute type and stores in a Map with attribute type as the key.
     * 
     * @param optionalAttrNode
     *            AustinNode containing OPTIONAL spec to attribute mappings.
     * @return Map containing optional attributes.
     */
    private static Map parseOptionalAttributes(final AustinNode optionalAttrNode) {

        // Like the required parser, this returns an empty map rather than null for a missing
        // section. getOptionalProperties depends on that when it reads OPTIONAL without a null
        // check.
        HashMap attrMap = new HashMap();
        if (optionalAttrNode == null) {
            return attrMap;
        }
        AustinNode[] attrNodes = optionalAttrNode.getNodes(XML_ATTRIBUTE);
        for (int i = 0; i < attrNodes.length; i++) {
            String attrName = attrNodes[i].getNode(XML_NAME).getValue();
            // One attribute element may name several attribute types. Its name is added to the
            // list of each type flagged applicable, so the same property can appear under several
            // types.
            AustinNode[] attrTypeNodes = attrNodes[i].getNodes(XML_ATTRTYPE);
            for (int k = 0; k < attrTypeNodes.length; k++) {
                String attrType = attrTypeNodes[k].getValue();
                // The cast holds because this method is the only writer of attrMap and stores only
                // ArrayLists.
                ArrayList optionalAttr = (ArrayList) attrMap.get(attrType);
                // The list for a type is created before the applicability check. A type that
                // appears only with isApplicable="false" therefore still maps to an empty list,
                // and getOptionalProperties treats it as present and appends the three fixed
                // properties.
                if (optionalAttr == null) {
                    optionalAttr = new ArrayList();
                    attrMap.put(attrType, optionalAttr);
                }
                if (attrTypeNodes[k].getValue("@" + XML_ISAPPLICABLE).equalsIgnoreCase("true")) {
                    optionalAttr.add(attrName);
                }
            }
        }
        return attrMap;
    }

    /**
     * Get required and optional attributes for the given spec type. The
     * getProperties returns all properties (required and optional).
     * 
     * @param specType
     */
    private Map getAttributesForSpecType(String specType) {

        // Three internal spec-type db values are renamed to the type names used in the XML, and
        // any other value is looked up unchanged. The result is null when the file has no spec
        // element for that type, and both property getters treat null as "no properties".
        if (specType.equals(SpecTypeEnum.MKT_SPEC_ENUM.db)) {
            specType = "DESTINATION_SPEC";
        } else if (specType.equals(SpecTypeEnum.LKP_SPEC_ENUM.db)) {
            specType = "LOOKUP_SPEC";
        } else if (specType.equals(SpecTypeEnum.SCRIPT_INPUT_SPEC_ENUM.db)) {
            specType = "SCRIPT_SPEC";
        }
        return ((Map) m_specInfo.get(specType));
    }

    /**
     * Creates an attribute definition for the given node of the given spec.
     */
    public AttributeDefinitionImpl(DefaultContextImpl context, INode node, Spec parentSpec) {
        // The node id becomes the PIMObject id, so getId, getID and the superclass identifier all
        // agree.
        super(context, node.getId());
        m_node = node;
        m_parentSpec = parentSpec;
    }

    /**
     * Wraps the internal spec in a new SpecImpl on every call, so definitions built through this
     * constructor do not share one Spec object.
     */
    public AttributeDefinitionImpl(DefaultContextImpl context, INode node, ISpec internalSpec) {
        this(context, node, new SpecImpl(context, internalSpec));
    }

    /**
     * Same effect as the INode constructor, taking the mutable node type directly.
     */
    public AttributeDefinitionImpl(DefaultContextImpl context, com.ibm.ccd.element.interfaces.IMutableNode mutNode, Spec parentSpec) {
        super(context, mutNode.getId());
        m_node = mutNode;
        m_parentSpec = parentSpec;
    }

    /***** METHODS FROM ATTRIBUTEDEFINITION INTERFACE *******************************/

    /**
     * {@inheritDoc}
     */
    public AttributeDefinition.Type getType() {

        AttributeDefinition.Type type = null;

        try {

            // Reads the node's type facet as a db name, turns it into a BasicTypeEnum, then maps
            // its numeric code to the public Type. A code with no case in the converter makes this
            // method return null.
            type = convertWPCNodeTypeToJAPIAttributeType(BasicTypeEnum.getEnumFromDbName(m_node
                    .getAttributeValue(SchemaFacetEnum.TYPE_ENUM.db)));
        } catch (AustinException ae) {
            throw new PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        return type;
    }

    /**
     * {@inheritDoc}
     */
    public List<AttributeDefinition> getChildren() {
        try {
            // The first call takes a snapshot of the node's children. A null child list becomes an
            // empty list, and each child is wrapped with the same parent spec as this definition.
            if (m_children == null) {
                List nodes = m_node.getChildrenList();
                if (nodes == null) {
                    m_children = new ArrayList<AttributeDefinition>(0);
                } else {
                    m_children = new ArrayList<AttributeDefinition>(nodes.size());
                    for (int i = 0; i < nodes.size(); i++) {
                        m_children.add(new AttributeDefinitionImpl(getContext(), (INode) nodes.get(i), m_parentSpec));
                    }
                }
            }
        } catch (AustinException ae) {
            throw new PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }

        return m_children;
    }

    /**
     * {@inheritDoc}
     */
    public AttributeDefinition getParent() {
        try {
            if (m_parent == null)
            {
                // Only a non-root parent is wrapped. Attributes directly under the spec root
                // therefore return null, as does a node without a parent.
                if (!(m_node.getParent() == null) && !m_node.getParent().isRoot()) {
                    m_parent = new AttributeDefinitionImpl(getContext(), (INode) m_node.getParent(), m_parentSpec);
                }
            }
        } catch (AustinException ae) {
            throw new PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        return m_parent;
    }

    /**
     * {@inheritDoc}
     */
    public String getName() {
        try {
            return m_node.getName();
        } catch (AustinException ae) {
            throw new PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * {@inheritDoc}
     */
    public String getLocalizedName() {
        try {
            // Returns the node's entry display name for the current context, not a name for a
            // specific locale.
            return m_node.getEntryNodeDisplayName();
        } catch (AustinException ae) {
            throw new PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * {@inheritDoc}
     */
    public Map<Locale, String> getLocalizedNames() {
        // A new map is built on each call, with one entry per locale of the node's spec and the
        // value taken from getDisplayNameForLocale. A spec with no locales gives an empty map.
        Map hm = new HashMap();
        try {
            Set locales = m_node.getSpec().getLocales();
            Iterator iter = locales.iterator();
            Locale locale = null;
            while (iter.hasNext()) {
                locale = (Locale) iter.next();
                hm.put(locale, m_node.getDisplayNameForLocale(locale));
            }
            return hm;
        } catch (AustinException ae) {
            throw new PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }

    }

    /**
     * {@inheritDoc}
     */
    public String getLocalizedNameforLocale(java.util.Locale locale) {
        APIUtils.checkParameterForNull(locale, "locale");
        String res = null;

        try {
            // Returns null, rather than throwing as the setter does, when the spec is not
            // localized or the locale is not among this node's locales.
            if (m_node.getSpec().isLocalized() && (getLocales()).contains(locale)) {
                res = m_node.getDisplayNameForLocale(locale);
            }
        } catch (AustinException ae) {
            throw new PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        return res;
    }

    /**
     * {@inheritDoc}
     */
    public void setLocalizedNameforLocale(java.util.Locale locale, String displayName) {
        // The checks run in this order: null locale, null or empty name, spec not localized
        // (UnsupportedOperationException), then locale not among the node's locales
        // (IllegalArgumentException). All of them come before any conversion, so a rejected call
        // leaves the spec as it was.
        APIUtils.checkParameterForNull(locale, "locale");
        APIUtils.checkParameterForNullOrEmpty(displayName, "displayName");

        if (m_node.getSpec().isLocalized() == false) {
            throw new UnsupportedOperationException(
                    AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_SPEC_IS_NOT_LOCALIZED));
        }

        if ((this.getLocales()).contains(locale) == false) {
            throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_INVALID_LOCALES_FOR_SPEC));
        }

        // For example, Locale.FRANCE with name "Prix" stores "Prix" under attribute key
        // "fr_FR_display_name" on the mutable node.
        try {
            // The conversion swaps m_node for the node from the mutable spec, which is what lets
            // the cast to IMutableNode below apply to it.
            if (!(m_node instanceof IMutableNode)) {
                convertCurrentNodeToMutableNode();
            }

            // The localized display name is stored as "<locale>_display_name"
            ((IMutableNode) m_node).addToAttributeValues(locale.toString() + "_display_name", displayName);
        } catch (AustinException ae) {
            throw new PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * Converts the parent spec to a mutable spec and, if this node is not yet a
     * MutableNode, replaces it with the node of the same id from that spec.
     */
    protected void convertCurrentNodeToMutableNode (){
        ((SpecImpl)m_parentSpec).convertCurrentSpecToMutableSpec();
        // The spec is switched to mutable first, because the replacement node must come from that
        // mutable spec. Looking it up by the current node's id keeps this wrapper pointing at the
        // same attribute. A node that is already a MutableNode is kept as it is.
        if (!(m_node instanceof MutableNode)) {
            m_node = ((SpecImpl)m_parentSpec).getBaseSpec().getINode(m_node.getId());
        }
    }

    /**
     * {@inheritDoc}
     */
    public String getPath() {
        try {
            // Path of the node within its spec, as reported by the node.
            return m_node.getPath();
        } catch (AustinException ae) {
            throw new PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * {@inheritDoc}
     */
    public int getMaxOccurrence() {
        try {
            // Occurrence limits come straight from the node; this class checks no range.
            return m_node.getMaxOccurrence();
        } catch (AustinException ae) {
            throw new PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * {@inheritDoc}
     */
    public int getMinOccurrence() {
        try {
            return m_node.getMinOccurrence();
        } catch (AustinException ae) {
            throw new PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * {@inheritDoc}
     */
    public boolean isGrouping() {
        try {
            // Grouping status is taken from the node rather than from getType.
            return m_node.isGrouping();
        } catch (AustinException ae) {
            throw new PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * {@inheritDoc}
     */
    public boolean isLeaf() {
        try {
            return m_node.isLeaf();
        } catch (AustinException ae) {
            throw new PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * {@inheritDoc}
     */
    public boolean isPrimaryKey() {
        try {
            return m_node.isPrimaryKey();
        } catch (AustinException ae) {
            throw new PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * {@inheritDoc}
     */
    public boolean isSubSpecAttribute() {
        try {
            // A sub-spec attribute is reported through the node's shared-node flag.
            return m_node.isSharedNode();
        } catch (AustinException ae) {
            throw new PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * {@inheritDoc}
     */
    public boolean isSpecRoot() {
        try {
            // True only for the spec's root node. getParent uses the same check to stop before the
            // root.
            return m_node.isRoot();
        } catch (AustinException ae) {
            throw new PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * {@inheritDoc}
     */
    public Spec getSpec() {
        // Returns the spec given at construction, not m_node.getSpec(). The property getters use
        // the node's own spec to find its type.
        return m_parentSpec;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getID() {
        // Same value as getId; both read the node id.
        return m_node.getId();
    }

    /***** METHODS FROM ATTRIBUTEDEFINITIONPROPERTY INTERFACE ************************/

    /**
     * {@inheritDoc}
     */
    public Collection<AttributeDefinitionProperty> getProperties() {
        // The first call builds the required and then the optional properties, which also fills
        // their own caches. Later calls return the same list object.
        if (m_allAttrs == null) {
            try {
                m_allAttrs = new ArrayList<AttributeDefinitionProperty>();
                m_allAttrs.addAll(getRequiredProperties());
                m_allAttrs.addAll(getOptionalProperties());
            } catch (AustinException ae) {
                throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
            }
        }
        return m_allAttrs;
    }

    /**
     * {@inheritDoc}
     */
    public Collection<AttributeDefinitionProperty> getRequiredProperties() {
        if (m_requiredAttrs == null) {
            try {
                // The list is assigned before the lookup. An unknown spec type therefore caches an
                // empty list, and the table is not consulted again for this instance.
                m_requiredAttrs = new ArrayList<AttributeDefinitionProperty>();
                // The type comes from the node's internal spec and is renamed by
                // getAttributesForSpecType before the table lookup.
                String specType = m_node.getSpec().getType();
                String attrName;
                Map hm = getAttributesForSpecType(specType);
                if (hm == null) {
                    return m_requiredAttrs;
                }

                List requiredList = (List) hm.get(REQUIRED);
                if (requiredList != null) {
                    for (int i = 0; i < requiredList.size(); i++) {
                        attrName = (String) requiredList.get(i);
                        // Each configured name becomes a property object bound to this definition,
                        // in the order the XML listed it.
                        m_requiredAttrs.add(new AttributeDefinitionPropertyImpl(getContext(), this, attrName));
                    }
                }
            } catch (AustinException ae) {
                throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
            }
        }
        return m_requiredAttrs;
    }

    /**
     * {@inheritDoc}
     */
    public Collection<AttributeDefinitionProperty> getOptionalProperties() {
        if (m_optionalAttrs == null) {
            try {
                // As with the required list, assigning before the lookup means an unknown spec
                // type leaves an empty cached list.
                m_optionalAttrs = new ArrayList<AttributeDefinitionProperty>();
                String specType = m_node.getSpec().getType();
                String attrName;
                Map hm = getAttributesForSpecType(specType);
                if (hm == null) {
                    return m_optionalAttrs;
                }
                // Never null for a parsed spec type, because parseOptionalAttributes always
                // returns a map.
                Map optionalAttrMap = (Map) hm.get(OPTIONAL);
                // The key is the node's type facet, converted to BasicTypeEnum and back to its db
                // string. If the table lists [A, B] for that type, the result is A, B, DATEONLY,
                // EXCEL_DATE_FORMAT, SINGLE_LINE_STRING. If the type has no key at all, the list
                // stays empty and the three fixed names are not added either.
                List optionalList = (List) optionalAttrMap.get(BasicTypeEnum.getEnumFromDbName(
                        m_node.getAttributeValue(SchemaFacetEnum.TYPE_ENUM.db)).db);
                if (optionalList != null) {
                    for (int i = 0; i < optionalList.size(); i++) {
                        attrName = (String) optionalList.get(i);
                        m_optionalAttrs.add(new AttributeDefinitionPropertyImpl(getContext(), this, attrName));
                    }
                    // These three are always offered in addition to the configured optional properties
                    m_optionalAttrs.add(new AttributeDefinitionPropertyImpl(getContext(), this, DATEONLY));
                    m_optionalAttrs.add(new AttributeDefinitionPropertyImpl(getContext(), this, EXCEL_DATE_FORMAT));
                    m_optionalAttrs.add(new AttributeDefinitionPropertyImpl(getContext(), this, SINGLE_LINE_STRING));
                }
            } catch (AustinException ae) {
                throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
            }
        }
        return m_optionalAttrs;
    }

    /**
     * {@inheritDoc}
     */
    public Collection<Locale> getLocales() {
        Collection<Locale> localeSet = null;

        try {
            // This set of node locales is what both getLocalizedNameforLocale and
            // setLocalizedNameforLocale test a locale against.
            localeSet = m_node.getLocales();
        } catch (AustinException ae) {
            throw new PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        return localeSet;
    }

    /**
     * Creates an AttributeDefinitionProperty object that is initialized with this attribute as
     * its parent.
     * 
     * @param propertyType
     *            the name of AttributeDefinitionProperty to create.
     * @return AttributeDefinitionProperty the AttributeDefinitionProperty in this attribute.
     * @throws NullPointerException
     *             if propertyType is null.
     */
    public AttributeDefinitionProperty createProperty(AttributeDefinitionProperty.Name propertyType) {
        AttributeDefinitionProperty attributeDefinitionProperty = null;

        // The new property is bound to this definition but not added to any cached list, so
        // getProperties and getProperty do not return it. Enum names without a case in the
        // converter give an empty property name.
        APIUtils.checkParameterForNull(propertyType, "propertyType");

        try {
            attributeDefinitionProperty = new AttributeDefinitionPropertyImpl(getContext(), this,
                    convertPropertyTypeToPropertyName(propertyType));
        } catch (AustinException ae) {
            throw new PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        return attributeDefinitionProperty;
    }

    /**
     * {@inheritDoc}
     */
    public AttributeDefinition getLocalized(java.util.Locale locale) {
        AttributeDefinition localizedAttribDef = null;
        APIUtils.checkParameterForNull(locale, "locale");

        try {
            // The locale goes into a one-element list because verifyLocalesValidForCompany checks
            // a list. The IllegalArgumentException is not an AustinException, so it passes the
            // catch below unchanged.
            ArrayList<Locale> localeList = new ArrayList<Locale>(1);
            localeList.add(locale);
            if (!SpecImpl.verifyLocalesValidForCompany(getContext(), localeList)) {
                throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_INVALID_LOCALES_FOR_SPEC));
            }

            // Null when the node has no node for that locale. The method then returns null after
            // the locale has already passed the company check.
            INode t_node = m_node.getLocaleNode(locale);
            if (t_node != null) {
                localizedAttribDef = new AttributeDefinitionImpl(getContext(), t_node, m_parentSpec);
            }
        } catch (AustinException ae) {
            throw new PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }

        return localizedAttribDef;
    }

    /**
     * Returns the AttributeDefinitionProperty with the specified name if one exists within this
     * attribute. If none exists, null is returned.
     * 
     * @param propertyType
     *            the name of AttributeDefinitionProperty to retrieve.
     * @return AttributeDefinitionProperty the AttributeDefinitionProperty identified by
     *         propertyType, or null if no such AttributeDefinitionProperty exists.
     * @throws NullPointerException
     *             if propertyType is null.
     * @throws UnsupportedOperationException
     *             if propertyType is GROUP or LOCALE_NODE.
     */
    public AttributeDefinitionProperty getProperty(AttributeDefinitionProperty.Name propertyType) {
        Collection<AttributeDefinitionProperty> t_allAttrs = null;
        AttributeDefinitionProperty r_Attr = null;

        APIUtils.checkParameterForNull(propertyType, "propertyType");

        try {
            // GROUP and LOCALE_NODE are rejected before any search. Any other name triggers
            // getProperties and returns the first property whose name equals it, so a required
            // property wins over an optional one of the same name; null means no match.
            if (propertyType != AttributeDefinitionProperty.Name.GROUP
                    && propertyType != AttributeDefinitionProperty.Name.LOCALE_NODE) {
                t_allAttrs = getProperties();
                AttributeDefinitionProperty temp = null;
                for (Iterator i = t_allAttrs.iterator(); i.hasNext();) {
                    temp = (AttributeDefinitionProperty) i.next();
                    if (propertyType.equals(temp.getName())) {
                        r_Attr = temp;
                        break;
                    }
                }
            } else {
                throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(
                        ResourceList.JAVAAPI_ERROR_OPERATION_NOT_SUPPORTED));
            }
        } catch (PIMInternalException ie) {
            // A PIMInternalException from building the properties is wrapped in another one. The
            // UnsupportedOperationException above is not caught and reaches the caller as is.
            throw new PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ie);
        }

        return r_Attr;

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.pim.attribute.AttributeDefinition#getId()
     */
    public int getId() {
        return m_node.getId();
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.attribute.AttributeDefinition#getRelationshipCatalogMapping()
     */
    public RelationshipCatalogMappingImpl getRelationshipCatalogMapping() {
        // Null when the node has no relationship mapping; otherwise each call returns a new
        // wrapper around the node's mapping.
        RelationshipCatalogMapping rcm = m_node.getRelationshipCatalogMapping();
        if (rcm == null) {
            return null;
        }
        return new RelationshipCatalogMappingImpl(rcm);
    }

    /**
     * Helper method to convert AttributeDefinitionProperty.Name to the internal property names.
     * 
     * @param propertyType
     * @return String name of the attribute
     */
    private String convertPropertyTypeToPropertyName(final AttributeDefinitionProperty.Name propertyType) {
        // Each case maps an enum constant to the db value of the SchemaFacetEnum constant with the
        // matching name. A name with no case leaves the empty string in place.
        String propertyName = "";

        switch (propertyType) {
        case CATEGORY_DELIMITER:
            propertyName = SchemaFacetEnum.CATEGORY_DELIMITER_ENUM.db;
            break;
        case DEFAULT_VALUE:
            propertyName = SchemaFacetEnum.DEFAULT_VALUE_ENUM.db;
            break;
        case DEFAULT_VALUE_RULE:
            propertyName = SchemaFacetEnum.DEFAULT_VALUE_RULE_ENUM.db;
            break;
        case LINK_TO_CATALOG:
            propertyName = SchemaFacetEnum.LINK_TO_CATALOG_ENUM.db;
            break;
        case MAXLENGTH:
            propertyName = SchemaFacetEnum.MAXLENGTH_ENUM.db;
            break;
        case MAX_OCCURRENCE:
            propertyName = SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db;
            break;
        case MINLENGTH:
            propertyName = SchemaFacetEnum.MINLENGTH_ENUM.db;
            break;
        case MIN_OCCURRENCE:
            propertyName = SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db;
            break;
        case NUMBER_ENUMERATION:
            propertyName = SchemaFacetEnum.NUMBER_ENUMERATION_ENUM.db;
            break;
        case PATTERN:
            propertyName = SchemaFacetEnum.PATTERN_ENUM.db;
            break;
        case PRECISION:
            propertyName = SchemaFacetEnum.PRECISION_ENUM.db;
            break;
        case STRING_ENUMERATION:
            propertyName = SchemaFacetEnum.STRING_ENUMERATION_ENUM.db;
            break;
        case TYPE:
            propertyName = SchemaFacetEnum.TYPE_ENUM.db;
            break;
        case VALIDATION_RULE:
            propertyName = SchemaFacetEnum.VALIDATION_RULE_ENUM.db;
            break;
        case VALUE_RULE:
            propertyName = SchemaFacetEnum.VALUE_RULE_ENUM.db;
            break;
        case NON_PERSISTED_ATTRIBUTE_RULE:
            propertyName = SchemaFacetEnum.NON_PERSISTED_ATTRIBUTE_RULE_ENUM.db;
            break;
        case STRING_ENUMERATION_RULE:
            propertyName = SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db;
            break;
        case EDITABLE:
            propertyName = SchemaFacetEnum.EDITABLE_ENUM.db;
            break;
        case UNIQUE:
            propertyName = SchemaFacetEnum.UNIQUE_ENUM.db;
            break;
        case LOOKUP_TABLE:
            propertyName = SchemaFacetEnum.LOOKUP_TABLE_ENUM.db;
            break;
        case SEQUENCE_NAME:
            propertyName = SchemaFacetEnum.SEQUENCE_NAME_ENUM.db;
            break;
        case SEQUENCE_INCREMENT:
            propertyName = SchemaFacetEnum.SEQUENCE_INCREMENT_ENUM.db;
            break;
        case GROUP:
            propertyName = SchemaFacetEnum.GROUP_ENUM.db;
            break;
        case SEQUENCE_START:
            propertyName = SchemaFacetEnum.SEQUENCE_START_ENUM.db;
            break;
        case DATE_FORMAT:
            propertyName = SchemaFacetEnum.DATE_FORMAT_ENUM.db;
            break;
        case TIMEZONE_DEFAULT:
            propertyName = SchemaFacetEnum.TIMEZONE_DEFAULT_ENUM.db;
            break;
        case NUMBER_FORMAT:
            propertyName = SchemaFacetEnum.NUMBER_FORMAT_ENUM.db;
            break;
        case BIDI_TYPEOFTEXT:
            propertyName = SchemaFacetEnum.BIDI_TYPEOFTEXT_ENUM.db;
            break;
        case BIDI_ORIENTATION:
            propertyName = SchemaFacetEnum.BIDI_ORIENTATION_ENUM.db;
            break;
        case BIDI_SWAP:
            propertyName = SchemaFacetEnum.BIDI_SWAP_ENUM.db;
            break;
        case BIDI_NUMSHAPES:
            propertyName = SchemaFacetEnum.BIDI_NUMSHAPES_ENUM.db;
            break;
        case BIDI_TEXTSHAPES:
            propertyName = SchemaFacetEnum.BIDI_TEXTSHAPES_ENUM.db;
            break;
        case LOCALE:
            propertyName = SchemaFacetEnum.LOCALE_ENUM.db;
            break;
        case LANGUAGE_CODE:
            propertyName = SchemaFacetEnum.LANGUAGE_CODE_ENUM.db;
            break;
        case COUNTRY_CODE:
            propertyName = SchemaFacetEnum.COUNTRY_CODE_ENUM.db;
            break;
        case LOCALIZED:
            propertyName = SchemaFacetEnum.LOCALIZED_ENUM.db;
            break;
        case LOCALE_IDENTIFIER:
            propertyName = SchemaFacetEnum.LOCALE_IDENTIFIER_ENUM.db;
            break;
        case LOCALE_NODE:
            propertyName = SchemaFacetEnum.LOCALE_NODE_ENUM.db;
            break;
        case HELP_URL:
            propertyName = SchemaFacetEnum.HELP_URL_ENUM.db;
            break;
        case HIDDEN:
            propertyName = SchemaFacetEnum.HIDDEN_ENUM.db;
            break;
        case NON_PERSISTED:
            propertyName = SchemaFacetEnum.NON_PERSISTED_ENUM.db;
            break;
        case OCCURRENCES_TO_DISPLAY:
            propertyName = SchemaFacetEnum.OCCURRENCES_TO_DISPLAY_ENUM.db;
            break;
        case CASCADE:
            propertyName = SchemaFacetEnum.CASCADE_ENUM.db;
            break;
        case INDEXED:
            propertyName = SchemaFacetEnum.INDEXED_ENUM.db;
            break;
        case CURRENCY:
            propertyName = SchemaFacetEnum.CURRENCY_ENUM.db;
            break;
        case DATEONLY:
            propertyName = SchemaFacetEnum.DATEONLY_ENUM.db;
            break;
        case EXCEL_DATE_FORMAT:
            propertyName = SchemaFacetEnum.EXCEL_DATE_FORMAT_ENUM.db;
            break;
        case SINGLE_LINE_STRING:
            propertyName = SchemaFacetEnum.SINGLE_LINE_STRING_ENUM.db;
            break;
        case RICH_TEXT:
            propertyName = SchemaFacetEnum.RICH_TEXT_ENUM.db;
            break;
        case LOOKUP_TABLE_VALUE_DISPLAY_FORMAT:
            propertyName = SchemaFacetEnum.LOOKUP_TABLE_VALUE_DISPLAY_FORMAT_ENUM.db;
            break;
        case LOOKUP_TABLE_VALUE_DISPLAY_ATTRIBUTE:
            propertyName = SchemaFacetEnum.LOOKUP_TABLE_VALUE_DISPLAY_ATTRIBUTE_ENUM.db;
            break;
        case RELATIONSHIP_VALUE_DISPLAY_FORMAT:
            propertyName = SchemaFacetEnum.RELATIONSHIP_VALUE_DISPLAY_FORMAT_ENUM.db;
            break;
        case RELATIONSHIP_DEFAULT_CATALOG:
            propertyName = SchemaFacetEnum.RELATIONSHIP_DEFAULT_CATALOG_ENUM.db;
            break;
        case RELATIONSHIP_DEFAULT_HIERARCHY:
            propertyName = SchemaFacetEnum.RELATIONSHIP_DEFAULT_HIERARCHY_ENUM.db;
            break;
        case RELATIONSHIP_DESTINATION_CATALOGS:
            propertyName = SchemaFacetEnum.RELATIONSHIP_DESTINATION_CATALOGS_ENUM.db;
            break;
        case DISPLAY_NAME:
        	propertyName = SchemaFacetEnum.DISPLAY_NAME_ENUM.db;
        	break;
        default:
            break;
        }
        return propertyName;
    }

    /**
     * Converts a WPC DataType to the JavaAPI AttributeDefinitionType.
     * 
     * @param internalTypeEnum
     *            the DataType from the WPC type system to check.
     * 
     * @return com.ibm.pim.attribute.AttributeDefinition.Type the JavaAPI attribute type if found;
     *         null if a match cannot be found.
     */
    private AttributeDefinition.Type convertWPCNodeTypeToJAPIAttributeType(final BasicTypeEnum internalTypeEnum) {
        AttributeDefinition.Type type = null;

        // Switches on the enum's numeric code rather than on the enum itself. Codes 0 through 23
        // each map to one Type, and any other code returns null, which getType passes on
        // unchanged.
        switch (internalTypeEnum.num) {

        case 0:
            type = Type.BINARY;
            break;
        case 1:
            type = Type.CATEGORY;
            break;
        case 2:
            type = Type.CURRENCY;
            break;
        case 3:
            type = Type.DATE;
            break;
        case 4:
            type = Type.TIMEZONE;
            break;
        case 5:
            type = Type.FLAG;
            break;
        case 6:
            type = Type.GROUPING;
            break;
        case 7:
            type = Type.IMAGE;
            break;
        case 8:
            type = Type.IMAGE_URL;
            break;
        case 9:
            type = Type.INTEGER;
            break;
        case 10:
            type = Type.LOOKUP_TABLE;
            break;
        case 11:
            type = Type.NUMBER;
            break;
        case 12:
            type = Type.NUMBER_ENUMERATION;
            break;
        case 13:
            type = Type.PASSWORD;
            break;
        case 14:
            type = Type.RELATIONSHIP;
            break;
        case 15:
            type = Type.SEQUENCE;
            break;
        case 16:
            type = Type.STRING;
            break;
        case 17:
            type = Type.STRING_ENUMERATION;
            break;
        case 18:
            type = Type.THUMBNAIL_IMAGE;
            break;
        case 19:
            type = Type.THUMBNAIL_IMAGE_URL;
            break;
        case 20:
            type = Type.URL;
            break;
        case 21:
            type = Type.LONG_TEXT;
            break;
        case 22:
            type = Type.EXTERNAL_CONTENT_REFERENCE;
            break;
        case 23:
            type = Type.RICH_TEXT;
            break;
        default:
            break;
        }
        return type;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Uses the node's own toString, so the output changes if m_node has been replaced by its
        // mutable copy.
        return AttributeDefinitionImpl.class.getName() + "[" + m_node + "]";
    }

    /**
     * @return The internal node object.
     */
    public INode getBaseNode() {
        // Returns the current node, which may be the mutable replacement after
        // setLocalizedNameforLocale.
        return m_node;
    }
    
    /**
     * Create SpecNodeId object for this object
     * 
     * @return SpecNodeId object
     */
    public SpecNodeId getSpecNodeIdObject() {
        // Pairs the parent spec's id with this node's id, and needs m_parentSpec to be a SpecImpl
        // for the cast.
        return new SpecNodeId(((SpecImpl) m_parentSpec).getID(), m_node.getId());
    }
}
