/*
 * Builds change records for one save by comparing an attribute owner with its original state,
 * turning the platform's AttributeChanges into a ChangedAttributesObj of deleted, added and
 * modified entries. Deleted entries are resolved against the original owner, while added and
 * modified ones are resolved against the current owner, so the single-argument constructor must
 * have set both owners before populateAttributesChangesValueObj runs. Added and deleted instances
 * are first flattened by the consolidation methods. Each record then gets its own details from
 * getAttributeDetails, its enclosing attributes from getParentAttributesDetails, and either an
 * old/new related-item pair or an old/new string pair.
 */
package com.ibm.pim.dcl.extractor.impl;

import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.pim.attribute.AttributeChanges;
import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.attribute.AttributeDefinitionProperty;
import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.attribute.AttributeOwner;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.dcl.utils.StringUtils;
import com.ibm.pim.dcl.valueobjects.ChangedAttributeObj;
import com.ibm.pim.dcl.valueobjects.ChangedAttributesObj;
import com.ibm.pim.dcl.valueobjects.ChangedRelationshipObj;
import com.ibm.pim.dcl.valueobjects.ChangedValueObj;
import com.ibm.pim.dcl.valueobjects.RelationshipObj;
import com.ibm.pim.utils.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class AttributesDeltaChangeCalculatorImpl {
    private static final String YES = "yes";
    private static final String SPACE_CONSTANT = " ";
    private static final String EMPTY_VALUE = "";
    /**
     * Current state of the saved object; it supplies the new side of each change, and its type
     * (Item or not) decides the link flag set in getAttributeDetails.
     */
    private AttributeOwner attrOwner = null;
    /**
     * Pre-save state taken from attrOwner; deleted instances and old lookup-table values are read
     * from here because they no longer exist in the current owner.
     */
    private AttributeOwner originalAttrOwner = null;
    /**
     * Shared static formatter; SimpleDateFormat keeps state while formatting, so it is used only
     * while holding its own lock.
     */
    private static final SimpleDateFormat XSD_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    /**
     * Resolved once, at class initialization, from whatever PIM context is current at that moment,
     * and shared by every instance.
     */
    private static Logger logger = PIMContextFactory.getCurrentContext().getLogger("DCL_Logger");

    public AttributesDeltaChangeCalculatorImpl() {
    }

    /**
     * Captures the original owner once, so both owners describe the same save; every collector
     * below dereferences these fields.
     */
    public AttributesDeltaChangeCalculatorImpl(AttributeOwner attrOwner) {
        this.attrOwner = attrOwner;
        this.originalAttrOwner = attrOwner.getOriginalAttributeOwner();
    }

    /**
     * The three lists are built independently and handed to ChangedAttributesObj in deleted,
     * added, modified order.
     */
    protected ChangedAttributesObj populateAttributesChangesValueObj(AttributeChanges attrChanges) {
        List<ChangedAttributeObj> deletedDCLAttrs = getDeletedDCLAttrs(attrChanges);
        List<ChangedAttributeObj> addedDCLAttrs = getAddedDCLAttrs(attrChanges);
        List<ChangedAttributeObj> modifiedDCLAttrs = getModifiedDCLAttrs(attrChanges);
        return new ChangedAttributesObj(deletedDCLAttrs, addedDCLAttrs, modifiedDCLAttrs);
    }

    /**
     * Pairs new and old modified instances purely by position and stops at the shorter list, so 3
     * new and 2 old instances yield 2 records. Each pair takes one of four branches: relationship,
     * catalog link, lookup table, or plain value.
     */
    private List<ChangedAttributeObj> getModifiedDCLAttrs(AttributeChanges attrChanges) {
        List<ChangedAttributeObj> modifiedDCLAttrs = new ArrayList();

        List modifiedNewAttributes = attrChanges.getModifiedAttributesWithNewData();
        List modifiedOldAttributes = attrChanges.getModifiedAttributesWithOldData();
        Iterator iter = modifiedNewAttributes.iterator();
        Iterator oldIter = modifiedOldAttributes.iterator();
        while (iter.hasNext() && oldIter.hasNext()) {
            AttributeInstance modifiedAttrInstance = (AttributeInstance) iter.next();
            AttributeInstance modifiedOldAttrInstance = (AttributeInstance) oldIter.next();
            ChangedAttributeObj changedAttributeObj = new ChangedAttributeObj();
            Object value = modifiedAttrInstance.getValue();
            Object oldValue = modifiedOldAttrInstance.getValue();
            AttributeDefinition attrDef = modifiedAttrInstance.getAttributeDefinition();
            AttributeDefinition.Type attrType = attrDef.getType();
            // For a relationship the value itself is an Item; each side becomes catalog name plus
            // primary key, or null when that side has no item.
            if (AttributeDefinition.Type.RELATIONSHIP.equals(attrType)) {
                // Details come from the current owner's instance at the same path rather than from
                // modifiedAttrInstance, so occurrence index and parent chain reflect the saved
                // tree.
                ChangedAttributeObj.Attribute attributeDetails = getAttributeDetails(changedAttributeObj, this.attrOwner.getAttributeInstance(modifiedAttrInstance.getPath()));

                changedAttributeObj.setAttributeDetails(attributeDetails);

                AttributeInstance attrInstaneForParent = this.attrOwner.getAttributeInstance(modifiedAttrInstance.getPath());

                List<ChangedAttributeObj.Attribute> parentAttributesDetails = getParentAttributesDetails(this.attrOwner, changedAttributeObj, attrInstaneForParent);

                changedAttributeObj.setParentAttributesDetails(parentAttributesDetails);

                RelationshipObj relObj = null;
                RelationshipObj oldRelObj = null;
                Item relatedItem = (Item) value;
                Item oldRelatedItem = (Item) oldValue;
                if (relatedItem != null) {
                    relObj = new RelationshipObj(relatedItem.getCatalog().getName(), relatedItem.getPrimaryKey());
                }
                if (oldRelatedItem != null) {
                    oldRelObj = new RelationshipObj(oldRelatedItem.getCatalog().getName(), oldRelatedItem.getPrimaryKey());
                }
                changedAttributeObj.setChangedRelationshipObj(new ChangedRelationshipObj(oldRelObj, relObj));
            } else if (isLinkedAttribute(attrDef)) {
                ChangedAttributeObj.Attribute attributeDetails = getAttributeDetails(changedAttributeObj, this.attrOwner.getAttributeInstance(modifiedAttrInstance.getPath()));

                changedAttributeObj.setAttributeDetails(attributeDetails);

                AttributeInstance attrInstaneForParent = this.attrOwner.getAttributeInstance(modifiedAttrInstance.getPath());

                List<ChangedAttributeObj.Attribute> parentAttributesDetails = getParentAttributesDetails(this.attrOwner, changedAttributeObj, attrInstaneForParent);

                changedAttributeObj.setParentAttributesDetails(parentAttributesDetails);

                RelationshipObj relObj = null;
                RelationshipObj oldRelObj = null;
                Item linkedItem = modifiedAttrInstance.getLinkedItem();
                Item oldLinkedItem = modifiedOldAttrInstance.getLinkedItem();
                if (linkedItem != null) {
                    relObj = new RelationshipObj(linkedItem.getCatalog().getName(), linkedItem.getPrimaryKey());
                }
                if (oldLinkedItem != null) {
                    oldRelObj = new RelationshipObj(oldLinkedItem.getCatalog().getName(), oldLinkedItem.getPrimaryKey());
                }
                changedAttributeObj.setChangedRelationshipObj(new ChangedRelationshipObj(oldRelObj, relObj));
            } else if (AttributeDefinition.Type.LOOKUP_TABLE.equals(attrDef.getType())) {
                ChangedAttributeObj.Attribute attributeDetails = getAttributeDetails(changedAttributeObj, this.attrOwner.getAttributeInstance(modifiedAttrInstance.getPath()));

                changedAttributeObj.setAttributeDetails(attributeDetails);

                AttributeInstance attrInstaneForParent = this.attrOwner.getAttributeInstance(modifiedAttrInstance.getPath());

                List<ChangedAttributeObj.Attribute> parentAttributesDetails = getParentAttributesDetails(this.attrOwner, changedAttributeObj, attrInstaneForParent);

                changedAttributeObj.setParentAttributesDetails(parentAttributesDetails);

                value = this.attrOwner.getAttributeValue(modifiedAttrInstance.getPath());
                // The old value is read from the original owner using the old instance's path.
                oldValue = this.originalAttrOwner.getAttributeValue(modifiedOldAttrInstance.getPath());

                ChangedValueObj changedValueObj = new ChangedValueObj((String) oldValue, (String) value);

                changedAttributeObj.setChangedValueObj(changedValueObj);
            } else {
                ChangedAttributeObj.Attribute attributeDetails = getAttributeDetails(changedAttributeObj, this.attrOwner.getAttributeInstance(modifiedAttrInstance.getPath()));

                changedAttributeObj.setAttributeDetails(attributeDetails);

                AttributeInstance attrInstaneForParent = this.attrOwner.getAttributeInstance(modifiedAttrInstance.getPath());

                List<ChangedAttributeObj.Attribute> parentAttributesDetails = getParentAttributesDetails(this.attrOwner, changedAttributeObj, attrInstaneForParent);

                changedAttributeObj.setParentAttributesDetails(parentAttributesDetails);

                String modifiedValue = getTypeBasedStringValue(attrType, value);
                String oldModifiedValue = getTypeBasedStringValue(attrType, oldValue);
                ChangedValueObj changedValueObj = new ChangedValueObj(oldModifiedValue, modifiedValue);

                changedAttributeObj.setChangedValueObj(changedValueObj);
            }
            modifiedDCLAttrs.add(changedAttributeObj);
        }
        return modifiedDCLAttrs;
    }

    /**
     * True only when the LINK_TO_CATALOG property value is exactly lowercase "yes"; "Yes" or a
     * null value gives false.
     */
    private boolean isLinkedAttribute(AttributeDefinition attrDef) {
        String linked = attrDef.getProperty(AttributeDefinitionProperty.Name.LINK_TO_CATALOG).getValue();
        boolean isLink = false;
        if ((linked != null) && ("yes".equals(linked))) {
            isLink = true;
        }
        return isLink;
    }

    /**
     * Returns "" for null, formats a Date as year-month-day, then 'T', then hours:minutes:seconds
     * with no milliseconds or zone, and uses toString for anything else.
     */
    private String getTypeBasedStringValue(AttributeDefinition.Type attrType, Object attrValue) {
        String typeSafeStringValue = "";
        if (attrValue != null) {
            if ((attrValue instanceof Date)) {
                Date dateValue = (Date) attrValue;
                synchronized (XSD_DATE_FORMAT) {
                    typeSafeStringValue = XSD_DATE_FORMAT.format(dateValue);
                }
            } else {
                typeSafeStringValue = attrValue.toString();
            }
        }
        return typeSafeStringValue;
    }

    /**
     * Expands each newly added attribute into its groups and values. Groups are recorded with
     * details only, and each value is recorded with a null old side.
     */
    private List<ChangedAttributeObj> getAddedDCLAttrs(AttributeChanges attrChanges) {
        List<ChangedAttributeObj> addedDCLAttrs = new ArrayList();
        List<? extends AttributeInstance> addedAttributes = attrChanges.getNewlyAddedAttributes(false);
        for (AttributeInstance addedAttrInstance : addedAttributes) {
            List<AttributeInstance> addedAttrs = new ArrayList();
            // Consolidation resolves paths in the current owner; a path missing there adds
            // nothing, so that added attribute produces no records.
            getConsolidatedAttrInstancesForAdd(addedAttrInstance, addedAttrs);
            for (AttributeInstance attrInstance : addedAttrs) {
                AttributeDefinition attrDef = attrInstance.getAttributeDefinition();
                AttributeDefinition.Type attrType = attrDef.getType();
                ChangedAttributeObj changedAttributeObj = new ChangedAttributeObj();

                AttributeInstance attrInstaneForParent = this.attrOwner.getAttributeInstance(attrInstance.getPath());
                ChangedAttributeObj.Attribute attributeDetails = getAttributeDetails(changedAttributeObj, attrInstaneForParent);
                changedAttributeObj.setAttributeDetails(attributeDetails);
                List<ChangedAttributeObj.Attribute> parentAttributesDetails = getParentAttributesDetails(this.attrOwner, changedAttributeObj, attrInstaneForParent);
                changedAttributeObj.setParentAttributesDetails(parentAttributesDetails);
                // Groupings carry only details and parents; no value or relationship pair is
                // attached.
                if (!attrInstance.isGrouping()) {
                    Object value = attrInstance.getValue();
                    if (AttributeDefinition.Type.RELATIONSHIP.equals(attrType)) {
                        Item relatedItem = (Item) value;
                        RelationshipObj relObj = null;
                        if (relatedItem != null) {
                            relObj = new RelationshipObj(relatedItem.getCatalog().getName(), relatedItem.getPrimaryKey());
                        }
                        changedAttributeObj.setChangedRelationshipObj(new ChangedRelationshipObj(null, relObj));
                    } else if (changedAttributeObj.getAttributeDetails().isLinkAttribute()) {
                        Item linkedItem = attrInstance.getLinkedItem();
                        RelationshipObj relObj = null;
                        if (linkedItem != null) {
                            relObj = new RelationshipObj(linkedItem.getCatalog().getName(), linkedItem.getPrimaryKey());
                        }
                        changedAttributeObj.setChangedRelationshipObj(new ChangedRelationshipObj(null, relObj));
                    } else {
                        String addedValue = getTypeBasedStringValue(attrType, value);
                        // Null old side marks the value as newly added.
                        ChangedValueObj changedValueObj = new ChangedValueObj(null, addedValue);
                        changedAttributeObj.setChangedValueObj(changedValueObj);
                    }
                }
                addedDCLAttrs.add(changedAttributeObj);
            }
        }
        return addedDCLAttrs;
    }

    /**
     * Flattens in pre-order against the current owner. A multi-occurrence container is not itself
     * listed, only its children are; a group is listed before its children, and a plain value is
     * listed alone. Example: group G holding values a and b gives [G, a, b].
     */
    private void getConsolidatedAttrInstancesForAdd(AttributeInstance attrInstance, List<AttributeInstance> consolidatedList) {
        AttributeInstance addedAttrInstance = this.attrOwner.getAttributeInstance(attrInstance.getPath());
        if (addedAttrInstance != null) {
            if (addedAttrInstance.isMultiOccurrence()) {
                List<? extends AttributeInstance> attrInstances = addedAttrInstance.getChildren();
                for (AttributeInstance element : attrInstances) {
                    getConsolidatedAttrInstancesForAdd(element, consolidatedList);
                }
            } else if (addedAttrInstance.isGrouping()) {
                consolidatedList.add(addedAttrInstance);
                List<? extends AttributeInstance> attrInstances = addedAttrInstance.getChildren();
                for (AttributeInstance element : attrInstances) {
                    getConsolidatedAttrInstancesForAdd(element, consolidatedList);
                }
            } else if (addedAttrInstance.isValue()) {
                consolidatedList.add(addedAttrInstance);
            }
        }
    }

    /**
     * Treats a missing LOCALIZED property or any value other than "yes" as not localized;
     * checkString maps a null value to "" first.
     */
    private boolean isLocalizedAttributeInstance(AttributeInstance attrInstance) {
        boolean isLocalized = true;
        AttributeDefinitionProperty attrProperty = attrInstance.getAttributeDefinition().getProperty(AttributeDefinitionProperty.Name.LOCALIZED);
        if ((attrProperty == null) || (!"yes".equals(StringUtils.checkString(attrProperty.getValue(), "")))) {
            isLocalized = false;
        }
        return isLocalized;
    }

    // Entries are inserted at the front, so nested children end up before their enclosing groups.
    private void getConsolidatedAttrInstancesForDelete(AttributeInstance attrInstance, List<AttributeInstance> consolidatedList) {
        // Resolves in the original owner. Example: group G with values a then b gives [G], then
        // [a, G], then [b, a, G], so siblings also come out reversed.
        AttributeInstance deletedAttrInstance = this.originalAttrOwner.getAttributeInstance(attrInstance.getPath());
        if (deletedAttrInstance != null) {
            if (deletedAttrInstance.isMultiOccurrence()) {
                List<? extends AttributeInstance> attrInstances = deletedAttrInstance.getChildren();
                for (AttributeInstance attrInstanceToDelete : attrInstances) {
                    getConsolidatedAttrInstancesForDelete(attrInstanceToDelete, consolidatedList);
                }
            } else if (deletedAttrInstance.isGrouping()) {
                consolidatedList.add(0, deletedAttrInstance);
                List<? extends AttributeInstance> attrInstances = deletedAttrInstance.getChildren();
                for (AttributeInstance attrInstanceToDelete : attrInstances) {
                    getConsolidatedAttrInstancesForDelete(attrInstanceToDelete, consolidatedList);
                }
            } else if (deletedAttrInstance.isValue()) {
                consolidatedList.add(0, deletedAttrInstance);
            }
        }
    }

    /**
     * Mirrors getAddedDCLAttrs, but the details and parent chain come from the original owner and
     * each pair has a null new side.
     */
    private List<ChangedAttributeObj> getDeletedDCLAttrs(AttributeChanges attrChanges) {
        List<ChangedAttributeObj> deletedDCLAttrs = new ArrayList();
        ChangedAttributeObj changedAttributeObj = null;
        List<? extends AttributeInstance> deletedAttributes = attrChanges.getDeletedAttributes(false);
        for (AttributeInstance delAttrInstance : deletedAttributes) {
            List<AttributeInstance> deletedAttrs = new ArrayList();
            getConsolidatedAttrInstancesForDelete(delAttrInstance, deletedAttrs);

            for (AttributeInstance delAttr : deletedAttrs) {
                changedAttributeObj = new ChangedAttributeObj();
                AttributeDefinition attrDef = delAttr.getAttributeDefinition();
                AttributeDefinition.Type attrType = attrDef.getType();
                AttributeInstance attrInstaneForParent = this.originalAttrOwner.getAttributeInstance(delAttr.getPath());
                ChangedAttributeObj.Attribute attributeDetails = getAttributeDetails(changedAttributeObj, attrInstaneForParent);
                changedAttributeObj.setAttributeDetails(attributeDetails);
                List<ChangedAttributeObj.Attribute> parentAttributesDetails = getParentAttributesDetails(this.originalAttrOwner, changedAttributeObj, attrInstaneForParent);
                changedAttributeObj.setParentAttributesDetails(parentAttributesDetails);
                // Deleted groupings likewise get details only.
                if (!delAttr.isGrouping()) {
                    Object value = delAttr.getValue();
                    if (AttributeDefinition.Type.RELATIONSHIP.equals(attrType)) {
                        changedAttributeObj.getAttributeDetails().setType(AttributeDefinition.Type.RELATIONSHIP.name());
                        Item relatedItem = (Item) value;
                        RelationshipObj relObj = null;
                        if (relatedItem != null) {
                            relObj = new RelationshipObj(relatedItem.getCatalog().getName(), relatedItem.getPrimaryKey());
                        }
                        // The related item becomes the old side; the new side is null because the
                        // attribute is gone.
                        changedAttributeObj.setChangedRelationshipObj(new ChangedRelationshipObj(relObj, null));
                    } else if (changedAttributeObj.getAttributeDetails().isLinkAttribute()) {
                        Item linkedItem = delAttr.getLinkedItem();
                        RelationshipObj relObj = null;
                        if (linkedItem != null) {
                            relObj = new RelationshipObj(linkedItem.getCatalog().getName(), linkedItem.getPrimaryKey());
                        }
                        changedAttributeObj.setChangedRelationshipObj(new ChangedRelationshipObj(relObj, null));
                    } else {
                        String deletedValue = getTypeBasedStringValue(attrType, value);
                        ChangedValueObj changedValueObj = new ChangedValueObj(deletedValue, null);
                        changedAttributeObj.setChangedValueObj(changedValueObj);
                    }
                }
                deletedDCLAttrs.add(changedAttributeObj);
            }
        }
        return deletedDCLAttrs;
    }

    /**
     * Climbs from the instance's parent until there is no parent or the spec root is reached,
     * collecting non-localized groupings and values innermost first. Example: path root/A/B/x with
     * B localized yields [A].
     */
    private List<ChangedAttributeObj.Attribute> getParentAttributesDetails(AttributeOwner owner, ChangedAttributeObj changedAttributeObj, AttributeInstance attrInstance) {
        List<ChangedAttributeObj.Attribute> parentAttributesDetails = new ArrayList();

        AttributeInstance parentAttribute = attrInstance.getParent();
        while ((parentAttribute != null) && (!parentAttribute.getAttributeDefinition().isSpecRoot())) {
            // Debug line showing each visited ancestor's path, multi-occurrence flag and value
            // flag.
            logger.logDebug(new StringBuffer(parentAttribute.getPath()).append(" ").append(parentAttribute.isMultiOccurrence()).append(" ").append(parentAttribute.isValue()));
            if (((parentAttribute.isGrouping()) || (parentAttribute.isValue())) && (!isLocalizedAttributeInstance(parentAttribute))) {
                ChangedAttributeObj.Attribute parentAttributeDetails = getAttributeDetails(changedAttributeObj, parentAttribute);
                parentAttributesDetails.add(parentAttributeDetails);
            }
            parentAttribute = parentAttribute.getParent();
        }
        return parentAttributesDetails;
    }

    /**
     * Builds the Attribute descriptor from the definition: the definition path, the type name, the
     * localized and locale-identifier property values, and the lookup table name for lookup-table
     * types. The link flag is set only when the definition is linked and attrOwner is an Item.
     */
    private ChangedAttributeObj.Attribute getAttributeDetails(ChangedAttributeObj changedAttributeObj, AttributeInstance attributeInstance) {
        ChangedAttributeObj.Attribute attributeDetails;
        logger.logDebug("Attribute Instance Path:" + attributeInstance.getPath());
        AttributeDefinition attrDef = attributeInstance.getAttributeDefinition();
        AttributeDefinition.Type attrType = attrDef.getType();
        String lkpTableName = null;
        if (AttributeDefinition.Type.LOOKUP_TABLE.equals(attrType)) {
            AttributeDefinitionProperty attrDefProperty = attrDef.getProperty(AttributeDefinitionProperty.Name.LOOKUP_TABLE);
            if (attrDefProperty != null) {
                lkpTableName = attrDefProperty.getValue();
            }
        }
        // Only multi-occurrence definitions record an occurrence index: max occurrence 5 includes
        // it, max occurrence 1 uses the constructor without it.
        if (attrDef.getMaxOccurrence() > 1) {
            attributeDetails = changedAttributeObj.new Attribute(attrDef.getPath(), attrType.name(), attributeInstance.getOccurrenceIndex(), (isLinkedAttribute(attrDef)) && ((this.attrOwner instanceof Item)), attrDef.getProperty(AttributeDefinitionProperty.Name.LOCALIZED).getValue(), attrDef.getProperty(AttributeDefinitionProperty.Name.LOCALE_IDENTIFIER).getValue(), lkpTableName);
        } else {
            attributeDetails = changedAttributeObj.new Attribute(attrDef.getPath(), attrType.name(), (isLinkedAttribute(attrDef)) && ((this.attrOwner instanceof Item)), attrDef.getProperty(AttributeDefinitionProperty.Name.LOCALIZED).getValue(), attrDef.getProperty(AttributeDefinitionProperty.Name.LOCALE_IDENTIFIER).getValue(), lkpTableName);
        }
        return attributeDetails;
    }
}
