// Stand-in for the product server core: named values.
package com.ibm.ccd.common.util.interfaces;

import java.util.Set;

public interface IAttributes {

    Set getAllNames();

    String getValue(String name);
}
