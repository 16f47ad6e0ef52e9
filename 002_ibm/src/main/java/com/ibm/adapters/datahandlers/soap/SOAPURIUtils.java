package com.ibm.adapters.datahandlers.soap;

import CxCommon.CxObjectAttr;

import com.ibm.adapters.datahandlers.soap.exceptions.SOAPDataHandlerException;

import java.util.Hashtable;

import org.apache.soap.encoding.soapenc.SoapEncUtils;
import org.apache.soap.util.xml.DOMUtils;
import org.apache.soap.util.xml.QName;
import org.apache.soap.util.xml.XMLJavaMappingRegistry;
import org.w3c.dom.Element;

/**
 * This class contains methods required to validate the URIs of namespaces and
 * schema types used in a SOAP Message.
 */
public class SOAPURIUtils {

  /**
   * Validates the namespace of an element against the asi property "elem_ns" or,
   * if that is not set, the last namespace on the attribute stack.
   * @param elem the DOM Element to validate.
   * @param elemInfo the AttrInfo object created using the ASI properties within
   *        elem.
   * @param soapReadStacks the stacks holding the current element and attribute
   *        namespaces.
   * @throws SOAPDataHandlerException if validation fails.
   */
  public static void validateElemNamespace(Element elem, AttrInfo elemInfo, SOAPReadStacks soapReadStacks)
      throws SOAPDataHandlerException {
    try {
      // Any null met in this block, such as missing asiHash, stacks or attrNamespace, is caught
      // below and reported as INTERNALERROR.
      Hashtable asiHash = elemInfo.getAsiHash();
      // Grab the namespace qualifier for element
      String elemNamespace = elem.getNamespaceURI() != null ? elem.getNamespaceURI() : soapReadStacks.getLastElemStack();

      // Grab the namespace qualifier for this attribute
      String attrNamespace = (String) asiHash.get("elem_ns") != null ? (String) asiHash.get("elem_ns") : soapReadStacks
          .getLastAttrStack();

      // Compare the 2 namespaces and raise an exception if they are not
      // matching.
      if (!attrNamespace.equalsIgnoreCase(elemNamespace)) {
        // The comparison ignores case, so namespaces that differ only in letter case are taken as
        // equal.
        generateElementException(elemNamespace, elem.getLocalName(), attrNamespace, elemInfo.getBoAttrName());
      }
    }
    catch (NullPointerException e) {
      // Replaces the NullPointerException with a handler exception, so callers only have to deal
      // with SOAPDataHandlerException.
      throw new SOAPDataHandlerException(SOAPTracing.INTERNALERROR);
    }
  }

  /**
   * Always throws; its void return only exists to fit the if statement above.
   */
  private static void generateElementException(String elemNamespace, String elemName, String attrNamespace,
      String attrName) throws SOAPDataHandlerException {
    throw new SOAPDataHandlerException(SOAPTracing.INVALIDNS + "Namespace: " + elemNamespace + SOAPTracing.FORELEM
        + elemName + SOAPTracing.NOMATCHNS + attrNamespace + SOAPTracing.OFBOATTR + attrName);

  }

  private static void generateTypeException(String elemType, String elemNamespace, String elemName, String attrType,
      String attrNamespace, String attrName) throws SOAPDataHandlerException {
    // The expected values come after the found values in the message, though the parameter order
    // mixes element and attribute values.
    throw new SOAPDataHandlerException(SOAPTracing.INVALIDTYPENS + elemType + " "
        + SOAPTracing.AND + " " + "Namespace: " + elemNamespace + SOAPTracing.FORELEM + elemName
        + SOAPTracing.NOMATCHTYPE + attrType + " " + SOAPTracing.AND + " " + "Namespace: " + attrNamespace
        + SOAPTracing.OFBOATTR + attrName);
  }

  /**
   * Labels its first argument as the element's type even when callers pass the classes in a
   * different order.
   */
  private static void generateSimpleTypeException(Class attrClass, Class elemClass, String elemName)
      throws SOAPDataHandlerException {
    throw new SOAPDataHandlerException(SOAPTracing.TYPE + attrClass.toString() + SOAPTracing.OFELEM + elemName
        + SOAPTracing.NOMATCHTYPEBO + elemClass.toString());
  }

