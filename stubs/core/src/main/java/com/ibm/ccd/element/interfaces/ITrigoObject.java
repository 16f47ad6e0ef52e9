// Stand-in for the product server core: an object of the server with an id.
package com.ibm.ccd.element.interfaces;

public interface ITrigoObject {

    int getId();
}
