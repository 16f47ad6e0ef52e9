// Stand-in for the product server core: ScriptOperationsSpec, part of the script operations library.
package com.ibm.ccd.common.script;

import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.content.common.Catalog;

public class ScriptOperationsSpec {

    /** The name of the lookup table whose id the attribute's LOOKUP_TABLE property holds (the property as given when it names none). */
    public static String getNodeLookupTableName(Object a0, com.ibm.ccd.element.interfaces.INode node, Object a2) {
        String table = node.getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db);
        Catalog catalog = table == null || !table.matches("\\d+") ? null : Database.get().table(Catalog.class).get(Integer.valueOf(table));
        return catalog == null ? table : catalog.getName();
    }
}
