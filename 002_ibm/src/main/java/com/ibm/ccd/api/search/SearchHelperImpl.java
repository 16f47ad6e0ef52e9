/*
 * Creates SavedSearchImpl objects for the search API. They are either new, unsaved searches for a
 * given container, or searches rebuilt from stored search-template rows found for the current user
 * and company. Each create method checks its arguments, then casts the public interface to its
 * implementation class to reach the underlying container object, so arguments of other
 * implementation classes fail with ClassCastException. The lookup methods take the user and
 * company from the current context and the DB context from the current thread. They wrap each row
 * in SavedSearchImpl and turn AustinException into PIMInternalException with the generic
 * unexpected-error message.
 */
package com.ibm.ccd.api.search;

import com.ibm.ccd.api.catalog.CatalogImpl;
import com.ibm.ccd.api.collaboration.CollaborationStepImpl;
import com.ibm.ccd.api.collaboration.EntryCollaborationAreaImpl;
import com.ibm.ccd.api.hierarchy.HierarchyImpl;
import com.ibm.ccd.api.organization.OrganizationHierarchyImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenRssSstSearchTemplate;
import com.ibm.ccd.common.gendb.GenRssSstSearchTemplateTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.collaboration.CollaborationArea;
import com.ibm.pim.collaboration.CollaborationStep;
import com.ibm.pim.common.PIMObject;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.organization.OrganizationHierarchy;
import com.ibm.pim.search.SavedSearch;
import com.ibm.pim.search.SearchHelper;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Implementation of the helper class for the searching APIs
 */
public class SearchHelperImpl implements SearchHelper {

    /* (non-Javadoc)
     * @see com.ibm.pim.search.SearchHelper#createSavedSearch(com.ibm.pim.catalog.Catalog, java.lang.String, com.ibm.pim.search.SavedSearch.Type)
     */
    public SavedSearch createSavedSearch(Catalog catalog, String name, SavedSearch.Type type) {
        // A null catalog or type, or a null or empty name, is rejected before anything is built.
        APIUtils.checkParameterForNull(catalog,"catalog");
        APIUtils.checkParameterForNullOrEmpty(name,"name");
        APIUtils.checkParameterForNull(type,"type");
        
        // The unwrapped catalog becomes the container, giving container type CATALOG with the
        // catalog's id.
        return new SavedSearchImpl(name, type, ((CatalogImpl)catalog).getBaseCatalog());
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.search.SearchHelper#createSavedSearch(com.ibm.pim.hierarchy.Hierarchy, java.lang.String, com.ibm.pim.search.SavedSearch.Type)
     */
    public SavedSearch createSavedSearch(Hierarchy hierarchy, String name, SavedSearch.Type type) {
        APIUtils.checkParameterForNull(hierarchy,"hierarchy");
        APIUtils.checkParameterForNullOrEmpty(name,"name");
        APIUtils.checkParameterForNull(type,"type");
        
        // The base category tree gives container type HIERARCHY.
        return new SavedSearchImpl(name, type, ((HierarchyImpl)hierarchy).getBaseCategoryTree());
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.search.SearchHelper#createSavedSearch(com.ibm.pim.organization.OrganizationHierarchy, java.lang.String, com.ibm.pim.search.SavedSearch.Type)
     */
    public SavedSearch createSavedSearch(OrganizationHierarchy orgHierarchy, String name, SavedSearch.Type type) {
        APIUtils.checkParameterForNull(orgHierarchy,"hierarchy");
        APIUtils.checkParameterForNullOrEmpty(name,"name");
        APIUtils.checkParameterForNull(type,"type");
        
        // Organization hierarchies go through the same category-tree constructor, so they are
        // stored with container type HIERARCHY, exactly like plain hierarchies.
        return new SavedSearchImpl(name, type, ((OrganizationHierarchyImpl)orgHierarchy).getBaseCategoryTree());        
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.search.SearchHelper#createSavedSearch(com.ibm.pim.collaboration.CollaborationArea, com.ibm.pim.collaboration.CollaborationStep, java.lang.String, com.ibm.pim.search.SavedSearch.Type)
     */
    public SavedSearch createSavedSearch(
            CollaborationArea collaborationArea,
            CollaborationStep step, 
            String name, 
            SavedSearch.Type type) {
        APIUtils.checkParameterForNull(collaborationArea,"collaborationArea");
        APIUtils.checkParameterForNull(step,"step");
        APIUtils.checkParameterForNullOrEmpty(name,"name");
        APIUtils.checkParameterForNull(type,"type");

        // Both area and step are kept on the search, but the container id comes from the area
        // alone.
        return new SavedSearchImpl(
                name, 
                type, 
                ((EntryCollaborationAreaImpl)collaborationArea).getBaseCollaborationArea(), 
                ((CollaborationStepImpl)step).getBaseCollaborationStep());
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.search.SearchHelper#getSavedSearch(java.lang.String)
     */
    public SavedSearch getSavedSearch(String name) {
        APIUtils.checkParameterForNullOrEmpty(name,"name");

        try {
            // Looks up one row by name, current user id and company id.
            GenRssSstSearchTemplate genObj = 
                GenRssSstSearchTemplateTable.getByNameUser(ThreadResource.getResourceForCurrentThread().getDBContext(), name, 
                        AustinContext.getCurrentContext().getSecurityContext().getUserId(), 
                        AustinContext.getCurrentContext().getCompanyId()) ;
            // A missing row yields null rather than an exception.
            if(genObj == null) 
                return null;
            
            return new SavedSearchImpl(genObj);
            
        } catch(AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.search.SearchHelper#getSavedSearches(com.ibm.pim.search.SavedSearch.Type)
     */
    public Collection<SavedSearch> getSavedSearches(SavedSearch.Type type) {
        APIUtils.checkParameterForNull(type,"type");
        AustinContext ctx = AustinContext.getCurrentContext();
        Collection <SavedSearch> savedSearches = new ArrayList<SavedSearch>();
        try {
            // Rows are matched by user id, the enum constant's name and company id.
            GenRssSstSearchTemplate[] searches = GenRssSstSearchTemplateTable.getByUserType(ThreadResource.getResourceForCurrentThread().getDBContext(), 
                                                                               ctx.getSecurityContext().getUserId(), 
                                                                               type.name(), 
                                                                               ctx.getCompanyId());
            for(GenRssSstSearchTemplate search : searches) {
                savedSearches.add(new SavedSearchImpl(search));
            }            
            // An empty array of rows gives an empty list.
            return savedSearches;
        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.pim.search.SearchHelper#getDefaultSearchTemplate(com.ibm.pim.common.PIMObject)
     */
    public SavedSearch getDefaultSearchTemplate(PIMObject pimObj) {
        AustinContext ctx = AustinContext.getCurrentContext();
        SavedSearch defaultSearchTemplate = null;
        try {
            // 't' is the flag getGenRssSearchTemplate writes for a default search, and pimObj's id
            // is passed as the container id to match.
            GenRssSstSearchTemplate genObj = GenRssSstSearchTemplateTable.getByDefaultUser(ThreadResource.getResourceForCurrentThread().getDBContext(), 
                                                                                ctx.getSecurityContext().getUserId(), 
                                                                                't',
                                                                                pimObj.getId(), 
                                                                                ctx.getCompanyId());
            // With no default template for that container, null is returned.
            if(genObj == null) 
                return null;
            defaultSearchTemplate = new SavedSearchImpl(genObj);            
            return defaultSearchTemplate;

        } catch (AustinException ae) {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

}
