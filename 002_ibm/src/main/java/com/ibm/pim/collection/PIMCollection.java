package com.ibm.pim.collection;

import java.util.Collection;
import java.util.Iterator;

/**
 * PIMCollection is the collection interface for product information management.
 */


public interface PIMCollection<E> extends Collection<E> {
	
	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	int size();

	boolean isEmpty();

	boolean contains(Object o);

	Iterator<E> iterator();

	Object[] toArray();

	<T> T[] toArray(T[] a);

	boolean add(E e);

	boolean remove(Object o);

	boolean containsAll(Collection<?> c);

	boolean addAll(Collection<? extends E> c);

	boolean removeAll(Collection<?> c);

	boolean retainAll(Collection<?> c);

	void clear();

	/**
	 * Redeclaring equals and hashCode here does not force implementations to override them, since
	 * Object already supplies both.
	 */
	boolean equals(Object o);

	int hashCode();
}
