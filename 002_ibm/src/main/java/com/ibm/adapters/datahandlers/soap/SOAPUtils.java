package com.ibm.adapters.datahandlers.soap;

import AppSide_Connector.JavaConnectorUtil;

import CxCommon.BusinessObjectInterface;
import CxCommon.CxObjectAttr;
import CxCommon.Exceptions.BusObjSpecNameNotFoundException;
import CxCommon.Exceptions.CxObjectInvalidAttrException;
import CxCommon.Exceptions.CxObjectNoSuchAttributeException;

import com.ibm.adapters.datahandlers.soap.exceptions.InvalidMOException;
import com.ibm.adapters.datahandlers.soap.exceptions.SOAPDataHandlerException;

import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.soap.util.xml.DOMUtils;
import org.w3c.dom.Element;

/**
 * This class contains utility methods commonly used by
 * the SOAP Data Handler.
 *
 */
public class SOAPUtils 
{
	private static final String NEWLINE = System.getProperty("line.separator");

	/**
	 * Returns the newline character for the current platform.
	 */
	public static String getNewline()
	{
		return NEWLINE;
	}

	/**
	 * Attempts to locate @a propName inside the application text of a BO and,
	 * if found, returns the value that @a propName is paired with.
	 * e.g. Application Text:
	 *		  propName="value";anotherName="anotherValue"
	 *
	 * getASIValue(appText, "propName")
	 * would return "value" including the quotes.
	 * 
	 * Returns null upon not finding the propName.
	 */
	public static String getASIValue(String rawText, java.lang.String propName) 
	{
		if (rawText == null)
		{
			return null;
		}
		
		//NOTE:
		//Attributes with application text only uses one '=' 
		//when designating a new Property/value pair.
		StringTokenizer topLevelTokens = new StringTokenizer(rawText, ";");
		while (topLevelTokens.hasMoreTokens())
		{
			// Surrounding whitespace is trimmed from each pair, so " propName=value" still
			// matches; spaces around the '=' are not trimmed.
			String firstToken = topLevelTokens.nextToken();
			firstToken = firstToken.trim();
			
			//Then we know we have found a property/value pair.
			if (firstToken.indexOf("=") > 0)
			{
				// Splitting on '=' means a value that itself contains '=' is cut at the first one,
				// so "a=b=c" yields "b" for "a".
				StringTokenizer secondLevelTokens = new StringTokenizer(firstToken, "=");
				if (secondLevelTokens.hasMoreTokens())
				{
					String name = secondLevelTokens.nextToken();
					// Names are matched ignoring case, and the first matching pair wins when a
					// name is repeated.
					if (name.compareToIgnoreCase(propName) == 0)
					{
						// A pair such as "propName=" has no second token, so the search moves on
						// and may return null.
						if (secondLevelTokens.hasMoreTokens())
						{
							return secondLevelTokens.nextToken();
						}
					}
				}
			}
		}
		
		return null;
	}


	public static boolean asiPropertyExists(String rawText, java.lang.String propName)
	{
		// This is a plain substring test over the whole text, so it also matches values or longer
		// names containing propName; a null rawText throws NullPointerException.
		if (rawText.indexOf(propName) == -1)
		{
			return false;
		}
		
		return true;
	}


