// Stand-in for the product server core: GlossaryExtractor, part of integrations (content repository, information server).
package com.ibm.ccd.integration.iis;

public class GlossaryExtractor {

    public GlossaryExtractor(Object a0, String a1) {
    }

    public GlossaryExtractor() {
    }

    public org.w3c.dom.Document getGlosssaryXMLDocument() {
        return null;
    }
}
