// Stand-in for the product server core: the metadata of an attribute collection for the
// information server, as an XML schema with one element per attribute.
package com.ibm.ccd.integration.iis;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.common.AttrGroupDataGatherer;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.INode;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.util.Collections;

public class MetadataExtractor {
    private static final String XSD = "http://www.w3.org/2001/XMLSchema";

    private final IAttrGroup group;

    public MetadataExtractor(AustinContext ctx, String attrCollName) {
        this.group = new AttrGroupDataGatherer().getByName(attrCollName);
        if (group == null) {
            throw new AustinException("No attribute collection " + attrCollName);
        }
    }

    public Document getSchemaDocument() {
        Document doc = GlossaryExtractor.newDocument();
        Element schema = doc.createElementNS(XSD, "xsd:schema");
        doc.appendChild(schema);
        Element collection = doc.createElementNS(XSD, "xsd:element");
        collection.setAttribute("name", group.getName());
        schema.appendChild(collection);
        Element sequence = doc.createElementNS(XSD, "xsd:sequence");
        collection.appendChild(doc.createElementNS(XSD, "xsd:complexType")).appendChild(sequence);
        for (INode node : new AttrGroupDataGatherer().getNodes(Collections.singletonList(group))) {
            Element attribute = doc.createElementNS(XSD, "xsd:element");
            attribute.setAttribute("name", node.getPath());
            attribute.setAttribute("type", "xsd:" + node.getBasicType().db.toLowerCase());
            sequence.appendChild(attribute);
        }
        return doc;
    }
}
