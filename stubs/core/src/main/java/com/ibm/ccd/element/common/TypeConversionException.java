// Stand-in for the product server core: a value that does not fit the type of its attribute.
package com.ibm.ccd.element.common;

public class TypeConversionException extends Exception {

    public TypeConversionException(String message) {
        super(message);
    }
}
