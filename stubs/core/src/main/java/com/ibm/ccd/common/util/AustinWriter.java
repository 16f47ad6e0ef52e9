// Stand-in for the product server core: AustinWriter, a utility of the server core.
package com.ibm.ccd.common.util;

public abstract class AustinWriter extends java.io.Writer {

    public String getName() {
        return null;
    }
}
