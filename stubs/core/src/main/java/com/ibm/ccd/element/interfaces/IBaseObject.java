// Stand-in for the product server core: IBaseObject, part of the element layer (containers, entries, specs, nodes, validation).
package com.ibm.ccd.element.interfaces;

public interface IBaseObject {
}
