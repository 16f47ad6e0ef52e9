package com.ibm.adapters.datahandlers.soap;

import AppSide_Connector.JavaConnectorUtil;

import com.ibm.adapters.datahandlers.soap.exceptions.SOAPDataHandlerException;

import java.util.Hashtable;

import org.apache.soap.encoding.SOAPMappingRegistry;
import org.apache.soap.util.xml.QName;
import org.apache.soap.util.xml.XMLJavaMappingRegistry;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Utility Class for creating the DOM structures for serializing and
 * deserializing SOAP messages.
 */
public class SOAPStructUtils {
	//XML-Java mapping registry instance to encapsulate default xsd
	//builtin type-mappings.
	public static SOAPMappingRegistry smr = new SOAPMappingRegistry();

	/**
	 * Helper method that creates a DOM element based on information
	 * contained in an AttrInfo class.
	 * @param doc A DOM Document
	 * @param info An AttrInfo class instance
	 * @param stacks Writer/Reader mantained prefix and qualification stacks
	 * @return The DOM Element created from the AttrInfo
	 * @throws SOAPDataHandlerException Element creation failed.
	 */
	private static Element createElement(Document doc, AttrInfo info, SOAPWriteStacks stacks)
																		throws SOAPDataHandlerException {
		// This dereferences info before the null check, so a null info surfaces as a
		// NullPointerException outside the try and is not wrapped.
		String elemName = info.getElemName();
		Element resultElem = null;

		try {
			// When info is null nothing is created and null is returned; callers that append to
			// the result then fail.
			if(info != null) {
				Hashtable asi = info.getAsiHash();
				if(asi != null) {
					String elemNs = (String)asi.get("elem_ns");
					if(elemNs != null) {
						String suggestedPrefix;
						// Reusing a prefix already bound in an enclosing scope avoids redeclaring
						// the namespace; the prefix is still pushed so every path pushes exactly
						// one entry for the caller to pop.
						if((suggestedPrefix = stacks.getPrefixFromURIInEnvStack(elemNs)) != null) {
							//If we're in an already declared urimap, assign the
							//element to the proper prefix
							//We switch the current prefix, but the urimap context
							//does not shift.
							resultElem = doc.createElement(suggestedPrefix+":"+elemName);
							stacks.pushToPrefixStack(suggestedPrefix);
						}
						else {
							//The namespace is not declared yet: declare it
							//on this element under a new prefix
							String newPrefix = stacks.getNextPrefix();
							resultElem =  doc.createElement(newPrefix+":"+elemName);
							resultElem.setAttribute("xmlns:"+newPrefix, elemNs);
							// The declaration is recorded in the env stack so descendants with the
							// same namespace reuse this prefix instead of declaring it again.
							stacks.addNSDeclarationToEnvStack(newPrefix, elemNs);
							stacks.pushToPrefixStack(newPrefix);
						}
					}
					else {
						//If no namespace for this element, don't qualify it.
						//Just set the prefix to null.
						resultElem = doc.createElement(elemName);
						// A null entry is pushed so the prefix stack depth still matches element
						// nesting.
						stacks.pushToPrefixStack(null);
					}
				}
				else {
					resultElem = doc.createElement(elemName);
					stacks.pushToPrefixStack(null);
				}
			}
		} catch(DOMException e) {
			throw new SOAPDataHandlerException("Could not create Element named: "+elemName+"Reason: "+e.getMessage());
		} catch(NullPointerException e) {
			// Missing stacks or a null element name reach here as NullPointerException and are
			// reported as a creation failure.
			throw new SOAPDataHandlerException("Could not create Element named: "+elemName+"Reason: "+e.getMessage());
		}
		JavaConnectorUtil.traceWrite(4, "Creating element: "+info.getElemName());

		return resultElem;
	}

