/*
 * Drives the SOAP data handler helpers by hand on a Quote business object. The config business
 * object is resolved into a SOAPConfigMO and the attribute info tables are built. Simple elements
 * are written inside a body wrapper and marshalled through an Apache SOAP envelope. They are then
 * parsed back with namespace awareness and validated attribute by attribute, and the config is
 * rebuilt from the read stacks. The second test covers defaults taken from the business object's
 * definition and three rejections: a mapped attribute that is missing, a string-typed element for
 * an Integer attribute, and an RPC body that two business objects claim.
 */
package com.ibm.adapters.datahandlers.soap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import AppSide_Connector.JavaConnectorUtil;
import CxCommon.BusinessObjectInterface;

import com.ibm.adapters.datahandlers.soap.exceptions.InvalidMOException;
import com.ibm.adapters.datahandlers.soap.exceptions.SOAPDataHandlerException;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.soap.Body;
import org.apache.soap.Envelope;
import org.apache.soap.util.xml.DOMUtils;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * A business object's SOAP config and attributes written as SOAP elements and read back.
 */
class SOAPHelpersTest
{
    @Test
    void writesTheAttributesOfABusinessObjectAsSoapElementsAndReadsThemBack() throws Exception
    {
        BusinessObjectInterface quote = JavaConnectorUtil.createBusinessObject("Quote");
        quote.setAttrValue("symbol", "ACME");
        quote.setAttrValue("shares", "100");
        BusinessObjectInterface config = JavaConnectorUtil.createBusinessObject("MO_SOAP_Quote");
        config.setAttrValue("BodyName", "getQuote");
        config.setAttrValue("BodyNS", "urn:quotes");
        config.setAttrValue("TypeInfo", "true");
        // The config business object hangs off the quote as its SOAPConfig attribute. getConfigMO
        // reads the body name, namespace and type-info flag from it.
        quote.setAttrValue("SOAPConfig", config);

        SOAPConfigMO configMO = SOAPUtils.getConfigMO(quote);
        assertEquals("getQuote", configMO.getBodyName());
        assertTrue(configMO.getTypeInfo());
        // The same ignore list goes to buildAttrInfoTable below. The size of 1 pins how many
        // attributes are kept out of the written elements.
        Vector ignore = SOAPUtils.getIgnoreList(quote);
        assertEquals(1, ignore.size());

        // write: body wrapper, then one element per attribute left after the ignore list
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        // One stack set is shared by the wrapper and every element. Each element's prefix is
        // popped right after it is appended, so prefixes do not pile up from one attribute to the
        // next.
        SOAPWriteStacks stacks = new SOAPWriteStacks();
        Element body = SOAPStructUtils.createBodyWrapperElement(doc, configMO, stacks);
        Hashtable infos = SOAPAttrInfoUtils.buildAttrInfoTable(quote, ignore);
        for (String name : new String[] {"symbol", "shares"})
        {
            Element e = SOAPStructUtils.createSimpleElement(doc, configMO, (AttrInfo) infos.get(name), stacks);
            // Values are written as text through String.valueOf, so shares goes out as the
            // characters "100".
            e.appendChild(doc.createTextNode(String.valueOf(quote.getAttrValue(name))));
            body.appendChild(e);
            stacks.popFromPrefixStack();
        }
        Envelope envelope = new Envelope();
        Body soapBody = new Body();
        Vector entries = new Vector();
        entries.add(body);
        soapBody.setBodyEntries(entries);
        envelope.setBody(soapBody);
        StringWriter xml = new StringWriter();
        // The expected output names the element Symbol rather than the attribute's symbol. With
        // TypeInfo set in the config, it also carries xsi:type.
        envelope.marshall(xml, SOAPStructUtils.smr);
        assertTrue(xml.toString().contains("<Symbol xsi:type=\"xsd:string\">ACME</Symbol>"), xml.toString());

        // read back into a new business object, checking each element's type against its attribute
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Without namespace awareness the parser gives null from getLocalName and getNamespaceURI.
        // The lookups and read stacks below would then find nothing.
        dbf.setNamespaceAware(true);
        Document in = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xml.toString())));
        // The first body entry is the wrapper element written above. Its children are the
        // attribute elements.
        Element readBody = (Element) Envelope.unmarshall(in.getDocumentElement()).getBody().getBodyEntries().get(0);
        BusinessObjectInterface result = JavaConnectorUtil.createBusinessObject("Quote");
        SOAPReadStacks readStacks = new SOAPReadStacks();
        // The body name and namespace are recorded here so that populateSOAPConfigMOinBO can put
        // them into the new object's config. That is what the last two assertions check.
        readStacks.setReturnBodyName(readBody.getLocalName());
        readStacks.setReturnBodyNS(readBody.getNamespaceURI());
        // The reading table is keyed by element local name, as the lookup below uses. It maps back
        // to the attribute through getBoAttrName, so Symbol leads to symbol.
        Hashtable readInfos = SOAPAttrInfoUtils.buildAttrInfoTableForReading(result, SOAPUtils.getIgnoreList(result));
        for (Element e = DOMUtils.getFirstChildElement(readBody); e != null; e = DOMUtils.getNextSiblingElement(e))
        {
            AttrInfo info = (AttrInfo) readInfos.get(e.getLocalName());
            // Each element's declared type is checked against the attribute description before any
            // value is set.
            SOAPURIUtils.validateSimpleType(e, info, result.getAttrDesc(info.getBoAttrName()), readStacks);
            result.setAttrValue(info.getBoAttrName(), DOMUtils.getChildCharacterData(SOAPUtils.getReferencedElement(e)));
        }
        SOAPUtils.populateSOAPConfigMOinBO(result, readStacks);

        assertEquals("ACME", result.getAttrValue("symbol"));
        // The text "100" comes back as the Integer 100, so the value read is typed by the
        // attribute and not left as a string.
        assertEquals(100, result.getAttrValue("shares"));
        SOAPConfigMO readConfig = SOAPUtils.getConfigMO(result);
        assertEquals("getQuote", readConfig.getBodyName());
        assertEquals("urn:quotes", readConfig.getBodyNS());
    }

    @Test
    void configDefaultsAndRejections() throws Exception
    {
        // no config child: one is made from its definition's defaults; "DOC" is accepted as "doc"
        SOAPConfigMO defaults = SOAPUtils.getConfigMO(JavaConnectorUtil.createBusinessObject("Quote"));
        // urn:quotes, doc and literal all come from the Quote definition, since no SOAPConfig
        // child was set on this object.
        assertEquals("urn:quotes", defaults.getBodyNS());
        assertEquals(SOAPConfigMO.STYLE_DOC, defaults.getStyle());
        assertEquals(SOAPConfigMO.USE_LITERAL, defaults.getUse());

        // cw_mo_soap names an attribute the business object does not have
        BusinessObjectInterface broken = JavaConnectorUtil.createBusinessObject("BrokenQuote");
        assertThrows(InvalidMOException.class, () -> SOAPUtils.getConfigMO(broken));

        // an element typed xsd:string cannot fill an Integer attribute
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        Element shares = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(
            "<shares xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
            + " xsi:type=\"xsd:string\">many</shares>"))).getDocumentElement();
        BusinessObjectInterface quote = JavaConnectorUtil.createBusinessObject("Quote");
        // A null ignore list is accepted when building the reading table.
        AttrInfo info = (AttrInfo) SOAPAttrInfoUtils.buildAttrInfoTableForReading(quote, null).get("shares");
        assertThrows(SOAPDataHandlerException.class,
            () -> SOAPURIUtils.validateSimpleType(shares, info, quote.getAttrDesc("shares"), new SOAPReadStacks()));

        // two BOs under one body name and namespace read from separate input are refused, not the first taken
        SOAPProperty candidates = SOAPPropertyUtils.createSOAPProperty();
        // new String gives distinct key objects with equal contents. The refusal therefore comes
        // from equal values, not from the same instance being reused.
        SOAPPropertyUtils.addRPCCandidate(candidates, new String("getQuote"), new String("urn:quotes"), "Quote");
        SOAPPropertyUtils.addRPCCandidate(candidates, new String("getQuote"), new String("urn:quotes"), "StockQuote");
        // Two business object names under one body name and namespace make findBOName throw rather
        // than return either one.
        assertThrows(SOAPDataHandlerException.class, () -> SOAPPropertyUtils.findBOName(candidates, "getQuote", "urn:quotes"));
    }
}
