// Stand-in for the product server core: what items and categories share. An entry holds its
// values in a tree of entry nodes below its master node; the copy last written to the Database
// is its original entry.
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.EntryTypeEnum;
import com.ibm.ccd.common.enums.gen.LockObjectEnum;
import com.ibm.ccd.common.enums.gen.MapTypeEnum;
import com.ibm.ccd.common.enums.gen.NodeValidationErrEnum;
import com.ibm.ccd.common.enums.gen.RelationshipDirectionEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.script.ScriptOperationsSpec;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.content.common.LkpMgr;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.serialized.common.EntryChangedData;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.serialized.common.EntryNodeManager;
import com.ibm.ccd.serialized.common.EntryPath;
import com.ibm.ccd.serialized.common.EntryPathManager;
import com.ibm.ccd.workflow.common.WorkflowState;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.json.java.OrderedJSONObject;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Keeps the values in the EntryNode tree under master, reached through the node and path managers
 * and typed by the specs that getSpecsDefiningMyAttrs lists, whose first spec gives the primary
 * key. validate walks every node of those specs and gathers its value nodes from the tree. It
 * reports failed type conversions and, as the container's validate options allow, a reused key,
 * overlong or unmatched values and too few occurrences. A missing key is reported whenever the
 * first spec has a key node. convertValueUsingModel turns a value into its attribute's basic type,
 * throwing TypeConversionException on text that does not parse. Collaboration areas are one string
 * split on ';'.
 */
public abstract class AbstractEntry implements IEntry, Serializable {
    /** The form in which dates are written as text and read back. */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    protected int id = -1;
    protected boolean isNew = true;
    protected EntryNode master = new EntryNode(this);
    protected long lastModified;
    protected int saveResult;
    protected WorkflowState workflowState;
    protected String colAreaInfo;
    private final EntryNodeManager entryNodeManager = new EntryNodeManager(this);
    private final EntryPathManager entryPathManager = new EntryPathManager(this);

    public int getId() {
        return id;
    }

    public boolean isNew() {
        return isNew;
    }

    public abstract IContainer getContainer();

    public abstract EntryTypeEnum getEntryType();

    /** The specs the values of the entry follow, the container's spec first. */
    public abstract List getSpecsDefiningMyAttrs();

    /** The category of a location of the entry. */
    public abstract ICategory getLocation(int categoryId);

    public int[] getLocationHierarchyIds() {
        return new int[0];
    }

    /** The copy of this entry in the Database, or null for a new entry. */
    public abstract IEntry getOriginalEntry();

    public EntryNode getMasterNode() {
        return master;
    }

    public EntryNodeManager getEntryNodeManager() {
        return entryNodeManager;
    }

    public EntryPathManager getEntryPathManager() {
        return entryPathManager;
    }

    public ISpec getSpecNamed(String name) {
        for (Object spec : getSpecsDefiningMyAttrs()) {
            if (((ISpec) spec).getName().equals(name)) {
                return (ISpec) spec;
            }
        }
        return null;
    }

    public ISpec getSpecByRootNodeId(int rootNodeId) {
        for (Object spec : getSpecsDefiningMyAttrs()) {
            if (((ISpec) spec).getRootNode().getId() == rootNodeId) {
                return (ISpec) spec;
            }
        }
        return null;
    }

    /** A spec node of the entry by its id or by its path. */
    public INode getNode(Object idOrPath) {
        for (Object s : getSpecsDefiningMyAttrs()) {
            ISpec spec = (ISpec) s;
            INode node = idOrPath instanceof Integer ? spec.getINode((Integer) idOrPath) : spec.getINode(String.valueOf(idOrPath));
            if (node != null) {
                return node;
            }
        }
        return null;
    }

    public EntryNode getEntryNode(String path) {
        return entryNodeManager.getEntryNode(path, 0, true, false);
    }

    public EntryNode getLocationEntryNode(ICategory location, String path, boolean createOccurrences) {
        if ("/".equals(path)) {
            return master.getLocationNode(location.getId(), createOccurrences);
        }
        return entryNodeManager.getEntryNode(path, location.getId(), true, createOccurrences);
    }

