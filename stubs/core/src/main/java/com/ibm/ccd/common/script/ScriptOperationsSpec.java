// Stand-in for the product server core: ScriptOperationsSpec, part of the script operations library.
package com.ibm.ccd.common.script;

public class ScriptOperationsSpec {

    public static String getNodeLookupTableName(Object a0, com.ibm.ccd.element.interfaces.INode a1, Object a2) {
        return null;
    }
}
