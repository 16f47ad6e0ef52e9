/*
 * Turns a PIMCollectionImpl's list of IDs into objects lazily, one position at a time. hasNext()
 * scans ahead and caches the next object, and next() hands that object out and moves the scan
 * position past it. For catalog, hierarchy, collaboration-area and organization resolvers, reset()
 * loads all IDs into an item or category set up front, and hasNext() builds objects from that
 * set's iterator instead of calling getByID per ID. The iterator reads the collection's live ID
 * list and compares modCount snapshots so that outside changes surface as
 * ConcurrentModificationException in next() and remove().
 */
package com.ibm.ccd.api.collection;

import com.ibm.ccd.api.collaboration.CollaborationCategoryImpl;
import com.ibm.ccd.api.collaboration.CollaborationItemImpl;
import com.ibm.ccd.content.common.CategorySet;
import com.ibm.ccd.content.common.ItemSet;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * An iterator over the objects in a PIMCollectionImpl object. For each valid
 * object ID in the specified source PIMCollectionImpl object, the iterator
 * will resolve the ID to a corresponding object and return that object from
 * the <code>next</code> method.
 */
class PIMObjectIterator<E> implements Iterator<E>
{
  public static final String copyright =
    "Licensed Material - Property of Example Vendor , "             //$NON-NLS-1$
  + "5725-E59. Copyright Example Vendor 2000, 2010 - All Rights Reserved. "         //$NON-NLS-1$
  + "US Government Users Restricted Rights - Use, duplication or disclosure "  //$NON-NLS-1$
  + "restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

  private PIMIDResolver m_resolver;
  /**
   * The collection's own ID list, read live by position rather than copied; remove() fetches it
   * again after each removal.
   */
  private List<Integer> m_sourceIDs;
  /**
   * m_curPos is where the next scan starts, m_lastPos is the index last returned by next() or -1
   * when remove() is not allowed, and m_peekPos is the index of the cached object or -1 when there
   * is none.
   */
  private int m_curPos, m_lastPos, m_peekPos;
  private E m_peekObj;
  /**
   * True when no cached object is waiting, either before the first scan or after next() consumed
   * it, so hasNext must scan again.
   */
  private boolean m_mustCallHasNext;
  private PIMCollectionImpl<E> m_collection;
  /**
   * Snapshot of the collection's modCount, taken by reset() and remove(); next() and remove()
   * throw when the two differ.
   */
  private int m_expectedModCount;
  private ItemSet m_itemSet = null;
  private CategorySet m_categorySet = null;
  /**
   * Iterators over the sets built in reset(); when present, positive IDs draw their objects from
   * these instead of from per-ID resolver lookups.
   */
  private Iterator m_itemSetIter = null;
  private Iterator m_categorySetIter = null;
  private boolean m_captureChanges = false;

  /**
   * Constructs a PIMObjectIterator over the objects referenced by the
   * specified PIMCollectionImpl.
   *
   * @param resolver PIMIDResolver to resolve IDs
   * @param collection PIMCollectionImpl to be iterated over
   */
  public PIMObjectIterator(PIMIDResolver resolver, PIMCollectionImpl<E>collection)
  {
    // init must run before reset, because reset reads m_collection and m_sourceIDs.
    init(resolver, collection, false);
    reset();
  }

  /**
   * Constructs a PIMObjectIterator over the objects referenced by the
   * specified PIMCollectionImpl.
   *
   * @param resolver PIMIDResolver to resolve IDs
   * @param collection PIMCollectionImpl to be iterated over
   * @param captureChanges boolean
   */
  public PIMObjectIterator(
    PIMIDResolver resolver,
    PIMCollectionImpl<E> collection,
    boolean captureChanges)
  {
    init(resolver, collection, captureChanges);
    reset();
  }

  private void init(PIMIDResolver resolver, PIMCollectionImpl<E> collection, boolean captureChanges)
  {
    m_resolver = resolver;
    m_collection = collection;
    m_sourceIDs = m_collection.getIDList();
    m_captureChanges = captureChanges;
  }

