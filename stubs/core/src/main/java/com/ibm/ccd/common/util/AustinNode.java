// Stand-in for the product server core: an element of an XML document, with its child elements
// by name and its text; "@name" names an attribute.
package com.ibm.ccd.common.util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.List;

public class AustinNode {
    private final Element element;

    public AustinNode(Document doc) {
        this(doc.getDocumentElement());
    }

    private AustinNode(Element element) {
        this.element = element;
    }

    /** The child elements of a name. */
    public AustinNode[] getNodes(String name) {
        List<AustinNode> nodes = new ArrayList<AustinNode>();
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals(name)) {
                nodes.add(new AustinNode((Element) n));
            }
        }
        return nodes.toArray(new AustinNode[0]);
    }

    /** The first child element of a name, or null. */
    public AustinNode getNode(String name) {
        AustinNode[] nodes = getNodes(name);
        return nodes.length == 0 ? null : nodes[0];
    }

    public String getValue() {
        return element.getTextContent().trim();
    }

    /** The text of a child element, or the value of an attribute ("@name"); null when absent. */
    public String getValue(String name) {
        if (name.startsWith("@")) {
            return element.hasAttribute(name.substring(1)) ? element.getAttribute(name.substring(1)) : null;
        }
        AustinNode node = getNode(name);
        return node == null ? null : node.getValue();
    }
}
