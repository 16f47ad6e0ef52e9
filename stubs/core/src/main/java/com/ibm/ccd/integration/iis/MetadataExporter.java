// Stand-in for the product server core: MetadataExporter, part of integrations (content repository, information server).
package com.ibm.ccd.integration.iis;

public class MetadataExporter {

    public MetadataExporter(Object a0) {
    }

    public MetadataExporter() {
    }

    public java.util.List exportMetadata(java.util.Collection a0) {
        return null;
    }
}
