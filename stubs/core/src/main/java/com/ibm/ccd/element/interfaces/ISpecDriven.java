// Stand-in for the product server core: an object that follows a spec (a spec or a catalog),
// the source or destination of a spec map.
package com.ibm.ccd.element.interfaces;

public interface ISpecDriven {

    int getId();

    String getName();
}