	/**
	 * Returns a vector of attribute positions from a caller MO 
	 * whose application text has a property starting with "cw_mo_"
	 * of the form:
	 * 		cw_mo_[property]=[attribute name]
	 */
	public static Vector getIgnoreList(BusinessObjectInterface callerMO) throws InvalidMOException
	{
		Vector ignoreList = new Vector();
		StringBuffer traceSB = new StringBuffer();

		// Get the ASI value
		String appText = callerMO.getAppText();
		if (appText != null)
		{
			StringTokenizer topLevelTokens = new StringTokenizer(appText, ";");
			while (topLevelTokens.hasMoreTokens())
			{
				String firstToken = topLevelTokens.nextToken().trim();
				
				//Then we know we have found a property/value pair.
				int index = firstToken.indexOf("=");
				// Skips tokens with no '=' and tokens that start with '=', since those have no
				// property name.
				if (index <= 0)
					continue;

				String prefix = firstToken.substring(0, index).trim();

				// Every cw_mo_ property is excluded, including cw_mo_soap, so the config child is
				// left out of the message too.
				if (prefix.startsWith("cw_mo_"))
				{
					String name = firstToken.substring(index + 1).trim();

					// Make sure the indicated attribute exists
					try 
					{
						// index is reused here to hold the attribute position instead of the '='
						// offset.
						index = callerMO.getAttributeIndex(name);
					} catch (CxObjectNoSuchAttributeException ex) {
						String message =
							"ASI Value: " + name + " specified as a value for property: " +
							prefix + " does not exist in BO: " + callerMO.getName();

						throw new InvalidMOException(message);
					}
					Integer i = new Integer(index);
					ignoreList.add(i);
					
					traceSB.append(name + ", ");
				}
			}
		}

		// Traced only when some attribute was excluded; the trailing ", " is cut off.
		if (JavaConnectorUtil.isTraceEnabled(4) && traceSB.length() > 0)
		{
			JavaConnectorUtil.traceWrite(4,
				"Excluding the following attributes while building the SOAP Message: " +
				traceSB.toString().substring(0, traceSB.length() - 2));
		}

		return ignoreList;
	}


	/**
	 * Takes an inbound or outbound callerMO and builds the SOAPConfigMO
	 * from its Child ConfigMO, creating one with default values if absent.
	 */
	public static SOAPConfigMO getConfigMO(BusinessObjectInterface callerMO) throws InvalidMOException
	{
		String appText = callerMO.getAppText();
		// If cw_mo_soap is missing this is null, and the lookups below fail with an exception that
		// is reported as an invalid MO.
		String containerSVName = SOAPUtils.getASIValue(appText, "cw_mo_soap");
		BusinessObjectInterface tempBO = null;
		String boName = null;
		
		try 
		{
			tempBO =
				(BusinessObjectInterface) callerMO.getAttribute(containerSVName);
			boName = callerMO.getAttrDesc(containerSVName).getTypeName();
		} catch (CxObjectNoSuchAttributeException ex)
		{
			String message =
				"Value: " + containerSVName + " specified as a value for property: " +
				"cw_mo_soap" + " does not represent a SOAP Child ConfigMO.";

			throw new InvalidMOException(message);
					
		} catch (NullPointerException npe) 
		{
			String message =
				"Attempting to retrieve the SOAP Config MO out of a null Business Object.";

			throw new InvalidMOException(message);
			
		}


		// An empty config child is replaced by a new instance of the attribute's declared type,
		// filled with default values.
		if (tempBO == null)
		{
			try {
				tempBO = JavaConnectorUtil.createBusinessObject(boName);
				tempBO.setDefaultAttrValues();
			}
			catch (BusObjSpecNameNotFoundException e)
			{
				String message = "Could not instantiate an instance of the SOAP ConfigMO identified by BO name: " +
					boName;
				throw new InvalidMOException(message);
			}
		}
		
		SOAPConfigMO configMO = new SOAPConfigMO();
		configMO.setConfigMO(tempBO, callerMO.getName());
		// This trace is written even when the child came from callerMO, not from defaults.
		JavaConnectorUtil.traceWrite(4, "Using default values: " + configMO.toString());

		return configMO;
	}


	/**
	 * Populates the SOAP child config MO of the return BO with the
	 * BodyName and BodyNS taken from the read stacks.
	 */
	public static void populateSOAPConfigMOinBO(BusinessObjectInterface returnBO, SOAPReadStacks readStacks)
		throws CxObjectNoSuchAttributeException, 
			BusObjSpecNameNotFoundException, 
			CxObjectInvalidAttrException
	{
		try 
		{
			// A new config BO is always created and overwrites any existing child; only BodyName
			// and BodyNS are set on it.
			String configSVName = getASIValue(returnBO.getAppText(), "cw_mo_soap");
			String mobjName = returnBO.getAttrDesc(configSVName).getTypeName();
			BusinessObjectInterface configBO = JavaConnectorUtil.createBusinessObject(mobjName);
			configBO.setAttrValue("BodyName", readStacks.getReturnBodyName());
			configBO.setAttrValue("BodyNS", readStacks.getReturnBodyNS());
			returnBO.setAttrValue(configSVName, configBO);

		}  catch (NullPointerException npe) {
			JavaConnectorUtil.traceWrite(4, "Failed to populate the return BO with the SOAP child config MO.");		
		}
	}


