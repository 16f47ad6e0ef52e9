/*
 * Exposes a container's scripts, collaboration areas, user-defined attribute collection and
 * check-out state through the PIM API by delegating to an IContainer held in m_container.
 * Subclasses must call setBaseContainer before using the accessors, because getBaseContainer
 * throws IllegalStateException while that reference is null, which is also the state after
 * deleteContainer. Script getters turn a container Script into a DocumentImpl at "/" plus the
 * script path, while setters store only the name taken from a docstore document's path. Each
 * AustinException caught here is rethrown as PIMInternalException carrying the localized
 * unexpected-internal-error message and the original cause. Setters raise the inherited
 * updateRequired flag only after the container accepted the new value.
 */
package com.ibm.ccd.api.common;

import com.ibm.ccd.api.attribute.AttributeCollectionImpl;
import com.ibm.ccd.api.collaboration.CategoryCollaborationAreaImpl;
import com.ibm.ccd.api.collaboration.ItemCollaborationAreaImpl;
import com.ibm.ccd.api.docstore.DocumentImpl;
import com.ibm.ccd.api.organization.AuthorizationHelperImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ContainerAttributeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.common.AbstractContainer;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.pim.attribute.AttributeCollection;
import com.ibm.pim.collaboration.CollaborationArea;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.Context;
import com.ibm.pim.docstore.Document;
import com.ibm.pim.organization.Permission;

import java.util.ArrayList;
import java.util.Collection;

public abstract class AbstractContainerImpl extends PIMObject {

	/**
	 * Wrapped internal container; null until setBaseContainer runs and again after
	 * deleteContainer, and every method that goes through getBaseContainer fails while it is null.
	 */
	private IContainer m_container = null;

	public AbstractContainerImpl(Context context, int id)
			throws PIMInternalException {
		super(context, id);
	}

	
	/**
	 * Returns true in every case; afterwards getBaseContainer throws and isCheckedOut answers
	 * false without consulting anything.
	 */
	protected boolean deleteContainer() throws PIMInternalException,
			PIMAuthorizationException {
		// Only clears the base container reference.
		m_container = null;
		return true;
	}

	/**
	 * Single gate for reaching the internal container, so a missing reference surfaces as an
	 * IllegalStateException with a localized message rather than a NullPointerException deeper in
	 * a call.
	 */
	public IContainer getBaseContainer() {
		if (null == m_container) {
			throw new IllegalStateException(AustinContext.getCurrentContext()
					.getMessage(
							ResourceList.JAVAAPI_ERROR_JAVA_API_OBJECT_REFERENCE_CANNOT_BE_ACCESSIBLE));
		}
		return m_container;
	}

