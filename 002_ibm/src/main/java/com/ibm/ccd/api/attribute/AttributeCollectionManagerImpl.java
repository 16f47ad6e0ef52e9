package com.ibm.ccd.api.attribute;

import com.ibm.ccd.api.common.AbstractManager;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.spec.SpecImpl;
import com.ibm.ccd.api.spec.SpecManagerImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.element.common.AttrGroupDataGatherer;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.pim.attribute.AttributeCollection;
import com.ibm.pim.attribute.AttributeCollectionManager;
import com.ibm.pim.attribute.AttributeCollectionViewData;
import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.attribute.AttributePathHelper;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.spec.Spec;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Manager that provides access to the AttributeCollection objects.
 * 
 *
 */
public class AttributeCollectionManagerImpl extends AbstractManager implements
    AttributeCollectionManager {
    public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";
    /**
     * A gatherer is created for each manager instance; all collection lookups by name, id and spec
     * node go through it.
     */
    private AttrGroupDataGatherer m_attrDG = new AttrGroupDataGatherer();
    private SpecManagerImpl m_specMgr = null;

    /**
     * Create new AttributeCollectionManagerImpl
     *
     *
     * @param ctx
     *
     */
    public AttributeCollectionManagerImpl(DefaultContextImpl ctx) {
        super(ctx);
        // Assumes the context returns a SpecManagerImpl; the cast fails at construction time
        // otherwise.
        m_specMgr = (SpecManagerImpl) ctx.getSpecManager();
    }

    /**
     * Retrieve the attribute collection for the passed <code>name</code> or
     * null if it cannot be found. An attribute collection name must be unique.
     * @param name the attribute collection name.
     * @return the attribute collection or null if not found.
     */
    public AttributeCollection getAttributeCollection(String name) {
        try {
            APIUtils.checkParameterForNullOrEmpty(name, "name"); //$NON-NLS-1$
            // Names are unique, so at most one group matches; an unknown name returns null rather
            // than throwing.
            IAttrGroup wpcAttrGroup = m_attrDG.getByName(name);
            if (wpcAttrGroup == null) {
                return null;
            } else {
                return new AttributeCollectionImpl(getContext(), wpcAttrGroup);
            }
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    ae);
        }

    }

    /**
     * Retrieves all attribute collections for dataset
     * @return   collection of {@link AttributeCollection} for a business dataset.
     */
    public Collection<AttributeCollection> getAttributeCollections() {
        try {
            int[] wpcAttrGroupIds = m_attrDG.getAllAttrGroupId();
            Collection<AttributeCollection> attrCols = new ArrayList<AttributeCollection>();
            for (int i = 0; i < wpcAttrGroupIds.length; i++) {
                // Each id gets its own getByID call, so n ids mean n separate loads.
                attrCols.add((AttributeCollectionImpl) getByID(wpcAttrGroupIds[i]));
            }
            return attrCols;
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    ae);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.attribute.AttributeCollectionManager#createAttributeCollection(java.lang.String)
     */
    public AttributeCollection createAttributeCollection(String name) {
        try {
            APIUtils.checkParameterForNullOrEmpty(name, "name"); //$NON-NLS-1$
            // Builds a new collection object on the context; this method does not check for
            // duplicate names.
            return new AttributeCollectionImpl(
                    getContext(), name);
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    ae);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.attribute.AttributeCollectionManager#getAttributeCollections(com.ibm.pim.attribute.AttributeDefinition)
     */
    public Collection<AttributeCollection> getAttributeCollections(
            AttributeDefinition attributeDefinition) {
        try {
            APIUtils.checkParameterForNull(attributeDefinition,
                    "attributeDefinition"); //$NON-NLS-1$
            int[] wpcAttrGroupIds = m_attrDG.getAttributeGroupIdsForSpecNode(
                    getSpecId(attributeDefinition.getSpec()),
                    getAttributeDefinitionId(attributeDefinition));
            Collection<AttributeCollection> attrCols = new ArrayList<AttributeCollection>();
            for (int i = 0; i < wpcAttrGroupIds.length; i++) {
                attrCols.add((AttributeCollectionImpl) getByID(wpcAttrGroupIds[i]));
            }
            return attrCols;
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    ae);
        }
    }

	/* (non-Javadoc)
     * @see com.ibm.pim.attribute.AttributeCollectionManager#getAttributeCollections(java.lang.String)
     */
    public Collection<AttributeCollection> getAttributeCollections(
            String attributeDefinitionPath){
    	// Created before the try block so that a path with no spec name returns an empty
    	// collection rather than null.
    	Collection<AttributeCollection> attrCols = new ArrayList<AttributeCollection>();
        try {
            APIUtils.checkParameterForNullOrEmpty(attributeDefinitionPath,
                    "attributeDefinitionPath"); //$NON-NLS-1$
        	AttributePathHelper pathHelper = getContext().getAttributePathHelper();
			String specName = pathHelper.getSpecName(attributeDefinitionPath);
			// A path without a spec part gives an empty result rather than an error.
			if (specName != null && specName.length() > 0) {
			    // If the spec is not found, spec is dereferenced and a NullPointerException
			    // escapes unwrapped.
			    Spec spec = m_specMgr.getSpec(specName);
			    AttributeDefinition attributeDefinition = spec.getAttributeDefinition(attributeDefinitionPath);
            	int[] wpcAttrGroupIds = m_attrDG.getAttributeGroupIdsForSpecNode(
                    getSpecId(spec),
                    getAttributeDefinitionId(attributeDefinition));
            	for (int i = 0; i < wpcAttrGroupIds.length; i++) {
            		attrCols.add((AttributeCollectionImpl) getByID(wpcAttrGroupIds[i]));
            	}
			}
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    ae);
        }
        return attrCols;
    }

    /**
     * Retrieves all attribute collections that are associated with the
     * passed in spec.
     * @param spec the spec.
     * @return collection of AttributeCollection objects.
     */
    public Collection<AttributeCollection> getAttributeCollections(Spec spec) {
        try {
            APIUtils.checkParameterForNull(spec, "spec"); //$NON-NLS-1$
            // Uses the dynamic-spec lookup for this spec, unlike the definition-based overloads,
            // which look up by spec node.
            int[] wpcAttrGroupIds = m_attrDG
                    .getAttributeGroupIdsForDynamicSpec(getSpecId(spec));
            Collection<AttributeCollection> attrCols = new ArrayList<AttributeCollection>();
            for (int i = 0; i < wpcAttrGroupIds.length; i++) {
                attrCols.add((AttributeCollectionImpl) getByID(wpcAttrGroupIds[i]));
            }
            return attrCols;
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    ae);
        }
    }

    /**
     * Retrieve the manager's name
     * @return the manager's name
     */
    public String getManagerName() {
        return AttributeCollectionManager.class.getName();
    }

    /**
     * Returns a string representation of the object
     * @return a string representation of the object
     */
    public String toString() {
        return AttributeCollectionManagerImpl.class.getName() + "[" + //$NON-NLS-1$
                getManagerName() + "]"; //$NON-NLS-1$
    }

    /**
     * Lookup an attribute collection by ID.
     * @param id the ID of the attribute collection.
     * @return the attribute collection with the given ID
     * @throws PIMInternalException if the attribute collection could not be found
     */
    public PIMObject getByID(int id) throws PIMInternalException {
        // There is no null check here, unlike getAttributeCollection(String), so the result for an
        // unknown id depends on how AttributeCollectionImpl handles a null group.
        IAttrGroup wpcAttrGroup = m_attrDG.getById(id);
        return new AttributeCollectionImpl(getContext(), wpcAttrGroup);
    }

    /**
     * Creates an AttributeCollectionViewData object based on the provided AttributeCollection and
     * Access Level.
     * @param attributeCollection The collection that the property collection view data represents.
     * @param accessLevel the access level of the view data.
     * @return An AttributeCollectionViewData object based on the provided AttributeCollection and
     * Access Level.
     */
    public AttributeCollectionViewData getAttributeCollectionViewData(
            AttributeCollection attributeCollection,
            AttributeCollectionViewData.AccessLevel accessLevel) {
        // Returns a new holder on every call; neither argument is checked for null.
        return new AttributeCollectionViewDataImpl(attributeCollection,
                accessLevel);
    }

    /**
     * Only SpecImpl instances are accepted; any other Spec implementation fails with a
     * ClassCastException.
     */
    private int getSpecId(Spec spec) {
        SpecImpl specImpl = (SpecImpl) spec;
        int id = specImpl.getID();
        return id;
    }

    private int getAttributeDefinitionId(
            AttributeDefinition attributeDefinition) {
        // Only AttributeDefinitionImpl instances are accepted, for the same reason.
        AttributeDefinitionImpl attributeDefinitionImpl = (AttributeDefinitionImpl) attributeDefinition;
        return attributeDefinitionImpl.getID();
    }

}
