// Stand-in for the product server core: an entry path that names no attribute of the entry.
package com.ibm.ccd.serialized.common;

public class IllegalEntryPathForValueException extends RuntimeException {

    public IllegalEntryPathForValueException(String path) {
        super(path);
    }
}
