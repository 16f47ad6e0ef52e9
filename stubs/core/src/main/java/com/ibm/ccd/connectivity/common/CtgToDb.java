// Stand-in for the product server core: CtgToDb, part of imports, exports, distributions and web services.
package com.ibm.ccd.connectivity.common;

public class CtgToDb implements com.ibm.ccd.common.util.IExecutable {

    public String getDescription() {
        return null;
    }
}
