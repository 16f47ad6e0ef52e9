// Stand-in for the product server core: PossibleValueValidator, a utility of the server core.
package com.ibm.ccd.element.validators;

public class PossibleValueValidator {

    public static java.util.Set getPossibleValues(Object a0, com.ibm.ccd.serialized.common.EntryNode a1) {
        return null;
    }

    public static java.util.Collection<java.lang.String> getPossibleValuesAsString(com.ibm.ccd.element.interfaces.INode a0, boolean a1) {
        return null;
    }

    public static java.util.Set<java.lang.String> getPossibleValuesAsString(com.ibm.ccd.element.interfaces.INode a0, com.ibm.ccd.serialized.common.EntryNode a1, boolean a2) {
        return null;
    }
}