	/**
	 * Creates an element enclosing a simple SOAP Type.
	 * createSimpleElement()
	 * 
	 * @param doc
	 * @param config
	 * @param attr
	 * @param stacks
	 * @return The element representing the simple type.
	 * @throws SOAPDataHandlerException Element or type information creation failed.
	 */
	public static Element createSimpleElement(Document doc, SOAPConfigMO config, AttrInfo attr, SOAPWriteStacks stacks)
		throws SOAPDataHandlerException {
		//Need to determine the name of the element to populate with data
		//depending on the attribute instance and the ASI properties defined
		
		Element simpleElement = createElement(doc, attr, stacks);
		
		// Type attributes are written only when the configuration asks for type info; a null
		// config means untyped output.
		if(config != null && config.getTypeInfo()) {
			createSimpleTypeInfo(simpleElement, attr, stacks);
		}

		return simpleElement;
	}

	/**
	 * Given an attribute instance representing a complex soap type, creates an element
	 * enclosing the type.
	 * createComplexElement()
	 * 
	 * @param doc
	 * @param config
	 * @param attr
	 * @param stacks
	 * @return
	 * @throws SOAPDataHandlerException
	 */
	public static Element createComplexElement(Document doc, SOAPConfigMO config, AttrInfo attr, SOAPWriteStacks stacks)
			throws SOAPDataHandlerException {

		Element complexElement = createElement(doc, attr, stacks);

		//This appended node give a carriage return at the end of the chain of the complexElement.
		//The child elements of this element will follow this node.
		complexElement.appendChild(doc.createTextNode(SOAPUtils.getNewline()));
		
		if(config != null && config.getTypeInfo()) {
			// A null attr still yields an element from createElement, so the type step is skipped
			// instead of failing on it.
			if(attr != null) {
				createComplexTypeInfo(complexElement, attr, stacks);
			}
		}
		
		return complexElement;
	}
	
	/**
	 * Creates an element enclosing an array of the given size.
	 * createArrayElement()
	 * 
	 * @param doc
	 * @param config
	 * @param attr
	 * @param size
	 * @param stacks
	 * @return
	 * @throws SOAPDataHandlerException
	 */
	public static Element createArrayElement(Document doc, SOAPConfigMO config, AttrInfo attr, int size, SOAPWriteStacks stacks)
			throws SOAPDataHandlerException {
	
		Element arrayElement = createElement(doc, attr, stacks);
	
		arrayElement.appendChild(doc.createTextNode(SOAPUtils.getNewline()));
	
		if(config != null && config.getTypeInfo()) {
			//Set the appropriate type attributes
			createArrayTypeInfo(arrayElement, attr, size, stacks);
		}
		
		return arrayElement;
	}

	/**
	 * createBodyWrapperElement()
	 * @param doc
	 * @param config
	 * @param stacks
	 * @return
	 * @throws SOAPDataHandlerException
	 */
	public static Element createBodyWrapperElement(Document doc, SOAPConfigMO config, SOAPWriteStacks stacks)
			throws SOAPDataHandlerException {
		JavaConnectorUtil.traceWrite(4, "Entering method createBodyWrapperElement()");

		Element bodyNode = null;

		try {
			String newPrefix = stacks.getNextPrefix();
			// The body namespace is always declared under a fresh prefix on the wrapper, even if
			// an outer scope already binds it.
			stacks.addURIToStack(newPrefix, config.getBodyNS());
			bodyNode = doc.createElement(newPrefix+":"+config.getBodyName());
			bodyNode.setAttribute("xmlns:"+newPrefix, config.getBodyNS());
			//This appended node give a carriage return at the end of the chain of the bodyNode.
			//The child elements of this element will follow this node.
			bodyNode.appendChild(doc.createTextNode(SOAPUtils.getNewline()));

			// The push happens last, so a failure earlier in this block leaves the prefix stack
			// unchanged.
			stacks.pushToPrefixStack(newPrefix);
		} catch(DOMException e) {
			throw new SOAPDataHandlerException("Could not create Element named: "+config.getBodyName()+"Reason: "+e.getMessage());
		} catch(NullPointerException e) {
			throw new SOAPDataHandlerException("Could not create Element named: "+config.getBodyName()+"Reason: "+e.getMessage());
		}
		JavaConnectorUtil.traceWrite(4, "Exiting method createBodyWrapperElement()");

		return bodyNode;
	}
	
