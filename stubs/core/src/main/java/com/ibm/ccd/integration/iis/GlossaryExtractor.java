// Stand-in for the product server core: the business glossary of a spec for the information
// server: one term per attribute (its name, path and type).
package com.ibm.ccd.integration.iis;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class GlossaryExtractor {
    private final ISpec spec;

    public GlossaryExtractor(AustinContext ctx, String specName) {
        this.spec = ctx.getCatalogMgr().getSpecByName(specName, ctx.getCompanyId());
        if (spec == null) {
            throw new AustinException("No spec " + specName);
        }
    }

    static Document newDocument() {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new AustinException(e);
        }
    }

    public Document getGlosssaryXMLDocument() {
        Document doc = newDocument();
        Element glossary = doc.createElement("glossary");
        glossary.setAttribute("category", spec.getName());
        doc.appendChild(glossary);
        for (INode node : spec.getOrderedNodeList()) {
            if (node.isGrouping()) {
                continue;
            }
            Element term = doc.createElement("term");
            term.setAttribute("name", node.getName());
            term.setAttribute("path", node.getPath());
            term.setAttribute("type", node.getBasicType().db);
            glossary.appendChild(term);
        }
        return doc;
    }
}
