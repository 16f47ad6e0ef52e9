// Stand-in for the product server core: GlossaryExporter, part of integrations (content repository, information server).
package com.ibm.ccd.integration.iis;

public class GlossaryExporter {

    public GlossaryExporter(Object a0) {
    }

    public GlossaryExporter() {
    }

    public void exportBusinessGlossary(java.util.Collection a0) {
    }
}