  @SuppressWarnings("unchecked")
  public boolean hasNext()
  {
    // A peek not yet taken by next() is answered again without advancing the prefetched set.
    if (!m_mustCallHasNext)
      return (m_peekObj != null);

    // Scans forward from m_curPos and stops at the first position that produces a non-null object,
    // skipping positions that produce null. For example, with IDs [5, 7, 9] and m_curPos 1, if
    // position 1 yields null the scan goes on and caches position 2's object with peekPos 2.
    int sourceIDsSize = m_sourceIDs.size();
    int peekPos = -1;
    E peekObj = null;
    for(int pos = m_curPos; (peekObj == null) && (pos < sourceIDsSize); ++pos)
    {
      boolean useGetById = false;
      
      // Only positive IDs use the set iterators, and other IDs fall back to getByID. When a set
      // iterator exists but has no next entry, or the resolver matches no branch, useGetById stays
      // false and this position yields null.
      if (m_sourceIDs.get(pos) > 0 && (m_itemSetIter != null || m_categorySetIter != null))
      {
   	    if (m_itemSetIter != null && m_itemSetIter.hasNext())
   	    {
   		  if (m_resolver instanceof com.ibm.ccd.api.catalog.CatalogImpl)
   		  {
   			com.ibm.ccd.api.catalog.CatalogImpl ctg = (com.ibm.ccd.api.catalog.CatalogImpl)m_resolver;
   			// A catalog can turn the item set off, in which case the ID is resolved on its own
   			// through getByID.
   			if (ctg.getUseItemSetWithPIMCollection())
   			{
   			  peekObj = (E)new com.ibm.ccd.api.catalog.item.ItemImpl(ctg.getContext(), (IItem)m_itemSetIter.next());
   			}
   			else
   			  useGetById = true;
   		  }
   		  else if (m_resolver instanceof com.ibm.ccd.api.collaboration.ItemCollaborationAreaImpl)
 		  {
   		    peekObj = (E)new CollaborationItemImpl(((com.ibm.ccd.api.collaboration.ItemCollaborationAreaImpl)m_resolver).getContext(), 
   		    	                                   (com.ibm.ccd.api.collaboration.ItemCollaborationAreaImpl)m_resolver, 
   		    	                                   (IItem)m_itemSetIter.next());
 		  }
   	    }
   	    else if (m_categorySetIter != null && m_categorySetIter.hasNext())
   	    {
  		  if (m_resolver instanceof com.ibm.ccd.api.hierarchy.HierarchyImpl)
   		  {
   			com.ibm.ccd.api.hierarchy.HierarchyImpl hie = (com.ibm.ccd.api.hierarchy.HierarchyImpl)m_resolver;
 			peekObj = (E)new com.ibm.ccd.api.hierarchy.category.CategoryImpl(hie.getContext(), hie, (ICategory)m_categorySetIter.next());
   		  }
    	  else if (m_resolver instanceof com.ibm.ccd.api.collaboration.CategoryCollaborationAreaImpl)
  		  {
    	    peekObj = (E)new CollaborationCategoryImpl(((com.ibm.ccd.api.collaboration.CategoryCollaborationAreaImpl)m_resolver).getContext(), 
    	                                               (com.ibm.ccd.api.collaboration.CategoryCollaborationAreaImpl)m_resolver, 
    	                                               (ICategory)m_categorySetIter.next());
  		  }
    	  else if (m_resolver instanceof com.ibm.ccd.api.organization.OrganizationHierarchyImpl)
    	  {
    	    com.ibm.ccd.api.organization.OrganizationHierarchyImpl hie = (com.ibm.ccd.api.organization.OrganizationHierarchyImpl)m_resolver;
    	      peekObj = (E)new com.ibm.ccd.api.organization.OrganizationImpl(hie.getContext(), hie, (ICategory)m_categorySetIter.next());
    	  }
    	}
      }
      else
    	useGetById = true;

      if (useGetById)
      {
    	peekObj = (E)m_resolver.getByID(m_sourceIDs.get(pos).intValue());  
      }
      // Set on every pass, so after the loop it holds the position that produced peekObj.
      peekPos = pos;
    }

    boolean result = (peekObj != null);
    m_peekPos = (result ? peekPos : -1);
    m_peekObj = peekObj;
    
    // At the end of the list the sets are dropped, but their iterators are kept.
    if (!result) {
    	m_itemSet = null;
    	m_categorySet = null;
    }
    // Caches the answer, so further hasNext calls and the next() that follows reuse it without
    // advancing any set iterator.
    m_mustCallHasNext = false;

    return result;
  }

  public E next()
  {
    // Checks for outside changes before anything is consumed.
    checkForStomp();

    if (m_mustCallHasNext)
      this.hasNext();

    // Marks the cached object as consumed, so the next hasNext or next scans again.
    m_mustCallHasNext = true;

    if (m_peekObj == null)
      throw new NoSuchElementException();

    // Resumes just past the returned position; returning the object at index 2 sets m_lastPos to 2
    // and m_curPos to 3.
    m_lastPos = m_peekPos;
    m_curPos = m_lastPos + 1;

    return m_peekObj;
  }

