package CxCommon;

import CxCommon.Exceptions.CxObjectInvalidAttrException;
import CxCommon.Exceptions.CxObjectNoSuchAttributeException;

/**
 * Stand-in for the business-object framework's business object: a named instance of a definition
 * with ordered, typed attributes (the last one is always ObjectEventId) and application-specific
 * text.
 */
public interface BusinessObjectInterface {

    String getName();

    String getAppText();

    int getAttrCount();

    int getAttributeIndex(String name) throws CxObjectNoSuchAttributeException;

    CxObjectAttr getAttrDesc(int index) throws CxObjectNoSuchAttributeException;

    CxObjectAttr getAttrDesc(String name) throws CxObjectNoSuchAttributeException;

    /** The value of the named attribute: a simple value, a child business object, or null. */
    Object getAttribute(String name) throws CxObjectNoSuchAttributeException;

    Object getAttrValue(int index) throws CxObjectNoSuchAttributeException;

    Object getAttrValue(String name) throws CxObjectNoSuchAttributeException;

    void setAttrValue(String name, Object value) throws CxObjectNoSuchAttributeException, CxObjectInvalidAttrException;

    /** Sets every attribute that has a default value to it. */
    void setDefaultAttrValues();
}
