// Stand-in for the product server core: IUserFunctionInvoker, part of the element layer (containers, entries, specs, nodes, validation).
package com.ibm.ccd.element.interfaces;

public interface IUserFunctionInvoker {
}