  /**
   * Validates the simple type of an element. The expected type can be
   * specified in the asi 'type_ns' and 'type_name' or retrieved from the
   * boAttr type.
   * @param elem the DOM Element to validate.
   * @param elemInfo the AttrInfo object created using the ASI properties within
   *        elem.
   * @param boAttr the BO Attribute the DOM element will be marshalled into.
   * @param soapReadStacks the stacks holding the current element and attribute
   *        namespaces.
   * @throws SOAPDataHandlerException if validation fails.
   */
  public static void validateSimpleType(Element elem, AttrInfo elemInfo, CxObjectAttr boAttr,
      SOAPReadStacks soapReadStacks) throws SOAPDataHandlerException {
    Hashtable asiHash = elemInfo.getAsiHash();
    String elemName = elem.getLocalName();
    String elemTypeNs = (String) asiHash.get("type_ns");
    String elemTypeName = (String) asiHash.get("type_name");
    String attrType = boAttr.getTypeName();
    boolean elemXSDType = false;
    // Returns null when the element has no xsi:type, which the next line treats as a failure.
    QName QElemType = SoapEncUtils.getTypeQName(elem);

    // Fail if the element carries no xsi:type attribute.
    if (QElemType == null) throw new SOAPDataHandlerException(SOAPTracing.TYPECOMPFAIL + elemName 
    		+ SOAPTracing.SUPRESSTYPECHECK);

    // Read the value of the asi "xsdtype" to see if it has been
    // specified and set it
    String xsdtypeStr = (String) asiHash.get("xsdtype");
    // Any value other than "true", in any letter case, leaves xsdtype false.
    if (xsdtypeStr != null) elemXSDType = xsdtypeStr.equalsIgnoreCase("true");

    // With xsdtype set, the element's class must be a supertype of the expected class; the else
    // branch below checks the other direction.
    if (elemXSDType) {
      // Since we know the element is here, we now need to see if the
      // user specified a type_name or type_ns. If both are null in the BO
      // then use the xsdtype attribute
      if (elemTypeNs == null && elemTypeName == null) {
        // getJavaTypeFromQName and getJavaClassFromCwldType must return non-null values, or
        // isAssignableFrom throws NullPointerException, which is not caught here.
        Class elemClass = SOAPStructUtils.getJavaTypeFromQName(QElemType, elemName);
        Class boAttrClass = SOAPStructUtils.getJavaClassFromCwldType(attrType);

        // If the java classes do not match, raise an exception
        if (!elemClass.isAssignableFrom(boAttrClass)) generateSimpleTypeException(elemClass, boAttrClass, elemName);
      }
      // else if both type_ns and type_name are defined in the ASI
      // then validate against them
      else if (elemTypeNs != null && elemTypeName != null) {
        Class elemClass = SOAPStructUtils.getJavaTypeFromQName(QElemType, elemName);
        // Looks up the Java type under SOAP encoding for the namespace and name from the ASI; its
        // result must not be null.
        Class soapTypeClass = (Class) ((XMLJavaMappingRegistry) SOAPStructUtils.smr).queryJavaType(new QName(
            elemTypeNs, elemTypeName), "http://schemas.xmlsoap.org/soap/encoding/");
        // then validate intrinsic java class of this element's type
        // against that of the attribte's
        if (!elemClass.isAssignableFrom(soapTypeClass)) generateSimpleTypeException(elemClass, soapTypeClass, elemName);
      }
      else {
        // If either of the type_ns or type_name is not specified, throw
        // an error.
        throw new SOAPDataHandlerException(SOAPTracing.TYPESINGFAIL + elemName + SOAPTracing.XSDTYPETRUE);
      }
    }
    else {
      // Without xsdtype, the BO attribute's class must accept the element's class, i.e. the
      // element may be a subtype.
      if (elemTypeNs == null && elemTypeName == null) {
        Class elemClass = SOAPStructUtils.getJavaTypeFromQName(QElemType, elemName);
        Class boAttrClass = SOAPStructUtils.getJavaClassFromCwldType(attrType);

        if (!boAttrClass.isAssignableFrom(elemClass)) generateSimpleTypeException(elemClass, boAttrClass, elemName);
      }
      else {
        // Giving type_ns or type_name without xsdtype sends the check through the complex-type
        // namespace and name comparison.
        validateComplexType(elem, elemInfo, boAttr, soapReadStacks);
      }
    }
  }

