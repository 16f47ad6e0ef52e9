package com.ibm.ccd.api.collection;

import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.locale.ResourceConstants1;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.exceptions.PIMInternalException;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Keeps each ID twice: the list holds order and duplicates and is the element sequence for size,
 * toArray, equals and iteration, while the sorted set holds each distinct ID once for fast
 * contains checks.
 */
public class PIMCollectionImpl<E> extends AbstractCollection<E> implements
		PIMCollection<E> {

	private PIMIDResolver m_resolver;

	/**
	 * This list contains the data structure to use when the toArray methods are
	 * called. It is synchronized with the m_objIDs structure to make it
	 * possible for multiple identical IDs to exist in the PIMCollection.
	 */
	private ArrayList<Integer> m_sourceIDList;

	/**
	 * This set contains a sorted, non-destructive list of all IDs referenced by
	 * this collection. This is the data structure that is searched whenever the
	 * contains methods are called. This data structure is also used when
	 * adding/removing objects from the collection.
	 */
	private TreeSet<Integer> m_objIDs;

	/**
	 * Track changes to the actual collection so that iterators can fail fast.
	 */
	private transient int m_modCount = 0;

	/**
	 * The flag to indicate if the changes need to be captured into a capture
	 * area.
	 */
	private boolean m_captureChanges = false;

	public static final String copyright = "Licensed Material - Property of Example Vendor , 5725-E59. " //$NON-NLS-1$
			+ "Copyright Example Vendor 2000, 2010 - All Rights Reserved. " //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
			+ "restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	/**
	 * Class constructor
	 * 
	 * @param resolver
	 *            the resolver that created this PIMCollection
	 * @param ids
	 *            an array of IDs of objects in the collection
	 * @throws IllegalArgumentException
	 *             If the resolver or the input ids are null.
	 */
	public PIMCollectionImpl(PIMIDResolver resolver, int[] ids)
			throws PIMInternalException {
		// Resolver and ids must both be non-null; either one missing throws
		// IllegalArgumentException.
		if (resolver == null) {
			throw new IllegalArgumentException(AustinContext.getCurrentContext()
					.getMessage(ResourceConstants1.JAVAAPI_ERROR_COLLECTION_DOES_NOT_SUPPORT_NULL_ENTRIES));
		}

		if (ids == null) {
			throw new IllegalArgumentException(AustinContext.getCurrentContext()
					.getMessage(ResourceConstants1.JAVAAPI_ERROR_COLLECTION_DOES_NOT_SUPPORT_NULL_ENTRIES));
		}

		m_resolver = resolver;

		// Instantiate the list of ID's maintained for linear searches.
		Integer[] temp = new Integer[ids.length];
		int imax = temp.length;
		for (int i = 0; i < imax; i++) {
			temp[i] = new Integer(ids[i]);
		}
		// For ids {5, 3, 5}, the list becomes [5, 3, 5] with size 3, and the set built next
		// becomes {3, 5}.
		m_sourceIDList = new ArrayList<Integer>(Arrays.asList(temp));

		// Create a sorted collection containing all the IDs in this
		// PIMCollection. If multiple objects are in the collection, the ID will
		// only be added once to the collection.
		m_objIDs = new TreeSet<Integer>(m_sourceIDList);
	}

	/**
	 * Class constructor
	 * 
	 * @param resolver
	 *            the resolver that created this PIMCollection
	 * @param ids
	 *            an array of IDs of objects in the collection
	 * @param captureChanges
	 *            flag to indicate if the changes need to be captured into a
	 *            capture area
	 * @throws IllegalArgumentException
	 *             If the resolver or the input ids are null.
	 */
	public PIMCollectionImpl(PIMIDResolver resolver, int[] ids,
			boolean captureChanges) throws PIMInternalException {
		this(resolver, ids);
		m_captureChanges = captureChanges;
	}

	/**
	 * Copy constructor.
	 * 
	 * @param source
	 *            the source collection to copy
	 */
	public PIMCollectionImpl(PIMCollectionImpl<E> source) {

		m_resolver = source.m_resolver;
		m_sourceIDList = new ArrayList<Integer>(source.m_sourceIDList.size());
		int imax = source.m_sourceIDList.size();
		for (int i = 0; i < imax; i++) {

			// Fills fresh lists so that later adds or removes on the copy or the source never
			// affect the other.
			m_sourceIDList.add(i, new Integer(source.m_sourceIDList.get(i)
					.intValue()));
		}

		m_objIDs = new TreeSet<Integer>();
		Iterator<Integer> iter = source.m_objIDs.iterator();
		while (iter.hasNext()) {

			m_objIDs.add(new Integer(iter.next().intValue()));
		}

		// The copy starts its own modification count, independent of the source's.
		m_modCount = 0;
	}

	/**
	 * Gets an iterator that iterates over all objects in this collection.
	 * 
	 * @return an Iterator
	 */
	public Iterator<E> iterator() {
		return new PIMObjectIterator<E>(m_resolver, this, m_captureChanges);
	}

	/**
	 * Gets the size of the collection.
	 * 
	 * @return the size
	 */
	public int size() {
		// Counts duplicates, so this can exceed the number of distinct IDs.
		return m_sourceIDList.size();
	}

	/**
	 * Tests if this collection contains the specified object.
	 * 
	 * @param o
	 *            the object to check
	 * @return true if the collection contains the specified object, false
	 *         otherwise
	 * @throws PIMInternalException
	 *             if the object is not a PIMObject or no ID value
	 */
	public boolean contains(Object o) {
		checkObjectArg(o);
		// The lookup is by ID through the set, so two distinct objects with the same ID count as
		// present.
		return contains(new Integer(((PIMObject) o).getID()));
	}

	/**
	 * Gets all objects in this collection.
	 * 
	 * @return an Object[] containing all objects in this collection
	 * @throws PIMInternalException
	 *             if a problem occurred fetching an object
	 */
	public Object[] toArray() {
		int size = size();
		Object[] actualData = new Object[size];

		if (size > 0) {

			try {
				for (int i = 0; i < size; i++) {

					// Resolves one ID per list entry, so a duplicated ID is fetched once per
					// occurrence.
					actualData[i] = m_resolver
							.getByID(m_sourceIDList.get(i).intValue());
				}
			} catch (PIMInternalException e) {
				// Rewraps the resolver failure with a generic internal-error message, keeping the
				// original as the cause.
				throw new PIMInternalException(AustinContext.getCurrentContext()
						.getMessage(ResourceConstants1.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
			}
		}

		return actualData;
	}

	/**
	 * Not supported: always throws an ArrayStoreException.
	 * 
	 * @param a
	 *            the array to hold the objects in the collection
	 * @return never returns normally
	 * @throws ArrayStoreException
	 *             always
	 */
	public <T> T[] toArray(T[] a) {

		// Both branches throw; only the message differs, depending on whether a PIMObject array
		// was passed.
		if (a instanceof PIMObject[]) {

			throw new ArrayStoreException(AustinContext.getCurrentContext()
					.getMessage(ResourceConstants1.JAVAAPI_ERROR_CANT_CHANGE_RUNTIME_TYPE));
		} else {

			Object[] args = { a.getClass().toString(), getClass().toString() };
			String msg = AustinContext.getCurrentContext().getMessage(
					ResourceConstants1.JAVAAPI_ERROR_RUNTIME_TYPE_NOT_SUPERTYPE,
					args);
			throw new ArrayStoreException(msg);
		}
	}

	/**
	 * Adds the given object to the collection.
	 * 
	 * @param o
	 *            the object to add to this collection
	 * @return true if the object was added successfully
	 * @throws PIMInternalException
	 *             if the object is not a PIMObject
	 */
	public boolean add(E o) {
		boolean result;

		checkObjectArg(o);

		// The private add always returns true, so every successful call counts as a modification.
		result = add(((PIMObject) o).getID());
		if (result) {

			m_modCount++;
		}

		return result;
	}

	/**
	 * Removes the given object from this collection.
	 * 
	 * @param o
	 *            the object to remove from this collection
	 * @return true if the object was removed successfully
	 * @throws PIMInternalException
	 *             if the object is not a PIMObject or no ID value
	 */
	public boolean remove(Object o) {
		boolean result;

		checkObjectArg(o);

		result = removeByID(new Integer(((PIMObject) o).getID()));
		if (result) {

			m_modCount++;
		}

		return result;
	}

	/**
	 * Determines if this collection contains of all the objects in the
	 * specified collection.
	 * 
	 * @param c
	 *            the source collection.
	 * @return true if this collection contains all objects in the specified
	 *         collection, false otherwise
	 * @throws PIMInternalException
	 *             if the input collection is not a PIMCollection
	 */
	public boolean containsAll(Collection<?> c) {
		boolean result = false;
		checkCollectionArg(c);

		if (!c.isEmpty()) {

			@SuppressWarnings("unchecked")
			PIMCollectionImpl<E> pc = (PIMCollectionImpl<E>) c;
			List<Integer> ids = pc.getIDList();
			int i = 0;
			int imax = ids.size();
			// Stops at the first ID not in this collection. An empty argument yields false here,
			// not true.
			while ((i < imax) && contains(ids.get(i))) {
				i = i + 1;
			}

			if (i == imax) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Adds all the objects in the specified collection to this collection.
	 * 
	 * @param c
	 *            the collection to add
	 * @return true if this collection changed as a result of the call
	 * @throws PIMInternalException
	 *             if a problem occurs adding the elements
	 */
	public boolean addAll(Collection<? extends E> c) {
		boolean result = false;
		checkCollectionArg(c);

		if (!c.isEmpty()) {

			@SuppressWarnings("unchecked")
			PIMCollectionImpl<E> pc = (PIMCollectionImpl<E>) c;
			int i = 0;
			int imax = pc.size();
			// Walks the argument's list in order, so duplicates in it are added as duplicates
			// here.
			while ((i < imax) && add(pc.m_sourceIDList.get(i).intValue())) {
				i = i + 1;
			}

			if (i > 0) {
				// This is counted once more on top of the per-ID add, since the private add does
				// not touch m_modCount.
				m_modCount++;
				result = true;
			}
		}
		return result;
	}

	/**
	 * Removes all objects from this collection that also exist in the
	 * specified collection.
	 * 
	 * @param c
	 *            the collection with the objects to remove from this
	 *            collection.
	 * @return true if this collection changed as a result of this call, false
	 *         otherwise
	 * @throws PIMInternalException
	 *             if a problem occurs removing the elements
	 */
	public boolean removeAll(Collection<?> c) {
		boolean result = false;
		checkCollectionArg(c);

		if (!c.isEmpty()) {

			int oldSize = size();

			@SuppressWarnings("unchecked")
			PIMCollectionImpl<E> pc = (PIMCollectionImpl<E>) c;
			int imax = pc.size();
			// Each entry in the argument removes at most one occurrence. The loop stops early once
			// this collection is empty.
			for (int i = 0; (i < imax) && !isEmpty(); i++) {

				removeByID(pc.m_sourceIDList.get(i));
			}

			// A size change is the only signal that something was removed.
			if (size() != oldSize) {

				m_modCount++;
				result = true;
			}
		}
		return result;
	}

	/**
	 * Removes all the objects from this collection that do not exist in the
	 * specified collection.
	 * 
	 * @param c
	 *            the source collection
	 * @return true if this collection changed as a result of this call, false
	 *         otherwise
	 * @throws PIMInternalException
	 *             if a problem occurs removing the elements
	 */
	public boolean retainAll(Collection<?> c) {
		boolean result = false;

		// An empty collection returns false without validating the argument, so a null or
		// non-PIMCollection argument passes silently here.
		if (!isEmpty()) {
			checkCollectionArg(c);

			if (c.isEmpty()) {

				// Retaining against an empty collection empties this one.
				clear();
				result = true;
			} else {

				int oldSize = size();
				ArrayList<Integer> newSourceIDList = new ArrayList<Integer>(oldSize);
				@SuppressWarnings("unchecked")
				PIMCollectionImpl<E> pc = (PIMCollectionImpl<E>) c;
				// Membership is tested against the other collection's distinct-ID set. Every
				// occurrence of a kept ID stays, in its original order.
				TreeSet<Integer> idSet = pc.m_objIDs;
				for (int i = 0, imax = size(); i < imax; i++) {

					Integer id = m_sourceIDList.get(i);
					if (idSet.contains(id)) {

						newSourceIDList.add(id);
					} else {

						m_objIDs.remove(id);
					}
				}
				// Replaces the list rather than editing it in place. Iterators created earlier
				// still hold the old list.
				m_sourceIDList = newSourceIDList;

				if (size() != oldSize) {

					m_modCount++;
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Removes all elements from this collection. The collection will be empty
	 * after this call returns. This performs better than calling removeAll()
	 * with a collection containing all objects.
	 */
	public void clear() {
		// The count moves only when something was actually cleared, so clearing an empty
		// collection does not invalidate iterators.
		boolean wasEmpty = isEmpty();

		m_sourceIDList.clear();
		m_objIDs.clear();

		if (!wasEmpty) {
			m_modCount++;
		}
	}

	/**
	 * Compares this collection with an object for equality. Returns true if the
	 * other object is a collection that contains the same objects as this
	 * collection and in the same order for the collections to be considered
	 * equal.
	 * 
	 * @param obj
	 *            Object instance to compare.
	 * @return true if the comparison is identical, false otherwise.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean result = false;

		if ((obj != null) && obj instanceof PIMCollectionImpl) {

			@SuppressWarnings("unchecked")
			PIMCollectionImpl<E> otherPIMCollection = (PIMCollectionImpl<E>) obj;
			// Equality needs the same IDs in the same order with the same duplicates. The resolver
			// is not compared, and hashCode uses the same list so the two agree.
			if (otherPIMCollection.m_sourceIDList.equals(this.m_sourceIDList)) {

				result = true;
			}
		}

		return result;
	}

	/**
	 * Gets a hashed value for this PIMCollection.
	 * 
	 * @return hashcode
	 */
	@Override
	public int hashCode() {
		return m_sourceIDList.hashCode();
	}

	/**
	 * Displays the contents of this object as a string.
	 * 
	 * @return a String containing the value contents of this object.
	 */
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();

		buf.append("["); //$NON-NLS-1$

		int imax = m_sourceIDList.size();
		for (int i = 0; i < imax; i++) {

			if (i > 0) {
				buf.append(", "); //$NON-NLS-1$
			}
			buf.append(m_sourceIDList.get(i).toString());
		}
		buf.append("]"); //$NON-NLS-1$

		return buf.toString();
	}

	/**
	 * Determines whether the collection contains an object with the given ID.
	 * 
	 * @param id
	 *            the ID to search for
	 * @return true if an object with the given ID exists in the collection, and
	 *         false otherwise
	 */
	public boolean containsId(int id) {

		return contains(new Integer(id));
	}

	/**
	 * Gets the list of IDs contained within this PIMCollection.
	 * 
	 * @return the list of IDs.
	 */
	public List<Integer> getIDList() {

		// Returns the live list, not a copy. PIMObjectIterator reads and indexes it directly.
		return m_sourceIDList;
	}
	
	/**
	 * Gets the list of IDs contained within this PIMCollection as a FastIntArrayList.
	 * 
	 * @return the list of IDs.
	 */
	public FastIntArrayList getIDListFast() {

		FastIntArrayList idsList = new FastIntArrayList();
		int id;
		for(int i:m_sourceIDList)
		{
			id=i;
			idsList.add(id);
		}
		return idsList;
	}


	/**
	 * Gets all of the IDs of the objects in this collection.
	 * 
	 * @return an int[] containing the object IDs
	 */
	public int[] getIDs() {
		int[] result = new int[size()];

		int imax = result.length;
		for (int i = 0; i < imax; i++) {

			result[i] = m_sourceIDList.get(i).intValue();
		}

		return result;
	}

	public Class<? extends PIMIDResolver> getResolverClass() {
		return m_resolver.getClass();
	}

	public PIMCollectionImpl asGeneric() {
		return this;
	}

	public int modCount() {
		return m_modCount;
	}

	public void remove(int index) {

		// The index refers to the list, not the set. The removed ID is then dropped from the set
		// once no other occurrence of it remains in the list.
		Integer removedID = m_sourceIDList.remove(index);
		if (!m_sourceIDList.contains(removedID)) {
			m_objIDs.remove(removedID);
		}
		m_modCount++;
	}

	public PIMCollection<E> subtract(PIMCollection<?> c) {

		@SuppressWarnings("unchecked")
		PIMCollectionImpl<E> result = new PIMCollectionImpl<E>(this);
		result.removeAll(c);
		return result;
	}

	public Set<Integer> getObjIDs() {
		// Returns the live set; changes made through it bypass m_sourceIDList and m_modCount.
		return m_objIDs;
	}

	// /////////////////////////////////////////////////////////////////////
	// Private methods
	// /////////////////////////////////////////////////////////////////////
	private boolean add(int id) {
		// The list accepts a duplicate ID and grows; the set ignores it. ArrayList.add always
		// returns true, so this always returns true.
		Integer newID = new Integer(id);
		boolean result = m_sourceIDList.add(newID);
		m_objIDs.add(newID);
		return result;
	}

	private void checkCollectionArg(Collection<?> c) {

		if (null == c) {

			throw new IllegalArgumentException(AustinContext.getCurrentContext()
					.getMessage(ResourceConstants1.JAVAAPI_ERROR_COLLECTION_DOES_NOT_SUPPORT_NULL_ENTRIES));
		}
		// We require the collection to be a PIMCollectionImpl
		else if (!(c instanceof PIMCollectionImpl)) {

			// A non-PIMCollectionImpl argument is rejected because the bulk methods read its
			// internal ID structures directly.
			Object[] args = { c.getClass().getName() };
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceConstants1.JAVAAPI_ERROR_COLLECTION_MUST_BE_PIMCOLLECTION,
							args));
		}
	}

	private void checkObjectArg(Object o) {

		if (null == o) {

			throw new IllegalArgumentException(AustinContext.getCurrentContext()
					.getMessage(ResourceConstants1.JAVAAPI_ERROR_COLLECTION_DOES_NOT_SUPPORT_NULL_ENTRIES));

		} else if (!(o instanceof PIMObject)) {

			Object[] args = { o.getClass().toString() };
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(ResourceConstants1.JAVAAPI_ERROR_COLLECTION_CANNOT_CONTAIN_OBJECT_TYPE,
							args));
		}
	}

	private boolean contains(Integer id) {

		return m_objIDs.contains(id);
	}

	private boolean removeByID(Integer id) {
		// With an Integer argument, ArrayList.remove(Object) removes the first equal element
		// rather than the element at that index. Only one occurrence of a duplicated ID goes.
		boolean result = m_sourceIDList.remove(id);

		if (result && !m_sourceIDList.contains(id)) {
			m_objIDs.remove(id);
		}
		return result;
	}
}
