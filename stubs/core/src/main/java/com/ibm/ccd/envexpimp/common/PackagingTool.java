// Stand-in for the product server core: PackagingTool, part of environment export/import.
package com.ibm.ccd.envexpimp.common;

public class PackagingTool {

    public void execute(String a0, String a1, Boolean a2) {
    }
}
