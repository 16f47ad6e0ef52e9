// Stand-in for the product server core: hands business glossaries to the information server. The
// stand-in's information server is a folder (setting iis_export_dir, by default "iis" in the
// temporary folder) where each glossary lands as glossary_<spec>.xml.
package com.ibm.ccd.integration.iis;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.XMLUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;

public class GlossaryExporter {
    private final AustinContext ctx;

    public GlossaryExporter(AustinContext ctx) {
        this.ctx = ctx;
    }

    /** The folder of the information server. */
    static Path exportDir() {
        return Paths.get(Configuration.getValue("iis_export_dir", Paths.get(System.getProperty("java.io.tmpdir"), "iis").toString()));
    }

    /** Writes an XML document to the information server; its path. */
    static String write(String fileName, String xml) {
        try {
            Path file = Files.createDirectories(exportDir()).resolve(fileName);
            Files.write(file, xml.getBytes(StandardCharsets.UTF_8));
            return file.toString();
        } catch (IOException e) {
            throw new AustinException(e);
        }
    }

    public void exportBusinessGlossary(Collection<String> specNames) {
        for (String specName : specNames) {
            write("glossary_" + specName + ".xml", XMLUtils.docToString(new GlossaryExtractor(ctx, specName).getGlosssaryXMLDocument()));
        }
    }
}