  /**
   * This method validates an element from the SOAP message to ensure that its
   * complex type information matches the Business Object that it is being
   * marshalled into.
   * @param elem the DOM Element to validate.
   * @param elemInfo the AttrInfo object created using the ASI properties within
   *        elem.
   * @param boAttr the BO Attribute the DOM element will be marshalled into.
   * @param soapReadStacks the stacks holding the current element and attribute
   *        namespaces.
   * @throws SOAPDataHandlerException if validation fails.
   */
  public static void validateComplexType(Element elem, AttrInfo elemInfo, CxObjectAttr boAttr,
      SOAPReadStacks soapReadStacks) throws SOAPDataHandlerException {
    // Check soapReadStacks for null and throw an error to the user if it is.
    if (soapReadStacks == null) throw new SOAPDataHandlerException(SOAPTracing.INTERNALERROR);
    // An elemInfo of null throws NullPointerException here, before the try, so it is not changed
    // to INTERNALERROR.
    Hashtable asiHash = elemInfo.getAsiHash();
    String elemName = elem.getLocalName();
    boolean elemXSDType = false;
    QName QElemType = SoapEncUtils.getTypeQName(elem);

    // Fail if the element carries no xsi:type attribute.
    if (QElemType == null) throw new SOAPDataHandlerException(SOAPTracing.TYPECOMPFAIL + elemName
        + SOAPTracing.SUPRESSTYPECHECK);

    // Type name and namespace declared in the message, and those expected
    // from the ASI or BO attribute.
    String QElemType_namespace, QElemType_name;
    // Assigned only inside the try; the catch always throws, so they are set when used below.
    String elemTypeNs, elemTypeName;

    try {
      // Read the value of the asi "xsdtype" to see if it has been
      // specified and set it
      String xsdtypeStr = (String) asiHash.get("xsdtype");
      // The same reading of xsdtype as in validateSimpleType; only "true", in any letter case,
      // turns it on.
      if (xsdtypeStr != null) elemXSDType = xsdtypeStr.equalsIgnoreCase("true");

      // Grab the expected type namespace from the asi "type_ns" or the
      // attribute stack
      elemTypeNs = (String) asiHash.get("type_ns");
      // A missing expected namespace falls back to the attribute namespace stack, and a missing
      // declared namespace to the element stack.
      if (elemTypeNs == null) elemTypeNs = soapReadStacks.getLastAttrStack();

      // Grab the namespace qualifier for element type from elem (if it
      // exists)
      QElemType_namespace = QElemType.getNamespaceURI();
      if (QElemType_namespace == null) QElemType_namespace = soapReadStacks.getLastElemStack();

      // Grab the expected type name from the asi "type_name" or the BO
      // attribute type
      elemTypeName = (String) asiHash.get("type_name");
      if (elemTypeName == null) {
        elemTypeName = boAttr.getTypeName();
      }

      // The xsi:type local part, e.g. "string" for xsi:type="xsd:string".
      QElemType_name = QElemType.getLocalPart();

      // For arrays, use the declared type of the array items
      if (QElemType_name.equals("Array")) {
        QElemType_name = SOAPStructUtils.extractTypeName(elem);
        QElemType_namespace = DOMUtils.getNamespaceURIFromPrefix(elem, SOAPStructUtils.extractTypePrefix(elem));

      }
    }
    catch (NullPointerException e) {
      throw new SOAPDataHandlerException(SOAPTracing.INTERNALERROR);
    }

    // If the xsdtype ASI is true, then validate the element as a simple
    // type. Otherwise compare the declared element type to the expected
    // type name and namespace.
    if (elemXSDType) {
      // Add the type attribute to the element, bound to the namespace of
      // the declared type, then validate against simple type
      elem.setAttribute("xsi:type", "xsd:" + QElemType_name);
      // Binds the xsd prefix to the declared namespace so that validateSimpleType reads the
      // rewritten xsi:type. This changes the DOM element in place.
      elem.setAttribute("xmlns:xsd", QElemType_namespace);
      // This calls validateSimpleType, which with xsdtype true never calls back here, so the two
      // cannot recurse.
      validateSimpleType(elem, elemInfo, boAttr, soapReadStacks);
    }
    else if ((!elemTypeName.equalsIgnoreCase(QElemType_name))
        || (!elemTypeNs.equalsIgnoreCase(QElemType_namespace))) {

      // Compare the type names and namespaces and raise an exception if
      // they don't match.
      generateTypeException(QElemType_name, QElemType_namespace, elem.getLocalName(), elemTypeName, elemTypeNs,
          elemInfo.getBoAttrName());
    }
  }
}