    /** The value at an entry path (a multi-occurrence attribute's first), or null when it has none. */
    public Object getAttributeValueAdjustingForAPIUsage(EntryPath ep) {
        EntryNode en = entryNodeManager.getEntryNode(ep, true, true, false);
        if (en != null && en.isMultiDir()) {
            en = en.getNumOwnChildren() == 0 ? null : en.getOwnChildren()[0];
        }
        return en == null ? null : en.getValue();
    }

    public INode getPrimaryKeySpecNode() {
        ISpec spec = (ISpec) getSpecsDefiningMyAttrs().get(0);
        return spec.getPrimaryKeyNode();
    }

    public String getPrimaryKey() {
        INode pk = getPrimaryKeySpecNode();
        EntryNode en = pk == null ? null : getEntryNode(pk.getPath());
        return en == null || en.getValue() == null ? null : toText(en.getValue());
    }

    public boolean setPrimaryKey(String primaryKey) {
        INode pk = getPrimaryKeySpecNode();
        return pk != null && entryNodeManager.setValue(entryPathManager.getEntryPathFromGlobalAttrPath(pk.getPath()), primaryKey) >= 0;
    }

    public String getName() {
        return getDisplayValueForLocale();
    }

    /** The value of the display attribute of the container, else the primary key. */
    public String getDisplayValueForLocale() {
        INode display = getContainer().getDisplayAttribute();
        EntryNode en = display == null ? null : getEntryNode(display.getPath());
        return en != null && en.getValue() != null ? toText(en.getValue()) : getPrimaryKey();
    }

    public int getSaveResult() {
        return saveResult;
    }

    public long getLastModifiedTimeMillis() {
        return lastModified;
    }

    public WorkflowState getWorkflowState() {
        return workflowState;
    }

    public void setWorkflowState(WorkflowState workflowState) {
        this.workflowState = workflowState;
    }

    public EntryChangedData getEntryChangedDataSinceLastSave() {
        return new EntryChangedData(getOriginalEntry(), this);
    }

    public ScriptContextEnum getScriptContextType() {
        return getEntryType() == EntryTypeEnum.ITEM_ENUM ? ScriptContextEnum.CURRENT_ITEM_ENUM : ScriptContextEnum.CURRENT_CATEGORY_ENUM;
    }

    public LockObjectEnum getLockEntityType() {
        return getEntryType() == EntryTypeEnum.ITEM_ENUM ? LockObjectEnum.ITEM_ENUM : LockObjectEnum.CATEGORY_ENUM;
    }

    /** Related entries are found through relationship values, which only items' are read for (Item). */
    public IEntrySet getRelatedEntries(RelationshipDirectionEnum direction, IContainer container, MapTypeEnum mapType) {
        return null;
    }

    /** The names of the collaboration areas the entry is checked out to ("area;area"). */
    public Object getColAreaInfoString() {
        return colAreaInfo;
    }

    public void setColAreaInfoString(Object info) {
        this.colAreaInfo = (String) info;
    }

    public Object getColAreaInfoGroups() {
        return colAreaInfo;
    }

    public IAttributes getColAreaInfoNodes() {
        Attributes a = new Attributes();
        for (String area : getColAreasForCollabInfo(colAreaInfo)) {
            a.addToValues(area, area);
        }
        return a;
    }

    public static String[] getColAreasForCollabInfo(Object info) {
        return info == null || ((String) info).isEmpty() ? new String[0] : ((String) info).split(";");
    }

    public boolean isCheckedOut() {
        return getColAreasForCollabInfo(colAreaInfo).length > 0;
    }

    /** Locales a user restricts his view to; the stand-in server has no such setting. */
    public static Set<String> getUserSettingsForRestrictedLocales() {
        return Collections.emptySet();
    }

    /** The values below an entry node as JSON, keyed by exact path. */
    public OrderedJSONObject getEntryInJsonFormatRecursive(EntryNode en, String dateFormat, boolean withTypes, Set restrictedLocales) {
        OrderedJSONObject json = new OrderedJSONObject();
        for (EntryNode child : en.getChildren()) {
            if (child.isValue()) {
                Object v = child.getValue();
                json.put(child.getExactPath(), v instanceof Date ? new SimpleDateFormat(dateFormat).format((Date) v) : v);
                if (withTypes) {
                    json.put(child.getExactPath() + "_type", child.getNode().getBasicType().db);
                }
            } else {
                json.putAll(getEntryInJsonFormatRecursive(child, dateFormat, withTypes, restrictedLocales));
            }
        }
        return json;
    }

