package CxCommon;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the business-object framework's attribute definition: name, type (a simple type or
 * the name of a child business object definition), cardinality, application-specific text and
 * default value.
 */
public class CxObjectAttr {
    static final List<String> SIMPLE_TYPES =
            Arrays.asList("Boolean", "Integer", "LongInteger", "Float", "Double", "String", "LongText", "Date");

    private final String name;
    private final String typeName;
    private final boolean multipleCard;
    private final String appText;
    final String defaultValue;

    CxObjectAttr(String name, String typeName, boolean multipleCard, String appText, String defaultValue) {
        this.name = name;
        this.typeName = typeName;
        this.multipleCard = multipleCard;
        this.appText = appText;
        this.defaultValue = defaultValue;
    }

    public String getName() {
        return name;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getAppText() {
        return appText;
    }

    public boolean isMultipleCard() {
        return multipleCard;
    }

    /** True when the attribute holds child business objects rather than a simple value. */
    public boolean isObjectType() {
        return !SIMPLE_TYPES.contains(typeName);
    }
}