	/**
	 * Creates the type attributes for simple types.
	 * createSimpleTypeInfo()
	 * 
	 * @param simpleElement
	 * @param attr
	 */
	 private static void createSimpleTypeInfo(Element simpleElement, AttrInfo attr, SOAPWriteStacks stacks)
	 			throws SOAPDataHandlerException{

	 	Hashtable typeInfo = attr.getAsiHash();
	 	String typeName = attr.getTypeName();
	 	boolean isCwType = attr.getCwType();

	 	//Write appropriate ASI properties
	 	Hashtable asi;
	 	// Without ASI properties no xsi:type is written at all, even for known scalar types.
	 	if((asi = attr.getAsiHash()) == null) {
	 		return;
	 	}

		// Marks the stacks so the base64Binary content is handled as binary; this runs before the
		// xsdtype branch so it applies either way.
		if(typeName.equals("base64Binary")) {
			stacks.setBinarySwitch(true);
	 	}

	 	String xsdTypeStr;
	 	if((xsdTypeStr = (String)asi.get("xsdtype")) != null &&
	 		xsdTypeStr.equalsIgnoreCase("true")){
	 		//We have to create an xsd type attribute here
	 		//createXSDType() handles namespace validation when xsd types are used.
	 		createXSDType(simpleElement, attr, 0);
	 		return;
	 	}
	 	
	 	//Handle this as if it were a cw type
	 	if(isCwType) {
			// The mapping is looked up through the java class, so "LongText" and "String" both
			// come out as the same xsd type. An unknown type name gives a null class here.
			QName typeQName = queryElementType(SOAPStructUtils.getJavaClassFromCwldType(typeName));
			// The literal "xsd" prefix relies on it being declared higher up, not on this element.
			simpleElement.setAttribute("xsi:type", "xsd"+":"+typeQName.getLocalPart());
	 	}
	 	else {
	 		String typePrefix;
	 		
	 		//Get namespace value for simple type
			String typeNS;
			// Without type_ns the type is taken to live in the namespace of the current prefix,
			// i.e. the one just pushed by createElement; that may be null and give "null:name".
			if((typeNS = (String)typeInfo.get("type_ns")) == null) {
				typePrefix = stacks.getCurrentPrefix();
		 		simpleElement.setAttribute("xsi:type", typePrefix+":"+typeName);
			}
			else {
				//If suggestedPrefix is not null, then the entry exists in the current uriMap context
				//Otherwise, we have to add a URI to the appropriate stack
				String suggestedPrefix;
				if((suggestedPrefix = stacks.getPrefixFromURIInEnvStack(typeNS)) != null) {
					typePrefix = suggestedPrefix;
					simpleElement.setAttribute("xsi:type", typePrefix+":"+typeName);
				}
				else {
					//The namespace is not declared yet: declare it
					//on this element under a new prefix
					String newPrefix = stacks.getNextPrefix();
					typePrefix = newPrefix;
					simpleElement.setAttribute("xsi:type", typePrefix+":"+typeName);
					// Declaring the namespace on this same element keeps the xsi:type prefix in
					// scope for the attribute that uses it.
					simpleElement.setAttribute("xmlns:"+newPrefix, typeNS);
					stacks.addNSDeclarationToEnvStack(newPrefix, typeNS);
				}
			}	 		
	 	}
	}

