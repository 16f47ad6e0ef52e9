// Stand-in for the product server core: IExecutable, a utility of the server core.
package com.ibm.ccd.common.util;

public interface IExecutable {

    String getDescription();
}
