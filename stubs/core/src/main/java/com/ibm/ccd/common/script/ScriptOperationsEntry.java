// Stand-in for the product server core: ScriptOperationsEntry, part of the script operations library.
package com.ibm.ccd.common.script;

import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.TimezoneEnum;
import com.ibm.ccd.element.common.AbstractEntry;

public class ScriptOperationsEntry {

    /** The value stored in an entry node, as the entry holds it. */
    public static Object getEntryNodeValue(Object a0, com.ibm.ccd.serialized.common.EntryNode a1) {
        return a1 == null ? null : a1.getValue();
    }

    /** The value at a path of an entry as shown to a user: a time zone in its long form, "" when none. */
    public static String previewEntryAttrib(Object a0, com.ibm.ccd.element.interfaces.IEntry entry, String path, Object a3) {
        com.ibm.ccd.serialized.common.EntryNode en = entry.getEntryNode(path);
        Object value = en == null ? null : en.getValue();
        if (value == null) {
            return "";
        }
        TimezoneEnum zone = en.getNode().getBasicType() == BasicTypeEnum.TIMEZONE_ENUM ? TimezoneEnum.getEnumFromDbName(value.toString()) : null;
        return zone != null ? zone.toString() : AbstractEntry.toText(value);
    }

    /** Points a relationship value at the item of a catalog with a primary key: 1 when it changed, 0 when the same, -1 when there is no such item. */
    public static Integer setEntryNodeRelationshipValue(Object a0, com.ibm.ccd.serialized.common.EntryNode en, com.ibm.ccd.content.interfaces.ICatalog catalog, String primaryKey, Object a4) {
        int itemId = catalog.getItemIdByPrimaryKey(primaryKey);
        return itemId < 0 ? -1 : en.getEntryNodeManager().setValue(en.getEntryPath(), itemId);
    }
}
