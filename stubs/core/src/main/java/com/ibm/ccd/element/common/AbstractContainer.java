// Stand-in for the product server core: what catalogs and hierarchies share: name, spec, access
// group, display attribute, attributes (scripts among them), processing options.
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.enums.gen.ContainerAttributeEnum;
import com.ibm.ccd.common.enums.gen.EntryTypeEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the settings that entries of a container read while they are checked and saved. The
 * validate options returned here decide which checks AbstractEntry.validate makes (uniqueness,
 * length, pattern, occurrence) and whether runPostSaveScript runs at all. Script names are kept as
 * attribute values and are resolved under a folder built from the runtime subclass name. When no
 * display attribute is set, entries show the value of the spec's primary key node. Attributes keep
 * a list of values per name, and setAttributeValue replaces that list with a single value.
 */
public abstract class AbstractContainer implements IContainer, Serializable {
    protected int id = -1;
    protected int companyId;
    protected String name;
    protected ISpec spec;
    protected int objectGroupId;
    protected INode displayAttribute;
    protected int versionId;
    protected final Attributes attributes = new Attributes();
    protected ProcessingOptions validateOptions = new ProcessingOptions();
    private final EntryPopulator entryPopulator = new EntryPopulator();
    private final EntryValidator entryValidator = new EntryValidator();

    public int getId() {
        return id;
    }

    /** Gives a container kept by another object (a collaboration area's own) its id. */
    public void setId(int id) {
        this.id = id;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ISpec getSpec() {
        return spec;
    }

    public int getObjectGroupId() {
        return objectGroupId;
    }

    public void setObjectGroupId(int objectGroupId) {
        this.objectGroupId = objectGroupId;
    }

    public INode getDisplayAttribute() {
        return displayAttribute != null ? displayAttribute : spec == null ? null : spec.getPrimaryKeyNode();
    }

    public void setDisplayAttribute(INode displayAttribute) {
        this.displayAttribute = displayAttribute;
    }

    public int getVersionId() {
        return versionId;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public void setAttributeValue(String name, String value) {
        attributes.remove(name);
        attributes.addToValues(name, value);
    }

    public ArrayList getAttributeValues(String name) {
        List<Object> values = attributes.getValues(name);
        return values == null ? new ArrayList() : new ArrayList<Object>(values);
    }

    public void addToAttributeValues(String name, String value, boolean unique) {
        if (!unique || !getAttributeValues(name).contains(value)) {
            attributes.addToValues(name, value);
        }
    }

    public void deleteAttribute(String name) {
        attributes.remove(name);
    }

    public boolean isSystemAttribute(String name) {
        return ContainerAttributeEnum.getEnumFromDbName(name) != null;
    }

    /** The script a container attribute names (by its name in the script directory), or null. */
    public Script getScript(ContainerAttributeEnum attribute) {
        String scriptName = attributes.getValue(attribute.db);
        return scriptName == null ? null
                : Script.getScriptFromDocstore(null, getScriptDirectory(attribute) + StringUtils.getNameFromPath(scriptName), false, null);
    }

    /** The docstore folder of the scripts of containers of this kind, e.g. "scripts/catalog/". */
    public String getScriptDirectory(ContainerAttributeEnum attribute) {
        return "scripts/" + getClass().getSimpleName().toLowerCase() + "/";
    }

    /**
     * Runs the post-save script of this container (when it has one and the option is on) for an
     * entry just saved, with the entry (and its original from before the save) in the script context.
     */
    public void runPostSaveScript(AbstractEntry entry, SaveEventTypeEnum event) {
        Script script = validateOptions.has(ProcessingOptions.POST_SAVE_SCRIPT) ? getScript(ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM) : null;
        if (script == null) {
            return;
        }
        HashMap<String, Object> context = new HashMap<String, Object>();
        context.put(ScriptContextEnum.CURRENT_ENTRY_ENUM.db, entry);
        context.put(entry.getScriptContextType().db, entry);
        context.put(entry.getEntryType() == EntryTypeEnum.ITEM_ENUM ? ScriptContextEnum.CTG_ENUM.db : ScriptContextEnum.CTR_ENUM.db, this);
        context.put(ScriptContextEnum.SAVE_EVENT_ENUM.db, event == null ? null : event.db);
        context.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(System.out, true));
        context.put(ScriptContextEnum.ERR_ENUM.db, new PrintWriter(System.err, true));
        context.put(ScriptContextEnum.WRN_ENUM.db, new PrintWriter(System.err, true));
        script.setExitPoint(context, Script.newExitPoint(Script.POST_SAVE));
        script.run("postsave", context);
    }

    public Script getEntryBuildScript() {
        return getScript(ContainerAttributeEnum.SCRIPT_NAME_ENUM);
    }

    public void setEntryBuildScript(String path) {
        setAttributeValue(ContainerAttributeEnum.SCRIPT_NAME_ENUM.db, path);
    }

    public ProcessingOptions getValidateOptions() {
        return validateOptions;
    }

    public void setValidateOptions(ProcessingOptions options) {
        this.validateOptions = options;
    }

    public EntryPopulator getEntryPopulator() {
        return entryPopulator;
    }

    public EntryValidator getEntryValidator() {
        return entryValidator;
    }

    public String getEntryCollabInfoByPrimaryKey(String primaryKey) {
        IEntry entry = getEntryByPrimaryKey(primaryKey);
        return entry == null ? null : (String) entry.getColAreaInfoString();
    }

    public String toString() {
        return name;
    }
}