    public void setAvailabilityToJSON(ICollaborationArea area, IEntry entry, OrderedJSONObject json) {
        setAvailabilityToJSON(area, entry, json, -1);
    }

    public void setAvailabilityToJSON(ICollaborationArea area, IEntry entry, OrderedJSONObject json, int stepId) {
        json.put("_mdmpim_availability", area != null && area.isEntryReserved(entry.getId()) ? "reserved_by_others" : "available");
    }

    public void setSelectionAndACGPermissionsToJSON(IEntry entry, OrderedJSONObject json) {
        json.put("_mdmpim_availability", "available");
    }

    /** The values as XML, one element per value named by its exact path. */
    public String getEntryXMLRepresentationWithNodeNames() {
        StringBuilder sb = new StringBuilder("<entry id=\"").append(id).append("\">");
        appendXml(master, sb);
        return sb.append("</entry>").toString();
    }

    public String getEntryXMLRepresentation(ISpec spec, boolean a, boolean b, String c, Collection d, Collection e) {
        return getEntryXMLRepresentationWithNodeNames();
    }

    private static void appendXml(EntryNode en, StringBuilder sb) {
        for (EntryNode child : en.getOwnChildren()) {
            if (child.isValue()) {
                if (child.getValue() != null) {
                    sb.append("<value path=\"").append(escape(child.getExactPath())).append("\">")
                      .append(escape(toText(child.getValue()))).append("</value>");
                }
            } else {
                appendXml(child, sb);
            }
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Copies the values of another entry into this one. */
    protected void copyValuesFrom(AbstractEntry from) {
        master = from.master.copy(this, null);
        colAreaInfo = from.colAreaInfo;
        workflowState = from.workflowState;
        lastModified = from.lastModified;
    }

    /** A new entry with the values of this one; unique values (the key among them) left out when asked. */
    public IEntry cloneEntry(boolean avoidUniqueAttributes) {
        AbstractEntry clone = newEmptyCopy();
        clone.master = master.copy(clone, null);
        if (avoidUniqueAttributes) {
            for (Object s : getSpecsDefiningMyAttrs()) {
                for (INode node : ((ISpec) s).getOrderedNodeList()) {
                    if (node.isPrimaryKey() || "yes".equalsIgnoreCase(node.getAttributeValue(SchemaFacetEnum.UNIQUE_ENUM.db))) {
                        EntryNode en = clone.getEntryNode(node.getPath());
                        if (en != null) {
                            en.remove();
                        }
                    }
                }
            }
        }
        return clone;
    }

    /** A new, empty entry of the same container. */
    protected abstract AbstractEntry newEmptyCopy();

    /**
     * Checks the values against the specs: the primary key is set and unique in the container,
     * required attributes have a value, and values keep to their length and pattern.
     */
    public void validate(EntryValidationErrors errors) {
        INode pkNode = getPrimaryKeySpecNode();
        String pk = getPrimaryKey();
        if (pkNode != null && (pk == null || pk.isEmpty())) {
            errors.addValidationError(new ValidationError(NodeValidationErrEnum.MISSING_PRIMARY_KEY_ENUM,
                    entryNodeManager.getEntryNode(pkNode.getPath(), 0, true, true), "Primary key is missing"));
        } else if (pkNode != null && options().has(ProcessingOptions.UNIQUE_VALIDATION)) {
            IEntry other = getContainer().getEntryByPrimaryKey(pk);
            if (other != null && other.getId() != id) {
                errors.addValidationError(new ValidationError(NodeValidationErrEnum.UNIQUENESS_ENUM,
                        getEntryNode(pkNode.getPath()), "Primary key " + pk + " is already used"));
            }
        }
        for (Object s : getSpecsDefiningMyAttrs()) {
            for (INode node : ((ISpec) s).getOrderedNodeList()) {
                validateNode(node, errors);
            }
        }
    }

    private void validateNode(INode node, EntryValidationErrors errors) {
        List<EntryNode> occurrences = occurrencesOf(node);
        int count = 0;
        for (EntryNode en : occurrences) {
            if (en.getFailedTypeConversionLastSetAttempt() != null) {
                errors.addValidationError(new ValidationError(NodeValidationErrEnum.TYPE_ENUM, en,
                        "Value " + en.getFailedTypeConversionLastSetAttempt() + " of " + en.getExactPath() + " is no " + node.getBasicType().db));
            }
            if (en.isValue() && en.getValue() != null) {
                count++;
                String text = toText(en.getValue());
                String max = node.getAttributeValue(SchemaFacetEnum.MAXLENGTH_ENUM.db);
                if (max != null && options().has(ProcessingOptions.MIN_MAX_LENGTH) && text.length() > Integer.parseInt(max)) {
                    errors.addValidationError(new ValidationError(NodeValidationErrEnum.LENGTH_ENUM, en,
                            "Value of " + en.getExactPath() + " is longer than " + max));
                }
                String pattern = node.getAttributeValue(SchemaFacetEnum.PATTERN_ENUM.db);
                if (pattern != null && options().has(ProcessingOptions.PATTERN_VALIDATION) && !Pattern.matches(pattern, text)) {
                    errors.addValidationError(new ValidationError(NodeValidationErrEnum.PATTERN_ENUM, en,
                            "Value of " + en.getExactPath() + " does not match " + pattern));
                }
            }
        }
        if (node.isLeaf() && !node.isPrimaryKey() && options().has(ProcessingOptions.MIN_MAX_OCCURANCE) && count < node.getMinOccurrence()) {
            errors.addValidationError(new ValidationError(NodeValidationErrEnum.MIN_OCCURRENCE_ENUM,
                    entryNodeManager.getEntryNode(node.getPath(), 0, true, true), node.getPath() + " needs a value"));
        }
    }

    private ProcessingOptions options() {
        return getContainer().getValidateOptions();
    }

    /** The value nodes of a spec node that exist in this entry. */
    private List<EntryNode> occurrencesOf(INode node) {
        List<EntryNode> found = new ArrayList<EntryNode>();
        collect(master, node, found);
        return found;
    }

    private static void collect(EntryNode en, INode node, List<EntryNode> found) {
        for (EntryNode child : en.getOwnChildren()) {
            if (child.getNode() == node && !child.isMultiDir()) {
                found.add(child);
            } else if (child.getNode() == null || child.getNode() != node || child.isMultiDir()) {
                collect(child, node, found);
            }
        }
    }

    /** A value converted to the type of its attribute; a lookup-table value must be a key of the node's table. */
    public static Object convertValueUsingModel(INode node, Object value) throws TypeConversionException {
        if (value == null) {
            return null;
        }
        BasicTypeEnum type = node.getBasicType();
        String text = value instanceof Date ? new SimpleDateFormat(DATE_FORMAT).format((Date) value) : value.toString();
        try {
            switch (type.db) {
                case "INTEGER":
                case "SEQUENCE":
                case "RELATIONSHIP":
                    return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(text.trim());
                case "NUMBER":
                case "NUMBER_ENUMERATION":
                    return value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(text.trim());
                case "CURRENCY":
                    return value instanceof BigDecimal ? value : new BigDecimal(text.trim());
                case "FLAG":
                    if (value instanceof Boolean) {
                        return value;
                    }
                    if (!text.equalsIgnoreCase("true") && !text.equalsIgnoreCase("false")) {
                        throw new TypeConversionException(text);
                    }
                    return Boolean.valueOf(text);
                case "DATE":
                    return value instanceof Date ? value : new SimpleDateFormat(text.length() > 10 ? DATE_FORMAT : "yyyy-MM-dd").parse(text);
                case "LOOKUP_TABLE":
                    String name = ScriptOperationsSpec.getNodeLookupTableName(null, node, null);
                    ILookupTable table = name == null ? null : new LkpMgr().getTable(name, 0, false);
                    if (table != null && table.getValuesForKey(text) == null) {
                        throw new TypeConversionException(text);
                    }
                    return text;
                default:
                    return text;
            }
        } catch (NumberFormatException | ParseException e) {
            throw new TypeConversionException(text);
        }
    }

    /** A value as text (dates in DATE_FORMAT). */
    public static String toText(Object value) {
        return value instanceof Date ? new SimpleDateFormat(DATE_FORMAT).format((Date) value) : String.valueOf(value);
    }
}
