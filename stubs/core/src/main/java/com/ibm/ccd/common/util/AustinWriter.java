// Stand-in for the product server core: AustinWriter, a named writer that keeps what is written to
// it (the output of a script run).
package com.ibm.ccd.common.util;

import java.io.StringWriter;

public class AustinWriter extends StringWriter {
    private final String name;

    public AustinWriter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
