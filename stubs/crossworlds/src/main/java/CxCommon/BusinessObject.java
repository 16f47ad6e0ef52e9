/*
 * Builds each business object from its definition. The constructor splits the attribute list on
 * commas and each entry on a colon. A missing type means String, and a trailing [] marks multiple
 * cardinality, so "lines:Line[]" becomes attribute lines of type Line. Attribute descriptions and
 * values sit at the same positions in two parallel collections. Every lookup by name is a linear
 * scan that throws CxObjectNoSuchAttributeException when nothing matches. Both setAttrValue and
 * setDefaultAttrValues pass values through convert, which parses strings for the numeric and
 * Boolean types and keeps strings for the other simple types as given.
 */
package CxCommon;

import CxCommon.Exceptions.BusObjSpecNameNotFoundException;
import CxCommon.Exceptions.CxObjectInvalidAttrException;
import CxCommon.Exceptions.CxObjectNoSuchAttributeException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the business-object framework's business object. Definitions are read once from
 * the file named by the system property "cw.boDefinitions", else from "bo-definitions.properties"
 * on the class path:
 * <pre>
 * &lt;BO&gt;.appText=cw_mo_soap=MyConfig
 * &lt;BO&gt;.attributes=symbol:String,lines:Line[],MyConfig:MO_SOAP_Config   (name:Type, [] for multiple cardinality)
 * &lt;BO&gt;.&lt;attribute&gt;.appText=elem_name=Symbol
 * &lt;BO&gt;.&lt;attribute&gt;.default=ACME
 * </pre>
 * Like the framework, every definition ends with the String attribute ObjectEventId.
 */
public class BusinessObject implements BusinessObjectInterface {
    private static final Properties definitions = new Properties();

    static {
        try {
            String path = System.getProperty("cw.boDefinitions");
            InputStream in = path != null ? new FileInputStream(path)
                    : BusinessObject.class.getClassLoader().getResourceAsStream("bo-definitions.properties");
            if (in != null) {
                try {
                    definitions.load(in);
                } finally {
                    in.close();
                }
            }
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private final String name;
    private final String appText;
    private final List<CxObjectAttr> attrs = new ArrayList<CxObjectAttr>();
    private final Object[] values;

    /**
     * A new business object of the named definition, every attribute unset.
     */
    public BusinessObject(String name) throws BusObjSpecNameNotFoundException {
        String list = definitions.getProperty(name + ".attributes");
        if (list == null) {
            throw new BusObjSpecNameNotFoundException("no business object definition " + name);
        }
        this.name = name;
        this.appText = definitions.getProperty(name + ".appText");
        for (String def : (list + ",ObjectEventId:String").split(",")) {
            if (def.trim().length() == 0) {
                continue;
            }
            String[] nameType = def.trim().split(":");
            String attr = nameType[0].trim();
            String type = nameType.length > 1 ? nameType[1].trim() : "String";
            boolean multiple = type.endsWith("[]");
            attrs.add(new CxObjectAttr(attr, multiple ? type.substring(0, type.length() - 2) : type, multiple,
                    definitions.getProperty(name + "." + attr + ".appText"),
                    definitions.getProperty(name + "." + attr + ".default")));
        }
        values = new Object[attrs.size()];
    }

    public String getName() {
        return name;
    }

    public String getAppText() {
        return appText;
    }

    public int getAttrCount() {
        return attrs.size();
    }

    public int getAttributeIndex(String attrName) throws CxObjectNoSuchAttributeException {
        for (int i = 0; i < attrs.size(); i++) {
            if (attrs.get(i).getName().equals(attrName)) {
                return i;
            }
        }
        throw new CxObjectNoSuchAttributeException("business object " + name + " has no attribute " + attrName);
    }

    public CxObjectAttr getAttrDesc(int index) throws CxObjectNoSuchAttributeException {
        checkIndex(index);
        return attrs.get(index);
    }

    public CxObjectAttr getAttrDesc(String attrName) throws CxObjectNoSuchAttributeException {
        return attrs.get(getAttributeIndex(attrName));
    }

    public Object getAttribute(String attrName) throws CxObjectNoSuchAttributeException {
        return values[getAttributeIndex(attrName)];
    }

    public Object getAttrValue(int index) throws CxObjectNoSuchAttributeException {
        checkIndex(index);
        return values[index];
    }

    public Object getAttrValue(String attrName) throws CxObjectNoSuchAttributeException {
        return values[getAttributeIndex(attrName)];
    }

    /**
     * Sets a value: a child business object of the attribute's type, a value of its simple type, or
     * a string that converts to it; null unsets the attribute.
     */
    public void setAttrValue(String attrName, Object value) throws CxObjectNoSuchAttributeException, CxObjectInvalidAttrException {
        int index = getAttributeIndex(attrName);
        values[index] = convert(attrs.get(index), value);
    }

    public void setDefaultAttrValues() {
        for (int i = 0; i < attrs.size(); i++) {
            if (attrs.get(i).defaultValue != null) {
                try {
                    values[i] = convert(attrs.get(i), attrs.get(i).defaultValue);
                } catch (CxObjectInvalidAttrException e) {
                    throw new IllegalStateException(e.getMessage(), e);
                }
            }
        }
    }

    private void checkIndex(int index) throws CxObjectNoSuchAttributeException {
        if (index < 0 || index >= attrs.size()) {
            throw new CxObjectNoSuchAttributeException("business object " + name + " has no attribute at " + index);
        }
    }

    private Object convert(CxObjectAttr attr, Object value) throws CxObjectInvalidAttrException {
        if (value == null) {
            return null;
        }
        String type = attr.getTypeName();
        if (attr.isObjectType()) {
            if (value instanceof BusinessObjectInterface && ((BusinessObjectInterface) value).getName().equals(type)) {
                return value;
            }
        } else if (!(value instanceof String)) {
            if (value.getClass().getSimpleName().equals(type.equals("LongInteger") ? "Long" : type)) {
                return value;
            }
        } else {
            String s = ((String) value).trim();
            try {
                switch (type) {
                    case "Boolean":
                        if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false")) {
                            return Boolean.valueOf(s);
                        }
                        break;
                    case "Integer":
                        return Integer.valueOf(s);
                    case "LongInteger":
                        return Long.valueOf(s);
                    case "Float":
                        return Float.valueOf(s);
                    case "Double":
                        return Double.valueOf(s);
                    default:
                        return value;
                }
            } catch (NumberFormatException e) {
                // reported below
            }
        }
        throw new CxObjectInvalidAttrException("value " + value + " does not fit attribute " + attr.getName()
                + " of type " + type + " in " + name);
    }
}
