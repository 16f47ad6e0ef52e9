// Stand-in for the product server core: ScriptOperationsMutablespec, part of the script operations library.
package com.ibm.ccd.common.script;

public class ScriptOperationsMutablespec {

    public static void addSubSpec(com.ibm.ccd.element.interfaces.IMutableSpec a0, com.ibm.ccd.element.interfaces.IMutableSpec a1, Object a2) {
    }
}
