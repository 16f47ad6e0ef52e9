// Stand-in for the product server core: MetadataExtractor, part of integrations (content repository, information server).
package com.ibm.ccd.integration.iis;

public class MetadataExtractor {

    public MetadataExtractor(Object a0, String a1) {
    }

    public MetadataExtractor() {
    }

    public org.w3c.dom.Document getSchemaDocument() {
        return null;
    }
}
