// Stand-in for the product server core: hands the metadata of attribute collections to the
// information server (see GlossaryExporter), each as metadata_<collection>.xml.
package com.ibm.ccd.integration.iis;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.util.XMLUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MetadataExporter {
    private final AustinContext ctx;

    public MetadataExporter(AustinContext ctx) {
        this.ctx = ctx;
    }

    /** The paths of the documents written, one per collection. */
    public List<String> exportMetadata(Collection<String> attrCollNames) {
        List<String> written = new ArrayList<String>();
        for (String name : attrCollNames) {
            written.add(GlossaryExporter.write("metadata_" + name + ".xml", XMLUtils.docToString(new MetadataExtractor(ctx, name).getSchemaDocument())));
        }
        return written;
    }
}
