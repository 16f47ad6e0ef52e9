// Stand-in for the product server core: a set of entries of one container, given by their ids.
package com.ibm.ccd.element.interfaces;

import java.util.Iterator;

public interface IEntrySet {

    IContainer getContainer();

    IIdSource getIdSource();

    Iterator getIterator();

    int getSize();
}
