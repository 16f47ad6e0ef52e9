// Stand-in for the product server core: PossibleValueValidator, a utility of the server core.
package com.ibm.ccd.element.validators;

import com.ibm.ccd.common.enums.gen.BasicTypeEnum;

public class PossibleValueValidator {

    public static java.util.Set getPossibleValues(Object a0, com.ibm.ccd.serialized.common.EntryNode a1) {
        return null;
    }

    /** The values of the node's enumeration facet; a number enumeration's in numeric order when numericLabel. */
    public static java.util.Collection<java.lang.String> getPossibleValuesAsString(com.ibm.ccd.element.interfaces.INode node, boolean numericLabel) {
        java.util.List<String> values = new java.util.ArrayList<String>(node.getAttributeValues(node.getBasicType().db));
        if (numericLabel && node.getBasicType() == BasicTypeEnum.NUMBER_ENUMERATION_ENUM) {
            values.sort(java.util.Comparator.comparingDouble(Double::parseDouble));
        }
        return values;
    }

    public static java.util.Set<java.lang.String> getPossibleValuesAsString(com.ibm.ccd.element.interfaces.INode a0, com.ibm.ccd.serialized.common.EntryNode a1, boolean a2) {
        return null;
    }
}
