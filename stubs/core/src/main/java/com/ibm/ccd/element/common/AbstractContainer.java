// Stand-in for the product server core: what catalogs and hierarchies share: name, spec, access
// group, display attribute, attributes (scripts among them), processing options.
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.enums.gen.ContainerAttributeEnum;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractContainer implements IContainer {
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

    /** The script a container attribute names (a docstore path), or null. */
    public Script getScript(ContainerAttributeEnum attribute) {
        String path = attributes.getValue(attribute.db);
        return path == null ? null : Script.getScriptFromDocstore(null, path, false, null);
    }

    public String getScriptDirectory(ContainerAttributeEnum attribute) {
        return "/scripts/" + getClass().getSimpleName().toLowerCase() + "/" + name;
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
