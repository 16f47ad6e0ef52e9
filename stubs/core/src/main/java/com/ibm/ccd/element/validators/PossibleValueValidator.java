// Stand-in for the product server core: PossibleValueValidator, a utility of the server core.
package com.ibm.ccd.element.validators;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.TimezoneEnum;
import com.ibm.ccd.common.script.ScriptOperationsSpec;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.LinkedHashSet;
import java.util.Set;

public class PossibleValueValidator {

    public static java.util.Set getPossibleValues(Object node, com.ibm.ccd.serialized.common.EntryNode en) {
        return getPossibleValuesAsString((com.ibm.ccd.element.interfaces.INode) node, en, false);
    }

    /** The values of the node's enumeration facet; a number enumeration's in numeric order when numericLabel. */
    public static java.util.Collection<java.lang.String> getPossibleValuesAsString(com.ibm.ccd.element.interfaces.INode node, boolean numericLabel) {
        java.util.List<String> values = new java.util.ArrayList<String>(node.getAttributeValues(node.getBasicType().db));
        if (numericLabel && node.getBasicType() == BasicTypeEnum.NUMBER_ENUMERATION_ENUM) {
            values.sort(java.util.Comparator.comparingDouble(Double::parseDouble));
        }
        return values;
    }

    /** The values a node may take: the time zones, the keys of its lookup table's entries, else its enumeration. */
    public static java.util.Set<java.lang.String> getPossibleValuesAsString(com.ibm.ccd.element.interfaces.INode node, com.ibm.ccd.serialized.common.EntryNode en, boolean numericLabel) {
        Set<String> values = new LinkedHashSet<String>();
        if (node.getBasicType() == BasicTypeEnum.TIMEZONE_ENUM) {
            values.addAll(java.util.Arrays.asList(TimezoneEnum.dbNames));
        } else if (node.getBasicType() == BasicTypeEnum.LOOKUP_TABLE_ENUM) {
            String name = ScriptOperationsSpec.getNodeLookupTableName(null, node, null);
            ICatalog table = name == null ? null : AustinContext.getCurrentContext().getCatalogMgr().getCatalogByName(name);
            for (int id : table == null ? new int[0] : table.getEntryIds()) {
                values.add(table.getItemById(id).getPrimaryKey());
            }
        } else {
            values.addAll(getPossibleValuesAsString(node, numericLabel));
        }
        return values;
    }
}
