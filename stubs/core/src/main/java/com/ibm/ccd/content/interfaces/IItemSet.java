// Stand-in for the product server core: a set of items of a catalog.
package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.element.interfaces.IEntrySet;

public interface IItemSet extends IEntrySet {

    ICatalog getContainer();
}
