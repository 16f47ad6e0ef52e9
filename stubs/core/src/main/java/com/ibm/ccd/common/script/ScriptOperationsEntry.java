// Stand-in for the product server core: ScriptOperationsEntry, part of the script operations library.
package com.ibm.ccd.common.script;

public class ScriptOperationsEntry {

    /** The value stored in an entry node, as the entry holds it. */
    public static Object getEntryNodeValue(Object a0, com.ibm.ccd.serialized.common.EntryNode a1) {
        return a1 == null ? null : a1.getValue();
    }

    public static String previewEntryAttrib(Object a0, com.ibm.ccd.element.interfaces.IEntry a1, String a2, Object a3) {
        return null;
    }

    public static Integer setEntryNodeRelationshipValue(Object a0, com.ibm.ccd.serialized.common.EntryNode a1, com.ibm.ccd.content.interfaces.ICatalog a2, String a3, Object a4) {
        return null;
    }
}
