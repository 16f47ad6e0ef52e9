/*
 * Exposes workflow-level collaboration areas through the public API. Lookups by id or name wrap
 * the workflow-level ICollaborationArea in an item wrapper when its container is a catalog and in
 * a category wrapper otherwise, then apply the LIST permission check to the wrapper's access
 * control group. Creation methods check the name and the passed objects before building a new
 * wrapper. Listing methods collect area names for the current user, a user's roles or a role, and
 * resolve each name through the context's collaboration area manager. Each AustinException from
 * the workflow layer is rethrown as a PIMInternalException with a localized message.
 */
package com.ibm.ccd.api.collaboration;

import com.ibm.ccd.api.catalog.CatalogImpl;
import com.ibm.ccd.api.collection.PIMIDResolver;
import com.ibm.ccd.api.common.AbstractManager;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.hierarchy.HierarchyImpl;
import com.ibm.ccd.api.organization.AccessControlGroupImpl;
import com.ibm.ccd.api.organization.RoleImpl;
import com.ibm.ccd.api.organization.UserImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.api.utils.PIMStringValidator;
import com.ibm.ccd.api.workflow.WorkflowImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IWorkflowMgr;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.collaboration.CategoryCollaborationArea;
import com.ibm.pim.collaboration.CollaborationArea;
import com.ibm.pim.collaboration.CollaborationAreaManager;
import com.ibm.pim.collaboration.ItemCollaborationArea;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.organization.Performer;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.organization.Role;
import com.ibm.pim.organization.User;
import com.ibm.pim.workflow.Workflow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class CollaborationAreaManagerImpl extends AbstractManager implements CollaborationAreaManager, PIMIDResolver {

    public static final String copyright = "Licensed Material - Property of Example Corp , 5725-E59. Copyright Example Corp. 2000, 2010 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Taken once from the current context in the constructor and read only by
     * getNonEmptyCollaborationAreas; the id and name lookups ask the current context for its
     * workflow manager at call time instead.
     */
    private IWorkflowMgr m_wflMgr = null;

    /**
     * Argument names handed to the APIUtils checks so that a rejected parameter is named in the
     * resulting error.
     */
    private static final String PARAM_NAME_COL_AREA_NAME = "collaborationAreaName";
    private static final String PARAM_NAME_WORKFLOW = "workflow";
    private static final String PARAM_NAME_CATALOG = "catalog";
    private static final String PARAM_NAME_HIERARCHY = "hierarchy";

    // Constructor
    public CollaborationAreaManagerImpl(DefaultContextImpl ctx) {
        super(ctx);
        m_wflMgr = AustinContext.getCurrentContext().getWorkflowMgr();
    }

    /**
     * The public interface's class name; toString embeds it.
     */
    public String getManagerName() {
        return CollaborationAreaManager.class.getName();
    }

    /**
     * @see com.ibm.ccd.api.collection.PIMIDResolver#getByID(int)
     */
    public PIMObject getByID(int id) {
        // Stays null when no area has the id, since getCollaborationAreaById then returns null.
        PIMObject obj = null;

        try {
            obj = (PIMObject) getCollaborationAreaById(id);
        } catch (Exception e) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }

        return obj;
    }

    /**
     * @see com.ibm.pim.collaboration.CollaborationAreaManager#getCollaborationAreaById(int)
     */
    public CollaborationArea getCollaborationAreaById(int collaborationAreaId) {
        CollaborationArea colArea = null;
        try {
        	ICollaborationArea baseColArea = AustinContext.getCurrentContext().getWorkflowMgr().getCollaborationAreaById(collaborationAreaId);
        	// A missing area returns null at once, before any permission check.
        	if (baseColArea == null)
				return null;
			// Chooses the wrapper by container type: an area built over a catalog becomes an
			// ItemCollaborationAreaImpl, and one over a hierarchy falls to
			// CategoryCollaborationAreaImpl.
			if (baseColArea.isContainerTypeCatalog())
				colArea = new ItemCollaborationAreaImpl(getContext(), baseColArea);
			else
				colArea = new CategoryCollaborationAreaImpl(getContext(), baseColArea);
			// The check can only run after wrapping, because the group id is read from the
			// wrapper; the cast needs the group to be an AccessControlGroupImpl.
			checkAccess(Permission.COLLABORATION_AREA_LIST, ((AccessControlGroupImpl)colArea.getAccessControlGroup()).getID());
        } catch (AustinException ae) {
        	throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        return colArea;
    }
    
    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Yields, for example,
        // "com.ibm.ccd.api.collaboration.CollaborationAreaManagerImpl[com.ibm.pim.collaboration.CollaborationAreaManager]".
        return CollaborationAreaManagerImpl.class.getName() + "[" + getManagerName() + "]";
    }

    public ItemCollaborationArea createItemCollaborationArea(String collaborationAreaName, Workflow workflow, Catalog catalog){     

        // The null check runs first, then the null-or-empty check rejects "" as well.
        APIUtils.checkParameterForNull(collaborationAreaName, PARAM_NAME_COL_AREA_NAME);
        APIUtils.checkParameterForNullOrEmpty(collaborationAreaName, PARAM_NAME_COL_AREA_NAME);
        APIUtils.checkParameterForNull(workflow, PARAM_NAME_WORKFLOW);
        APIUtils.checkParameterForNull(catalog, PARAM_NAME_CATALOG);
        
        // Naming rules are applied only once the name is known to be non-null and non-empty.
        PIMStringValidator.getInstance().checkNamingString(collaborationAreaName);
        // The casts require the implementation classes; any other Workflow or Catalog
        // implementation fails with ClassCastException before its state is checked.
        APIUtils.checkParameterForIllegalObjectState((WorkflowImpl)workflow, PARAM_NAME_WORKFLOW);
        APIUtils.checkParameterForIllegalObjectState((CatalogImpl)catalog, PARAM_NAME_CATALOG);
        ItemCollaborationArea itemColArea = null;
        try {
            // Building the wrapper with a name, workflow and catalog is the creation step itself;
            // an AustinException from it surfaces as PIMInternalException.
            itemColArea = new ItemCollaborationAreaImpl(getContext(), collaborationAreaName, workflow, catalog);
        }catch (AustinException ae) {
        	throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        return itemColArea;

    }
    
    /**
     * Follows the same order of checks as item creation, with a hierarchy in place of a catalog.
     */
    public CategoryCollaborationArea createCategoryCollaborationArea(String collaborationAreaName, Workflow workflow, Hierarchy hierarchy){     

        APIUtils.checkParameterForNull(collaborationAreaName, PARAM_NAME_COL_AREA_NAME);
        APIUtils.checkParameterForNullOrEmpty(collaborationAreaName, PARAM_NAME_COL_AREA_NAME);
        APIUtils.checkParameterForNull(workflow, PARAM_NAME_WORKFLOW);
        APIUtils.checkParameterForNull(hierarchy, PARAM_NAME_HIERARCHY);
        
        PIMStringValidator.getInstance().checkNamingString(collaborationAreaName);
        APIUtils.checkParameterForIllegalObjectState((WorkflowImpl)workflow, PARAM_NAME_WORKFLOW);
        // As with catalogs, a Hierarchy that is not a HierarchyImpl fails on the cast.
        APIUtils.checkParameterForIllegalObjectState((HierarchyImpl)hierarchy, PARAM_NAME_HIERARCHY);
        CategoryCollaborationArea catColArea = null;
        try {
            catColArea = new CategoryCollaborationAreaImpl(getContext(), collaborationAreaName, workflow, hierarchy);
        }catch (AustinException ae) {
        	throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        return catColArea;

    }
    
    /**
     * @see com.ibm.pim.collaboration.CollaborationAreaManager#getCollaborationAreas()
     */
    public Collection<CollaborationArea> getCollaborationAreas() {
    	try {
    		
    		// Left null when the workflow layer supplies no name array, so callers can get null
    		// rather than an empty collection.
    		Collection<CollaborationArea> colAreas = null;
	
    		//get colareanames for the current user (workflow level)
    		//loop through the names and get the CollaborationArea Object
    		String[] colAreaNames = com.ibm.ccd.workflow.common.CollaborationArea.getColAreaNamesForUser();
    		
    		if (null != colAreaNames){
	    		// Sized to the name count; entries keep the order in which the names arrive.
	    		colAreas = new ArrayList<CollaborationArea>(colAreaNames.length);

	    		for (int i=0; i<colAreaNames.length; i++) {
	    			String colAreaName = colAreaNames[i];	
	    			// Resolving through getCollaborationArea runs the name lookup, wrapping and
	    			// LIST check once for each name.
	    			CollaborationArea collaborationArea = getContext().getCollaborationAreaManager().getCollaborationArea(colAreaName);
	    			colAreas.add(collaborationArea);
	    		}
    		}
    		
    		return colAreas;
    		
    	}catch (AustinException ae) {
    		throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
    				ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
    	}
    	
    }
    
    /**
     * Returns the collaboration areas of the current user that have at least one entry.
     */
    public Collection<CollaborationArea> getNonEmptyCollaborationAreas() {
    	try {
    		
    		// As in getCollaborationAreas, the result is null when no name array comes back.
    		Collection<CollaborationArea> colAreas = null;
	
    		//get colareanames for the current user (workflow level)
    		//loop through the names and get the CollaborationArea Object
    		String[] colAreaNames = com.ibm.ccd.workflow.common.CollaborationArea.getColAreaNamesForUser();
    		
    		if (null != colAreaNames){
	    		colAreas = new ArrayList<CollaborationArea>(colAreaNames.length);

	    		for (int i=0; i<colAreaNames.length; i++) {
	    			String colAreaName = colAreaNames[i];	
	    			// Counts entries on the workflow-level object first, so areas with no entries
	    			// are skipped before any wrapper is built.
	    			ICollaborationArea colArea = m_wflMgr.getCollaborationAreaByName(colAreaName);
	    			int countOfEntries = colArea.getAllEntriesCount();
	    			// Only a count of at least one adds the area; an area with zero entries is
	    			// left out entirely.
	    			if (countOfEntries > 0) {
	    				CollaborationArea collaborationArea = getContext().getCollaborationAreaManager().getCollaborationArea(colAreaName);
	    				colAreas.add(collaborationArea);
	    			}
	    		}
    		}
    		
    		return colAreas;
    		
    	}catch (AustinException ae) {
    		throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
    				ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
    	}
    	
    }
    

    /* (non-Javadoc)
     * @see com.ibm.pim.collaboration.CollaborationAreaManager#getCollaborationAreas(com.ibm.pim.organization.Performer)
     */
    public Collection<CollaborationArea> getCollaborationAreas(Performer performer) {
        // A null performer is rejected before any lookup starts.
        APIUtils.checkParameterForNull(performer, "performer");
        Collection<CollaborationArea> colAreas = null;
        try {
            //get colareanames for the performer
            //loop through the names and get the CollaborationArea Object
            String[] colAreaNames = new String[0];
            
            // For a user, the names of all the user's roles are concatenated without removing
            // duplicates; roles holding {X, Y} and {Y} give X, Y, Y, and so three entries.
            if (performer instanceof User){
                ArrayList<String> alColAreaNames = new ArrayList<String>();
                PIMCollection<Role> rolesForUser = ((UserImpl)performer).getRoles();
                for (Role role : rolesForUser){
                    //collect the collab area names of each role assigned to the user
                    List<String> al = Arrays.asList(com.ibm.ccd.workflow.common.CollaborationArea.getColAreaNamesForRole(((RoleImpl)role).getID()));
                    alColAreaNames.addAll(al);
                }
                // toArray always returns an array, so on the user path the later null test always
                // passes.
                colAreaNames = alColAreaNames.toArray(new String[0]);
            }
            else {
                // Every performer that is not a User is cast to RoleImpl here.
                colAreaNames = com.ibm.ccd.workflow.common.CollaborationArea.getColAreaNamesForRole(((RoleImpl)performer).getID());
            }
            
            // Only the role path can arrive here with a null array, and only if
            // getColAreaNamesForRole returns null.
            if (null != colAreaNames){
                colAreas = new ArrayList<CollaborationArea>(colAreaNames.length);

                for (int i=0; i<colAreaNames.length; i++) {
                    String colAreaName = colAreaNames[i]; 
                    // Each name goes through getCollaborationArea, so wrapping and the LIST check
                    // are applied one name at a time.
                    CollaborationArea colArea = getContext().getCollaborationAreaManager().getCollaborationArea(colAreaName);
                    colAreas.add(colArea);
                }
            }
            return colAreas;
        }
        catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }
    
    
    /**
     * @see com.ibm.pim.collaboration.CollaborationAreaManager#getCollaborationArea(String)
     */
    public CollaborationArea getCollaborationArea(String collaborationAreaName) {
    	CollaborationArea colArea = null;
        try {
        	// The null check runs inside the try block, but its exception escapes unless it is an
        	// AustinException.
        	APIUtils.checkParameterForNull(collaborationAreaName, PARAM_NAME_COL_AREA_NAME);
        	// Unlike getNonEmptyCollaborationAreas, this lookup passes a second argument of false.
        	ICollaborationArea baseColArea = AustinContext.getCurrentContext().getWorkflowMgr().getCollaborationAreaByName(collaborationAreaName,false);
        	if (baseColArea == null) {
        		return null;
        	}
			// Uses the same container-type rule as getCollaborationAreaById: a catalog container
			// gives an item area, anything else a category area.
			if (baseColArea.isContainerTypeCatalog()) {
				colArea = new ItemCollaborationAreaImpl(getContext(), baseColArea);
			} else {
				colArea = new CategoryCollaborationAreaImpl(getContext(), baseColArea);
			}
			// getCollaborationAreaById applies the same LIST permission check to the
			// wrapper.
			if (colArea != null) {
                // Check access to collaboration area
                checkAccess(Permission.COLLABORATION_AREA_LIST, ((AccessControlGroupImpl)colArea.getAccessControlGroup()).getID());
            }
		} catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext()
                    .getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
		// Holds null only when the name was not found; otherwise it holds the wrapper that passed
		// the LIST check.
		return colArea;
    }
}
