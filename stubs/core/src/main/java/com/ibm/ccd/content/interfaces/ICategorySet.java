// Stand-in for the product server core: a set of categories of a hierarchy.
package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.element.interfaces.IEntrySet;

public interface ICategorySet extends IEntrySet {

    ICategoryTree getContainer();
}