  public void remove()
  {
    // Only one remove is allowed per next(), since a successful remove resets m_lastPos to -1.
    if (m_lastPos == -1)
      throw new IllegalStateException();

    checkForStomp();

    try
    {
      // Removes by list index, which shifts later IDs left and increments the collection's
      // modCount; an out-of-range index means the list changed underneath this iterator.
      m_collection.remove(m_lastPos);
    }
    catch (IndexOutOfBoundsException e)
    {
      throw new ConcurrentModificationException();
    }

    m_sourceIDs = m_collection.getIDList();
    // The element after the removed one now sits at m_lastPos, so the scan resumes there; removing
    // index 3 makes the former index 4 the new index 3.
    m_curPos = m_lastPos;
    m_lastPos = -1;
    // Resyncs so that this iterator's own removal does not trip checkForStomp.
    m_expectedModCount = m_collection.modCount();
  }

  public void reset()
  {
    m_curPos = 0;
    m_lastPos = -1;
    m_mustCallHasNext = true;
    // Later next() and remove() calls are checked against this snapshot.
    m_expectedModCount = m_collection.modCount();
    
    if (m_resolver instanceof com.ibm.ccd.api.catalog.CatalogImpl || m_resolver instanceof com.ibm.ccd.api.hierarchy.HierarchyImpl ||
        m_resolver instanceof com.ibm.ccd.api.collaboration.ItemCollaborationAreaImpl || m_resolver instanceof com.ibm.ccd.api.collaboration.CategoryCollaborationAreaImpl ||
        m_resolver instanceof com.ibm.ccd.api.organization.OrganizationHierarchyImpl)
    {
      // Copies the IDs into an int array so the matching item or category set can load every entry
      // at once; the resolver's type decides which set and which base container are used.
      int entryIds[] = null;
      int idSize = m_sourceIDs.size();
  	  entryIds = new int[idSize];
      for (int count = 0; count < idSize; count++)
      {
    	entryIds[count] = m_sourceIDs.get(count);
      }

      if (m_resolver instanceof com.ibm.ccd.api.catalog.CatalogImpl)
      {
    	com.ibm.ccd.api.catalog.CatalogImpl ctg = (com.ibm.ccd.api.catalog.CatalogImpl)m_resolver;
    	m_itemSet = new ItemSet(ctg.getBaseCatalog(), entryIds, false, m_captureChanges);
      }
      else if (m_resolver instanceof com.ibm.ccd.api.hierarchy.HierarchyImpl)
      {
    	com.ibm.ccd.api.hierarchy.HierarchyImpl hie = (com.ibm.ccd.api.hierarchy.HierarchyImpl)m_resolver;
    	m_categorySet = new CategorySet(hie.getBaseCategoryTree(), entryIds, false);
      }
      else if (m_resolver instanceof com.ibm.ccd.api.collaboration.ItemCollaborationAreaImpl)
      {
    	com.ibm.ccd.api.collaboration.ItemCollaborationAreaImpl ca = (com.ibm.ccd.api.collaboration.ItemCollaborationAreaImpl)m_resolver;
    	m_itemSet = new ItemSet((ICatalog)ca.getBaseCollaborationArea().getContainer(), entryIds, false, m_captureChanges);
      }
      else if (m_resolver instanceof com.ibm.ccd.api.collaboration.CategoryCollaborationAreaImpl)
      {
    	com.ibm.ccd.api.collaboration.CategoryCollaborationAreaImpl ca = (com.ibm.ccd.api.collaboration.CategoryCollaborationAreaImpl)m_resolver;
    	m_categorySet = new CategorySet((ICategoryTree)ca.getBaseCollaborationArea().getContainer(), entryIds, false);
      }
      else if (m_resolver instanceof com.ibm.ccd.api.organization.OrganizationHierarchyImpl)
      {
    	com.ibm.ccd.api.organization.OrganizationHierarchyImpl hie = (com.ibm.ccd.api.organization.OrganizationHierarchyImpl)m_resolver;
    	m_categorySet = new CategorySet(hie.getBaseCategoryTree(), entryIds, false);
      }


      // Each set hands out one iterator, which hasNext then advances across positive IDs.
      if (m_itemSet != null)
    	m_itemSetIter = m_itemSet.getIterator();
      if (m_categorySet != null)
        m_categorySetIter = m_categorySet.getIterator();
    }
  }

  private final void checkForStomp()
  {
    // Any change to the collection's modCount since the last snapshot counts as a concurrent
    // modification, including changes made through the collection's own add or remove.
    if (m_expectedModCount != m_collection.modCount())
      throw new ConcurrentModificationException();
  }
}
