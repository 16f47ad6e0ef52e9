/*
 * Adapts a category tree map to the public hierarchy-map API, where each mapping links a category
 * of a source hierarchy to one in a destination hierarchy. The constructor wraps the map's source
 * and destination trees once, and every category these methods return is built against the
 * matching wrapper. Adding, removing and listing mappings go to the underlying map, and save() is
 * the call that runs its toDB. Every backend AustinException is rethrown as a PIMInternalException
 * with a localized generic message, keeping the original as its cause.
 */
package com.ibm.ccd.api.hierarchy;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.hierarchy.category.CategoryImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTreeMap;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.hierarchy.HierarchyMap;
import com.ibm.pim.hierarchy.category.Category;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This class implements the HierarchyMap interface.  It delegates the API implementation
 * to the minimal services in the CategoryTreeMap class.
 *
 *
 */
public class HierarchyMapImpl implements HierarchyMap
{
    /**
     * Passed to every CategoryImpl this class creates, so returned categories share the caller's
     * context.
     */
    private DefaultContextImpl  m_context           = null;
    private ICategoryTreeMap    m_map;
    /**
     * Built once in the constructor; the hierarchy getters hand back this same instance on every
     * call.
     */
    private HierarchyImpl       m_srcHierarchy;
    private HierarchyImpl       m_dstHierarchy;

    /**
     * Public Constructor for use in API.
     * @param context The context of this.
     * @param map The underlying category tree map.
     * @throws PIMInternalException
     */
    public HierarchyMapImpl( DefaultContextImpl context, ICategoryTreeMap map ) throws PIMInternalException
    {
        m_context       = context;
        m_map           = map;
        // The map must be non-null, since its getSrc and getDst are called right away.
        m_srcHierarchy  = new HierarchyImpl( m_context, m_map.getSrc());
        m_dstHierarchy  = new HierarchyImpl( m_context, m_map.getDst());
    }

    @Override
    public void addMapping( Category sourceCategory, Category destinationCategory ) throws PIMInternalException, PIMAuthorizationException
    {
        // The null check runs before the cast and state check, so a missing argument is reported
        // under its parameter name. The casts mean any Category that is not a CategoryImpl fails
        // with a ClassCastException.
        APIUtils.checkParameterForNull( sourceCategory, "sourceCategory" );
        APIUtils.checkParameterForIllegalObjectState( (CategoryImpl)sourceCategory, "sourceCategory" );
        APIUtils.checkParameterForNull( destinationCategory, "destinationCategory" );
        APIUtils.checkParameterForIllegalObjectState( (CategoryImpl)destinationCategory, "destinationCategory" );

        try
        {
            ICategory srcCat = ( (CategoryImpl)sourceCategory ).getBaseCategory();
            ICategory dstCat = ( (CategoryImpl)destinationCategory ).getBaseCategory();
            // Adding passes the backing category objects, while removeMapping passes only their
            // integer IDs.
            m_map.addMapping( srcCat, dstCat );
        }
        catch( AustinException e )
        {
            // The message is looked up through the current thread's AustinContext rather than
            // m_context.
            throw new PIMInternalException( AustinContext.getCurrentContext().getMessage( ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ), e );
        }
    }

    @Override
    public Collection<Category> getDestinationCategories( Category sourceCategory ) throws PIMInternalException, PIMAuthorizationException
    {
        // Created before validation, so a source with no mappings yields an empty collection
        // rather than null.
        Collection<Category>    catCollection = new ArrayList<>();
        APIUtils.checkParameterForNull( sourceCategory, "sourceCategory" );
        APIUtils.checkParameterForIllegalObjectState( (CategoryImpl)sourceCategory, "sourceCategory" );

        try
        {
            int srcCategoryId = ( (CategoryImpl)sourceCategory ).getID();
            // Each element is cast to Integer. For example, an ID list of 12 and 40 yields two new
            // CategoryImpl objects tied to m_dstHierarchy, which places them on the destination
            // side.
            MultiTypeList dstIdList = m_map.getDstCategoryIdList( srcCategoryId );
            for( Object catId: dstIdList )
            {
                Category cat = new CategoryImpl( m_context, m_dstHierarchy, ((Integer)catId).intValue() );
                catCollection.add(cat);
            }
        }
        catch( AustinException e )
        {
            throw new PIMInternalException( AustinContext.getCurrentContext().getMessage( ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ), e );
        }

        return catCollection;
    }

    @Override
    public Hierarchy getDestinationHierarchy() throws PIMInternalException, PIMAuthorizationException
    {
        return (Hierarchy)m_dstHierarchy;
    }

    @Override
    public Collection<Category> getSourceCategories() throws PIMInternalException, PIMAuthorizationException
    {
        Collection<Category>    catCollection = new ArrayList<>();

        try
        {
            // The ID set is copied to an array before the loop. The result follows the set's
            // iteration order, and each call builds fresh category objects instead of reusing
            // earlier ones.
            Object[]  srcCatIdArray = m_map.getSrcCategoryIdSet().toArray();

            for ( Object catId: srcCatIdArray )
            {
                // Source categories are bound to m_srcHierarchy, unlike getDestinationCategories,
                // which binds to the destination hierarchy.
                Category cat = new CategoryImpl( m_context, m_srcHierarchy, ((Integer)catId).intValue() );
                catCollection.add(cat);
            }
        }
        catch( AustinException e )
        {
            throw new PIMInternalException( AustinContext.getCurrentContext().getMessage( ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ), e );
        }

        return catCollection;
    }

    @Override
    public Hierarchy getSourceHierarchy() throws PIMInternalException, PIMAuthorizationException
    {
        return (Hierarchy)m_srcHierarchy;
    }

    @Override
    public void removeAllMappings() throws PIMInternalException, PIMAuthorizationException
    {
        try
        {
            // Clears every mapping of the map in one backend call; no category arguments are
            // checked.
            m_map.removeAllMappings();
        }
        catch( AustinException e )
        {
            throw new PIMInternalException( AustinContext.getCurrentContext().getMessage( ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ), e );
        }
    }

    @Override
    public void removeMapping( Category sourceCategory, Category destinationCategory ) throws PIMInternalException, PIMAuthorizationException
    {
        APIUtils.checkParameterForNull( sourceCategory, "sourceCategory" );
        APIUtils.checkParameterForIllegalObjectState( (CategoryImpl)sourceCategory, "sourceCategory" );
        APIUtils.checkParameterForNull( destinationCategory, "destinationCategory" );
        APIUtils.checkParameterForIllegalObjectState( (CategoryImpl)destinationCategory, "destinationCategory" );

        try
        {
            int srcCategoryId = ( (CategoryImpl)sourceCategory ).getID();
            int dstCategoryId = ( (CategoryImpl)destinationCategory ).getID();
            // The pair is identified only by the two category IDs taken from the wrappers.
            m_map.removeMapping( srcCategoryId, dstCategoryId );
        }
        catch( AustinException e )
        {
            throw new PIMInternalException( AustinContext.getCurrentContext().getMessage( ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ), e );
        }
    }

    @Override
    public void save() throws PIMInternalException, PIMAuthorizationException
    {
        try
        {
            // The map is written with a null argument to toDB.
            m_map.toDB( null );
        }
        catch( AustinException e )
        {
            throw new PIMInternalException( AustinContext.getCurrentContext().getMessage( ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR ), e );
        }
    }

    /**
     * Returns the wrapped map object itself, so changes made through it show up in this wrapper
     * too.
     */
    public ICategoryTreeMap getBaseMap()
    {
        return this.m_map;
    }
}