	/**
	 * Creates the type attributes for complex types.
	 * createComplexTypeInfo()
	 * 
	 * @param complexElement
	 * @param attr
	 */
	private static void createComplexTypeInfo(Element complexElement, AttrInfo attr, SOAPWriteStacks stacks)
			throws SOAPDataHandlerException{
		String typeName = attr.getTypeName();

		//Write appropriate ASI properties
		Hashtable asi;
		if((asi = attr.getAsiHash()) == null) {
			return;
		}
		
		if(typeName.equals("base64Binary")) {
			stacks.setBinarySwitch(true);
		}
		
		String xsdTypeStr;
		if((xsdTypeStr = (String)asi.get("xsdtype")) != null &&
			xsdTypeStr.equalsIgnoreCase("true")){
			createXSDType(complexElement, attr, 0);
			return;
		}
		
		String typePrefix;
		
		//Get namespace value for the type
		String typeNS;
		// Same rule as for simple types: reuse a bound prefix, otherwise declare a new one here
		// and record it.
		if((typeNS = (String)asi.get("type_ns")) != null) {
			//If suggestedPrefix is not null, then the entry exists in the current uriMap context
			//Otherwise, we have to add a URI to the appropriate stack
			String suggestedPrefix;
			if((suggestedPrefix = stacks.getPrefixFromURIInEnvStack(typeNS)) != null) {
				typePrefix = suggestedPrefix;
				complexElement.setAttribute("xsi:type", typePrefix+":"+typeName);
			}
			else {
				//The namespace is not declared yet: declare it
				//on this element under a new prefix
				String newPrefix = stacks.getNextPrefix();
				typePrefix = newPrefix;
				complexElement.setAttribute("xsi:type", typePrefix+":"+typeName);
				complexElement.setAttribute("xmlns:"+newPrefix, typeNS);
				stacks.addNSDeclarationToEnvStack(newPrefix, typeNS);
			}
		}
		else {
			typePrefix = stacks.getCurrentPrefix();
			complexElement.setAttribute("xsi:type", typePrefix+":"+typeName);
		}
	}
	
	/**
	 * createArrayTypeInfo()
	 * This one sets the arrayType and xsi:type for the element.
	 * 
	 * @param arrayElement
	 * @param attr
	 * @param size
	 */
	private static void createArrayTypeInfo(Element arrayElement, AttrInfo attr, int size, SOAPWriteStacks stacks)
			throws SOAPDataHandlerException{

		//All the elements of the array have this type
		String childClassName = attr.getTypeName();

		//Write appropriate ASI properties
		Hashtable asi;
		if((asi = attr.getAsiHash()) == null) {
			return;
		}

		//Check for xsdType property
		String xsdTypeStr;
		if((xsdTypeStr = (String)asi.get("xsdtype")) != null &&
			xsdTypeStr.equalsIgnoreCase("true")){
			// size is passed through, so a zero-length array gets a plain xsi:type and no array
			// marker.
			createXSDType(arrayElement, attr, size);
			return;
		}
		
		String typePrefix;
		
		//Get namespace value for the type
		String typeNS;
		if((typeNS = (String)asi.get("type_ns")) != null) {
			//If suggestedPrefix is not null, then the entry exists in the current uriMap context
			//Otherwise, we have to add a URI to the appropriate stack
			String suggestedPrefix;
			if((suggestedPrefix = stacks.getPrefixFromURIInEnvStack(typeNS)) != null) {
				typePrefix = suggestedPrefix;
				arrayElement.setAttribute("xsi:type", "SOAP-ENC:Array");
				// The count goes into the arrayType value, e.g. prefix "ns2", type "Item" and size
				// 3 give "ns2:Item[3]".
				arrayElement.setAttribute("SOAP-ENC:arrayType", typePrefix+":"+childClassName+"["+size+"]");
			}
			else {
				//The namespace is not declared yet: declare it
				//on this element under a new prefix
				String newPrefix = stacks.getNextPrefix();
				typePrefix = newPrefix;
				arrayElement.setAttribute("xsi:type", "SOAP-ENC:Array");
				arrayElement.setAttribute("SOAP-ENC:arrayType",
										  typePrefix+":"+childClassName+"["+size+"]");
				arrayElement.setAttribute("xmlns:"+newPrefix, typeNS);
				stacks.addNSDeclarationToEnvStack(newPrefix, typeNS);
			}
		}
		else {
			typePrefix = stacks.getCurrentPrefix();
			arrayElement.setAttribute("xsi:type", "SOAP-ENC:Array");
			arrayElement.setAttribute("SOAP-ENC:arrayType", typePrefix+":"+childClassName+"["+size+"]");
 		}
	}
	
