package com.ibm.ccd.api.attribute;

import com.ibm.pim.attribute.AttributeCollection;
import com.ibm.pim.attribute.AttributeCollectionViewData;

/**
 * Returns an AttributeCollectionViewData instance that consists of an association
 * between an AttributeCollection and an AccessLevel
 * 
 */
public class AttributeCollectionViewDataImpl implements
    AttributeCollectionViewData {
    /**
     * Both fields are set only in the constructor, and each one may be null.
     */
    private AttributeCollection m_attributeCollection;
    private AttributeCollectionViewData.AccessLevel m_accessLevel;

    /**
     * Construct view data for the AttributeCollection and the AccessLevel provided
     * @param attributeCollection the AttributeCollection to return in the view data
     * @param accessLevel the access level to associate with the AttributeCollection.
     */
    public AttributeCollectionViewDataImpl(
            AttributeCollection attributeCollection,
            AccessLevel accessLevel) {
        m_attributeCollection = attributeCollection;
        m_accessLevel = accessLevel;
    }

    /**
     * Return the AttributeCollection
     * @return the AttributeCollection
     */
    public AttributeCollection getAttributeCollection() {
        return m_attributeCollection;
    }

    /**
     * Return the AccessLevel
     * @return the AccessLevel
     */
    public AccessLevel getAccessLevel() {
        return m_accessLevel;
    }

}
