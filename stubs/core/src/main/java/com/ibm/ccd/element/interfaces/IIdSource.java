// Stand-in for the product server core: a source of ids.
package com.ibm.ccd.element.interfaces;

public interface IIdSource {

    int[] getIds();
}