	/**
	 * Creates an xsd:type or SOAP-ENC:[arrayType] depending on size. 
	 * createXSDType()
	 * 
	 * @param node
	 * @param info
	 * @param size
	 * @throws SOAPDataHandlerException
	 */
	private static void createXSDType(Element node, AttrInfo info, int size) throws SOAPDataHandlerException{
		
		Hashtable asi = info.getAsiHash();
		// In xsdtype mode the ASI type_name, not attr's type name, selects the schema type.
		String typeName = (String)asi.get("type_name");
		String typeNS = (String)asi.get("type_ns");

		if(typeName == null || typeNS == null) {
			throw new SOAPDataHandlerException("ASI Properties: type_name and type_ns must both be specified when xsdtype is set to true");
		}
		
		//Create the type attribute from the ASI properties found
		Class javaClass = ((XMLJavaMappingRegistry)smr).queryJavaType(new QName(typeNS, typeName),
				 														"http://schemas.xmlsoap.org/soap/encoding/");
		QName qName = ((XMLJavaMappingRegistry)smr).queryElementType(javaClass,
																"http://schemas.xmlsoap.org/soap/encoding/");

		// A positive size marks an array, e.g. size 5 for an int type gives arrayType
		// "xsd:int[5]"; zero or negative writes a scalar type.
		if(size > 0) {
			node.setAttribute("xsi:type", "SOAP-ENC:Array");
			node.setAttribute("SOAP-ENC:arrayType",
							  "xsd" + ":" +
							  qName.getLocalPart() +
							  "[" +size+"]");
		}
		else {
			node.setAttribute("xsi:type", "xsd" + ":" +qName.getLocalPart());
		}
	}

	/**
	 * Call to convert a CrossWorlds type to a java class
	 * @param cwldType A string representing the type.
	 * @throws IllegalArgumentException
	 * @return A Class reference for the respective java type, or null if the type is unknown.
	 */
	public static Class getJavaClassFromCwldType(String cwldType) throws IllegalArgumentException {
		// Any name outside the listed ones falls through and returns null, not an exception.
		Class result = null;

		try {
			// Boolean, Double, Float and Integer map to primitive classes, so the registry lookup
			// must know primitive mappings.
			if("Boolean".equals(cwldType)) {
		  		result = boolean.class;
			}
			else if("Date".equals(cwldType)) {
				// forName on a core class should not fail; the catch only turns
				// ClassNotFoundException into an unchecked error.
				result = java.lang.Class.forName("java.util.Date");
			}
			else if("Double".equals(cwldType)) {
				result = double.class;
			}
			else if("Float".equals(cwldType)) {
				result = float.class;
			}
			else if("Integer".equals(cwldType)) {
				result = int.class;
			}
			else if("LongText".equals(cwldType)) {
				result = java.lang.Class.forName("java.lang.String");
			}
			else if("String".equals(cwldType)) {
				result = java.lang.Class.forName("java.lang.String");
			}
			return result;

	   } catch(java.lang.ClassNotFoundException cnfe) {
			throw new IllegalArgumentException("Cannot load java class for CrossWorlds data-type: "+cwldType);
	   }
	}

	/**
	 * queryElementType()
	 * Call to convert a Java class into a QName
	 * @param javaType A java class reference.
	 * @return A QName that can be used to construct an element.
	 */
	private static QName queryElementType(Class javaType) {
		QName result = null;
		result = ((XMLJavaMappingRegistry)smr).queryElementType(javaType, "http://schemas.xmlsoap.org/soap/encoding/");
		return result;
	}
	