	/**
	 * Takes in a BO and index i and returns cast to BO of the child BO
	 * at attribute index i.
	 */
	public static BusinessObjectInterface getChildBOByIndex(BusinessObjectInterface callerBO, int i)
		throws InvalidMOException, SOAPDataHandlerException
	{
		BusinessObjectInterface bo = null;
		try {
			// The cast throws ClassCastException if attribute i is not a business object; a null
			// attribute is returned as null.
			bo = (BusinessObjectInterface) callerBO.getAttrValue(i);
		} catch (CxObjectNoSuchAttributeException cx) {
			throw new InvalidMOException(cx.getMessage());
		} catch (NullPointerException npe) {
			String message =
				"Method: getBhildBOByIndex() found in class: SOAPUtils "
				+ "was passed a null Business Object.";
			throw new SOAPDataHandlerException(message);
		}
		
		return bo;
	}


	/**
	 * Gets the position -- 0..n-1 -- of the Header Container BO within a caller BO.
	 * Returns -1 if not found.
	 */
	public static int getHeaderPos(BusinessObjectInterface callerBO) throws 
		CxObjectNoSuchAttributeException,
		SOAPDataHandlerException 
	{
		// The loop stops before pos, so the last attribute is never checked.
		int pos = callerBO.getAttrCount() - 1;
		CxObjectAttr a = null;
		for (int i = 0; i < pos; i++)
		{
			try {
				a = callerBO.getAttrDesc(i);
			} catch (NullPointerException npe) {
				throw new SOAPDataHandlerException("Attempting to retrieve the Header Container attribute position from a null Business Object");
			}
			
			// Only single-cardinality object attributes qualify, and the first one whose
			// soap_location is SOAPHeader, ignoring case, is returned.
			if (!a.isMultipleCard() && a.isObjectType())
			{
				String appText = a.getAppText();
				if (appText != null)
				{					
					String headerASI = getASIValue(appText, "soap_location");
					if (headerASI != null && headerASI.compareToIgnoreCase("SOAPHeader") == 0)
					{
						return i;
					}
				}
			}
		}
			
		return -1;
	}


	/**
	 * Takes in a DOM Element and returns back whichever Element it points to
	 * based on the value of its "href" attribute, or itself if no "href" attribute
	 * exists.  Method's return value can only be the same Element, or an Element
	 * in the same DOM tree as Element e.
	 *
	 * @param e Element 
	 * @return Element actual.  
	 */
	public static Element getReferencedElement(Element e) throws IllegalArgumentException 
	{		 
		String href = DOMUtils.getAttribute(e,"href");
		Element actual = e;
		String namespace = e.getNamespaceURI();

		// This element may actually be part of a multi-ref
		if (href != null)
		{
			// SOAP 1.1 refers to the id using an "anchor syntax"
			if (href.length() > 0 && href.charAt(0) == '#')
				href = href.substring(1);

			// The lookup starts at the document element, so any element in the same document can
			// be resolved.
			actual = DOMUtils.getElementByID(e.getOwnerDocument().getDocumentElement(), href);
			if (actual == null)
			{
				throw new IllegalArgumentException(
					"Element" +
					(namespace == null ? " " : ("Namespace: " + namespace)) + " " +						 
					"Name: " + e.getNodeName() +
					" refers to non-existent ID: " + href);
			}
		}
		return actual;
	}


	/**
	 * Determines if the current element <tt>e</tt> is a serialization
	 * root by looking at the root attribute in the
	 * "http://schemas.xmlsoap.org/soap/encoding/" namespace.
	 * Returns true if the attribute is absent or has any value other than "0".
	 */
	public static boolean isSerializationRoot(Element e) 
	{
		final String SOAPENCNS = "http://schemas.xmlsoap.org/soap/encoding/";
		String value = e.getAttributeNS(SOAPENCNS, "root");

		// For example root="1" or root="true" counts as a root; only "0" gives false.
		if (value == null || value.length() <= 0)
			return true; // An absent attribute is treated as a root.

		if (value.compareToIgnoreCase("0") == 0)
		{
			return false;
		}

		return true;
	}
}
