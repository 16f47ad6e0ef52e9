// Stand-in for the product server core: reads and writes XML documents (JDK DOM).
package com.ibm.ccd.common.util;

import com.ibm.ccd.common.error.AustinException;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import java.io.Reader;
import java.io.StringWriter;

public class XMLUtils {

    public static Document read(Reader reader, boolean namespaceAware) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(namespaceAware);
            return f.newDocumentBuilder().parse(new InputSource(reader));
        } catch (Exception e) {
            throw new AustinException(e);
        }
    }

    public static String docToString(Document doc) {
        try {
            StringWriter out = new StringWriter();
            javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.transform(new DOMSource(doc), new StreamResult(out));
            return out.toString();
        } catch (Exception e) {
            throw new AustinException(e);
        }
    }
}