	/**
	 * Call to convert a type QName into a Java class
	 * @param typeQName The QName of the type.
	 * @param elemName The name of the element being validated, used in the error message.
	 * @return The java class representation.
	 */
	public static Class getJavaTypeFromQName(QName typeQName, String elemName)
			throws SOAPDataHandlerException {
		Class result = null;
		try {
			// The registry signals an unknown type by IllegalArgumentException; it is rethrown
			// with the element name so the failure points to the message position.
			result = ((XMLJavaMappingRegistry)smr).queryJavaType(typeQName, "http://schemas.xmlsoap.org/soap/encoding/");
		} catch(IllegalArgumentException e) {
			throw new SOAPDataHandlerException("Simple Type Validation failed at element: "+elemName+
												". Type name could not be read from the SOAP message. This exception can be suppressed if typeCheck mode is set to \"none\".");
		}
		return result;
	}

	/**
	 * getTypeStringFromElement()
	 * 
	 * @param element
	 * @return The xsi:type value, or the SOAP-ENC:arrayType value for arrays.
	 */
	public static String getTypeStringFromElement(Element element) {
		String elementType = element.getAttribute("xsi:type");
		
		// For arrays the element type sits in SOAP-ENC:arrayType, so callers parsing the result
		// see e.g. "ns1:Item[4]" instead of the generic array marker.
		if(elementType.equals("SOAP-ENC:Array")) {
			elementType = element.getAttribute("SOAP-ENC:arrayType");
		}
		
		return elementType;
	}

	/**
	 * extractTypeName()
	 * Static helper method in case the user needs to extract the type name string
	 * from the xsi:type attribute value.
	 * 
	 * @param element
	 * @return typeName :returns the complete typeName or null if not found
	 */
	public static String extractTypeName(Element element) {
		//check for xsi:type
		String attrTypeString = getTypeStringFromElement(element);
		//parse type string here
		int colonIndex, bracketIndex;
		String typeName;
		
		// The bracket test applies only after a colon is found, so "xsd:int[3]" yields "int", but
		// "int[3]" with no colon falls to the last branch and keeps the brackets.
		if((colonIndex = attrTypeString.indexOf(":")) >= 0 &&
		   (bracketIndex = attrTypeString.indexOf("[")) >= 0) {
			//Get the string that comes after the colon
			//and before the bracket
			typeName = attrTypeString.substring(colonIndex+1, bracketIndex);
		} 
		else if((colonIndex = attrTypeString.indexOf(":")) >= 0) {
			//No bracket found, just get the sub string that
			//comes after the first colon in the string
			typeName = attrTypeString.substring(colonIndex+1);
		}
		else {
			typeName = attrTypeString;
		}

		// An absent xsi:type attribute reads as an empty string, so this turns both "no attribute"
		// and "prefix with nothing after the colon" into null.
		if(typeName.equals("")) {
			typeName = null;
		}

		return typeName;
	}

	/**
	 * extractTypePrefix()
	 * Static helper method in case the user needs to extract the type prefix string
	 * from the xsi:type attribute value.
	 * 
	 * @param element
	 * @return typePrefix :returns the typePrefix or an empty string if not found
	 */
	public static String extractTypePrefix(Element element) {
		//check for xsi:type
		String attrTypeString = getTypeStringFromElement(element);
	
		//parse type string here
		int colonIndex;
		String typePrefix;
		
		// Only the first colon counts; with no colon the result is an empty string rather than
		// null, unlike extractTypeName.
		if((colonIndex = attrTypeString.indexOf(":")) >= 0) {
			//Get the string that comes before the colon
			typePrefix = attrTypeString.substring(0, colonIndex);
		} else {
			typePrefix = "";
		}
	
		return typePrefix;
	}
}
