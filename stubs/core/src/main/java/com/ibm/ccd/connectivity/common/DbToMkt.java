// Stand-in for the product server core: DbToMkt, part of imports, exports, distributions and web services.
package com.ibm.ccd.connectivity.common;

public class DbToMkt implements com.ibm.ccd.common.util.IExecutable {

    public String getDescription() {
        return null;
    }
}
