// Stand-in for the product server core: TmpFileWriter, a utility of the server core.
package com.ibm.ccd.common.util;

public class TmpFileWriter {

    public TmpFileWriter(String a0) {
    }

    public void close() {
    }

    public void delete() {
    }

    public void write(String a0) {
    }
}