	/**
	 * Returns null when the container has no entry build script; otherwise builds a document whose
	 * path is the script path with a leading slash, so a script path "scripts/build" yields
	 * "/scripts/build".
	 */
	public Document getBuildScript() throws PIMInternalException,
			PIMAuthorizationException {
		String scriptPath = null;
        Document buildScript = null;
         try {
            Script script = getBaseContainer().getEntryBuildScript();
            if (null != script){
                scriptPath = "/" + script.getScriptPath();
            }
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext
                    .getCurrentContext().getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                            ae);
        }
        if (null != scriptPath){
            buildScript = new DocumentImpl(getContext(), scriptPath);
        }
        return buildScript;

	}

	/**
	 * Lists only the collaboration areas whose source is this container and that the current user
	 * may list; an empty list, not null, comes back when there are none.
	 */
	public Collection<? extends CollaborationArea> getCollaborationAreas()
			throws PIMInternalException, PIMAuthorizationException {
        ArrayList<CollaborationArea> collabAreas = new ArrayList<CollaborationArea>();
        try {
            ICollaborationArea[] colAreas = AustinContext.getCurrentContext()
                        .getWorkflowMgr().getCollaborationAreasBySrcContainer(
                                getBaseContainer());
            if (null != colAreas && colAreas.length > 0) {
                for (int i = 0; i < colAreas.length; i++) {
                    ICollaborationArea colArea = colAreas[i];

                    // Areas without COLLABORATION_AREA_LIST permission on their object group are
                    // skipped silently instead of raising PIMAuthorizationException.
                    if (AuthorizationHelperImpl.getInstance().hasAccess(
                            Permission.COLLABORATION_AREA_LIST,
                            colArea.getObjectGroupId())) {

                        // Catalog-based areas become item collaboration areas and all others
                        // category collaboration areas, so each permitted area is wrapped exactly
                        // once.
                        if (colArea.isContainerTypeCatalog()) {
                            collabAreas.add(new ItemCollaborationAreaImpl(
                                    getContext(), colArea));
                        } else if (!colArea.isContainerTypeCatalog()) {
                            collabAreas.add(new CategoryCollaborationAreaImpl(
                                    getContext(), colArea));
                        }
                    }

                }
            }
            return collabAreas;
        }
        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    ae);
        }

	}

	/**
	 * Unlike getCollaborationAreas, applies no permission filter and wraps nothing, returning the
	 * raw IDs of every non-null area whose source is this container.
	 */
	public int[] getCollaborationAreasIds() {
		FastIntArrayList list = new FastIntArrayList();
        ICollaborationArea[] colAreas = AustinContext.getCurrentContext()
                .getWorkflowMgr().getCollaborationAreasBySrcContainer(
                        getBaseContainer());

        if (null != colAreas && colAreas.length > 0) {
            for (int i = 0; i < colAreas.length; i++) {
                ICollaborationArea colArea = colAreas[i];
                // Null slots in the returned array are skipped, so areas with IDs 7, a null entry
                // and 9 give the IDs 7 and 9.
                if (null != colArea) {
                    list.add(colArea.getId());
                }
            }
        }
        return list.toNativeArray();
	}

	/**
	 * Same steps as getBuildScript, but reads the script held under the post-save script attribute
	 * that setPostSaveScript writes.
	 */
	public Document getPostSaveScript() throws PIMInternalException,
			PIMAuthorizationException {
		String scriptPath = null;
        Document buildScript = null;
         try {
            Script script = getBaseContainer().getScript(ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM);
            if (null != script){
                scriptPath = "/" + script.getScriptPath();
            }
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext
                    .getCurrentContext().getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                            ae);
        }
        if (null != scriptPath){
            buildScript = new DocumentImpl(getContext(), scriptPath);
        }
        return buildScript;
	}

	/**
	 * Same steps as getBuildScript, reading the script stored under SCRIPT_NAME_ENUM, which
	 * setPostScript writes.
	 */
	public Document getPostScript() throws PIMInternalException,
			PIMAuthorizationException {
		String scriptPath = null;
        Document buildScript = null;
         try {
            Script script = getBaseContainer().getScript(ContainerAttributeEnum.SCRIPT_NAME_ENUM);
            if (null != script){
                scriptPath = "/" + script.getScriptPath();
            }
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext
                    .getCurrentContext().getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                            ae);
        }
        if (null != scriptPath){
            buildScript = new DocumentImpl(getContext(), scriptPath);
        }
        return buildScript;

	}

	/**
	 * Same steps as getBuildScript, reading the pre-script attribute that setPreScript writes.
	 */
	public Document getPreScript() throws PIMInternalException,
			PIMAuthorizationException {
		String scriptPath = null;
        Document buildScript = null;
         try {
            Script script = getBaseContainer().getScript(ContainerAttributeEnum.PRE_SCRIPT_NAME_ENUM);
            if (null != script){
                scriptPath = "/" + script.getScriptPath();
            }
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext
                    .getCurrentContext().getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                            ae);
        }
        if (null != scriptPath){
            buildScript = new DocumentImpl(getContext(), scriptPath);
        }
        return buildScript;
	}

	/**
	 * Returns null when the container has no user-defined core attribute group, otherwise a fresh
	 * wrapper around that group on each call.
	 */
	public AttributeCollection getUserDefinedAttributeCollection()
			throws PIMInternalException, PIMAuthorizationException {
		try {
            IAttrGroup coreColl = getBaseContainer().getUserDefinedCoreAttributeGroup();
            if (null == coreColl) {
                return null;
            }
            return new AttributeCollectionImpl(getContext(), coreColl);
        }
        catch (AustinException e) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    e);
        }
	}

	/**
	 * Reports an entry as checked out when the container holds non-empty collaboration info for
	 * the given primary key.
	 */
	public boolean isCheckedOut(String primaryKey) throws PIMInternalException,
			PIMAuthorizationException {

        boolean isCheckedOut = false;
        try {

            // Tests the field directly rather than calling getBaseContainer, so a missing
            // container or a null key yields false instead of IllegalStateException.
            if (null == m_container || null == primaryKey) {
                return isCheckedOut;
            }
            // The cast is needed to reach getEntryCollabInfoByPrimaryKey, and a container of
            // another IContainer type fails here with ClassCastException.
            String collabInfo = ((AbstractContainer) getBaseContainer()).getEntryCollabInfoByPrimaryKey(
                    primaryKey);

            // A null or empty collaboration string both mean not checked out; any other text,
            // whatever its content, means checked out.
            if (null != collabInfo) {
                if (collabInfo != null && (!"".equals(collabInfo))){
                    isCheckedOut = true;
                }
                return isCheckedOut;
            }

            return false;

        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    ae);
        }
	}


	/**
	 * Stores only the script name taken from the document's path, through the container's
	 * dedicated build-script setter; a null document fails when its path is read.
	 */
	public void setBuildScript(Document docStoreDoc)
			throws PIMInternalException, PIMAuthorizationException {
		String scriptName;
		try {
			scriptName = StringUtils.getNameFromPath(docStoreDoc.getPath());
            getBaseContainer().setEntryBuildScript(scriptName);
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    ae);
        }
        // Reached only when the container accepted the value, so a wrapped failure leaves the
        // inherited updateRequired flag untouched.
        updateRequired = true;
	}
	
	/**
	 * Must be called before any accessor that goes through getBaseContainer; passing null restores
	 * the state that deleteContainer leaves.
	 */
	protected void setBaseContainer(IContainer container) {
        m_container = container;
    }

	/**
	 * Writes the script name straight into the post-save script attribute by its database key,
	 * unlike setBuildScript, which uses the container's build-script setter.
	 */
	public void setPostSaveScript(Document docStoreDoc)
			throws PIMInternalException, PIMAuthorizationException {
		// The name is resolved before the try block here, so an error from reading the path is not
		// wrapped as PIMInternalException.
		String scriptName = StringUtils
        .getNameFromPath(docStoreDoc.getPath());
		try {
			getBaseContainer().setAttributeValue(
					ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM.db,
					scriptName);
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    ae);
		}
		updateRequired = true;

	}

	/**
	 * Writes under SCRIPT_NAME_ENUM, the same attribute getPostScript reads, so the two form a
	 * pair.
	 */
	public void setPostScript(Document docStoreDoc)
			throws PIMInternalException, PIMAuthorizationException {
		String scriptName = StringUtils
		.getNameFromPath(docStoreDoc.getPath());
		try {
			getBaseContainer().setAttributeValue(
					ContainerAttributeEnum.SCRIPT_NAME_ENUM.db,
					scriptName);
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    ae);
		}
		updateRequired = true;

	}

	/**
	 * Writes under PRE_SCRIPT_NAME_ENUM, the attribute getPreScript reads back.
	 */
	public void setPreScript(Document docStoreDoc)
			throws PIMInternalException, PIMAuthorizationException {
		String scriptName = StringUtils
		.getNameFromPath(docStoreDoc.getPath());
		try {
			getBaseContainer().setAttributeValue(
					ContainerAttributeEnum.PRE_SCRIPT_NAME_ENUM.db,
					scriptName);
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(
                            ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    ae);
		}
		updateRequired = true;

	}

	/**
	 * Stores the collection's ID as a decimal string in the user-defined core attribute group
	 * attribute, so an ID of 42 is saved as "42"; the argument must be an AttributeCollectionImpl
	 * or the cast throws ClassCastException, and a null argument throws NullPointerException when
	 * its ID is read.
	 */
	public void setUserDefinedAttributeCollection(
			AttributeCollection attributeCollection)
			throws PIMInternalException, PIMAuthorizationException {
		try {
            getBaseContainer().setAttributeValue(
                            ContainerAttributeEnum.USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM.db,
                            ((AttributeCollectionImpl) attributeCollection)
                                    .getID() + "");
            // Set inside the try, after the write succeeded, matching the other setters.
            updateRequired = true;
        }
        catch (AustinException e) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                    e);
        }



	}
}
