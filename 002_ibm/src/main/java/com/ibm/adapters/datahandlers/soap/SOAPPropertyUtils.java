package com.ibm.adapters.datahandlers.soap;

import AppSide_Connector.JavaConnectorUtil;

import CxCommon.CxObjectAttr;

import com.ibm.adapters.datahandlers.soap.exceptions.SOAPDataHandlerException;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Static helpers that build and query a SOAP property tree. The root is "soap", with optional
 * "rpc", "doc" and "fault" children. Each holds numbered candidate nodes made of bodyname, bodyns
 * and a bolist of bo entries.
 */
public class SOAPPropertyUtils
{
	private static final String PROP_SOAP = "soap";
	private static final String PROP_RPC = "rpc";
	private static final String PROP_DOC = "doc";
	private static final String PROP_FAULT = "fault";
	private static final String PROP_DEFAULT_FAULT = "default_fault";
	private static final String PROP_BODYNAME = "bodyname";
	private static final String PROP_BODYNS = "bodyns";
	private static final String PROP_CANDIDATE = "candidate";
	private static final String PROP_BOLIST = "bolist";
	private static final String PROP_BO = "bo";
	
	
	public SOAPPropertyUtils() {}
	
	
	/**
	 * Returns an empty root. Style subtrees are created lazily by the add methods, so a fresh root
	 * has no children.
	 */
	public static SOAPProperty createSOAPProperty()
	{
		return new SOAPProperty(PROP_SOAP, null, null);
	}
	
	
	/**
	 * Add a candidate node to a SOAP Property.
	 * @param styleTag (It can be RPC or DOC or FAULT)
	 * @param soapProperty (SOAP Property)
	 * @param bodyName (BodyName)
	 * @param bodyNs (BodyNS)
	 * @param boName (Business Object Name)
	 */
	private static void addCandidate(String styleTag, SOAPProperty soapProperty, String bodyName, String bodyNs, String boName)
	{
		// Creates the style subtree on first use, so callers never need to prepare it.
		SOAPProperty styleProp = setupStyleProperty(styleTag, soapProperty);
		
		// If an existing candidate has the same body name and namespace, the BO is appended to its
		// bolist instead of creating a new candidate. That is how one key comes to hold several
		// BOs, which findBOName later rejects.
		for (int i = 0; i < styleProp.getNumChildren(); ++i)
		{
			SOAPProperty prop = styleProp.getChildPropByIndex(i);
			
			//We don't look at default fault while checking if a node exists
			if (!prop.getName().equals(PROP_DEFAULT_FAULT))
			{
				SOAPProperty bodyNameProp = prop.getChildPropByName(PROP_BODYNAME);
				SOAPProperty bodyNsProp = prop.getChildPropByName(PROP_BODYNS);
				
				if ((bodyNameProp.getValue() == null ? bodyName == null : bodyNameProp.getValue().equals(bodyName))
						&& (bodyNsProp.getValue() == null ? bodyNs == null : bodyNsProp.getValue().equals(bodyNs)))
				{
					SOAPProperty boListProp = prop.getChildPropByName(PROP_BOLIST);
					SOAPProperty boProp = new SOAPProperty(PROP_BO, boName, null);
					boListProp.addChildProp(boProp);
					
					return;
				}
			}
		}
		
		SOAPProperty candidateProp;
		
		// styleTag is only ever one of the class constants, passed by the public add methods, so
		// identity comparison picks the branch. Any tag other than rpc or doc falls through to the
		// fault counter.
		if (styleTag == PROP_RPC)
		{
			// Each style keeps its own counter, incremented before naming. The first RPC candidate
			// is "candidate1", and the first DOC candidate is also "candidate1" under its own
			// parent.
			soapProperty.incrementRPCCounter();
			candidateProp = new SOAPProperty(PROP_CANDIDATE + soapProperty.getRPCCounter(), null, null);
		}
		else if(styleTag == PROP_DOC)
		{
			soapProperty.incrementDOCCounter();
			candidateProp = new SOAPProperty(PROP_CANDIDATE + soapProperty.getDOCCounter(), null, null);
		}
		else
		{
			soapProperty.incrementFaultCounter();
			candidateProp = new SOAPProperty(PROP_CANDIDATE + soapProperty.getFaultCounter(), null, null);
		}
		
		SOAPProperty bodyNameProp = new SOAPProperty(PROP_BODYNAME, bodyName, null);
		SOAPProperty bodyNsProp = new SOAPProperty(PROP_BODYNS, bodyNs, null);
		SOAPProperty boListProp = new SOAPProperty(PROP_BOLIST, null, null);
		
		SOAPProperty boProp = new SOAPProperty(PROP_BO, boName, null);
		boListProp.addChildProp(boProp);
		
		// Children are added in the order bodyname, bodyns, bolist. Lookups go by name, so the
		// order affects only the stored layout.
		candidateProp.addChildProp(bodyNameProp);
		candidateProp.addChildProp(bodyNsProp);
		candidateProp.addChildProp(boListProp);
		
		styleProp.addChildProp(candidateProp);
	}
	
	
	/**
	 * Examine what sub property (RPC or DOC) we are adding to
	 * @param styleTag (RPC or DOC)
	 * @param soapProperty (Master SOAP Property)
	 * @return (RPC or DOC Property)
	 */
	private static SOAPProperty setupStyleProperty(String styleTag, SOAPProperty soapProperty)
	{
		SOAPProperty styleProp = soapProperty.getChildPropByName(styleTag);
		
		if (styleProp == null)
		{
			styleProp = new SOAPProperty(styleTag, null, null);
			soapProperty.addChildProp(styleProp);
		}
		
		return styleProp;
	}
	
	
	/**
	 * Get a Vector of all the candidate lists for either the RPC or DOC nodes.
	 * If the property to retrieve from doesn't exist, return NULL instead.
	 * @param styleTag (RPC or DOC)
	 * @param soapProperty (SOAP Property)
	 * @return (Vector Of RPC or DOC Candidate Nodes)
	 */
	private static Vector getCandidateList(String styleTag, SOAPProperty soapProperty)
	{
		SOAPProperty styleProp = soapProperty.getChildPropByName(styleTag);
		
		if (styleProp != null)
		{
			return styleProp.getChildProps();
		}
		
		return null;
	}
	
	
	/**
	 * Add a RPC Candidate To The SOAP Property.
	 * @param soapProperty (SOAP Property)
	 * @param bodyName (BodyName)
	 * @param bodyNs (BodyNS)
	 * @param boName (Business Object Name)
	 */
	public static void addRPCCandidate(SOAPProperty soapProperty, String bodyName, String bodyNs, String boName)
	{
		addCandidate(PROP_RPC, soapProperty, bodyName, bodyNs, boName);
	}
	
	
	/**
	 * Add a DOC Candidate To The SOAP Property.
	 * @param soapProperty (SOAP Property)
	 * @param bodyName (BodyName)
	 * @param bodyNs (BodyNS)
	 * @param boName (Business Object Name)
	 */
	public static void addDocCandidate(SOAPProperty soapProperty, String bodyName, String bodyNs, String boName)
	{
		addCandidate(PROP_DOC, soapProperty, bodyName, bodyNs, boName);
	}
	
	
	/**
	 * Add a FAULT Candidate To The SOAP Property.
	 * @param soapProperty (SOAP Property)
	 * @param bodyName (BodyName)
	 * @param bodyNs (BodyNS)
	 * @param boName (Business Object Name)
	 */
	public static void addFaultCandidate(SOAPProperty soapProperty, String bodyName, String bodyNs, String boName)
	{
		addCandidate(PROP_FAULT, soapProperty, bodyName, bodyNs, boName);
	}
	
	
	/**
	 * Add a DEFAULT FAULT Candidate To The SOAP Property.
	 * @param soapProperty (SOAP Property)
	 * @param bodyName (BodyName)
	 * @param bodyNs (BodyNS)
	 * @param boName (Business Object Name)
	 */
	public static void addDefaultFaultCandidate(SOAPProperty soapProperty, String bodyName, String bodyNs, String boName)
	{
		// The default fault lives under the fault node beside the numbered fault candidates. It is
		// created through the same lazy helper.
		SOAPProperty faultProp = setupStyleProperty(PROP_FAULT, soapProperty);
		
		SOAPProperty defaultFaultProp = setupStyleProperty(PROP_DEFAULT_FAULT, faultProp);
		//We don't allow any more than 1 Default Fault Candidate. Therefore remove any existing ones.
		defaultFaultProp.removeChildProps();
		
		// Unlike normal candidates, the default fault holds a single bo directly, with no bolist.
		SOAPProperty bodyNameProp = new SOAPProperty(PROP_BODYNAME, bodyName, null);
		SOAPProperty bodyNsProp = new SOAPProperty(PROP_BODYNS, bodyNs, null);
		SOAPProperty boProp = new SOAPProperty(PROP_BO, boName, null);
		
		defaultFaultProp.addChildProp(bodyNameProp);
		defaultFaultProp.addChildProp(bodyNsProp);
		defaultFaultProp.addChildProp(boProp);
	}
	
	
	/**
	 * Get a RPC Candidate List from the SOAP Property
	 * @param soapProperty (SOAP Property)
	 * @return (RPC Candidate List)
	 */
	public static Vector getRPCCandidateList(SOAPProperty soapProperty)
	{
		return getCandidateList(PROP_RPC, soapProperty);
	}
	
	
	/**
	 * Get a DOC Candidate List from the SOAP Property
	 * @param soapProperty (SOAP Property)
	 * @return (DOC Candidate List)
	 */
	public static Vector getDocCandidateList(SOAPProperty soapProperty)
	{
		return getCandidateList(PROP_DOC, soapProperty);
	}
	
	
	/**
	 * Get a FAULT Candidate List from the SOAP Property
	 * @param soapProperty (SOAP Property)
	 * @return (FAULT Candidate List)
	 */
	public static Vector getFaultCandidateList(SOAPProperty soapProperty)
	{
		return getCandidateList(PROP_FAULT, soapProperty);
	}
	
	
	/**
	 * Get the DEFAULT FAULT Candidate from the SOAP Property
	 * @param soapProperty (SOAP Property)
	 * @return (DEFAULT FAULT CANDIDATE)
	 */
	public static SOAPProperty getDefaultFaultCandidate(SOAPProperty soapProperty)
	{
		SOAPProperty faultProp = soapProperty.getChildPropByName(PROP_FAULT);
		
		if (faultProp == null)
		{
			return null;
		}
		
		return faultProp.getChildPropByName(PROP_DEFAULT_FAULT);
	}
	
	
	/**
	 * Scan both the DOC and RPC Vectors within the soapProperty to see if their is a match on BodyName and BodyNS.
	 * All RPC candidates will be checked first, only then will the DOC candidates be searched.
	 * NOTE: There can only be 1 BO name per a BodyName and BodyNS candidate.
	 * @param soapProperty (The SOAP Property Containing Info Concerning All Business Objects)
	 * @param inBodyName (BodyName)
	 * @param inBodyNS (BodyNS)
	 * @return (The BO Name)
	 */
	@SuppressWarnings("unchecked")
	public static String findBOName(SOAPProperty soapProperty, String inBodyName, String inBodyNS) throws SOAPDataHandlerException
	{
		//If we cannot match BODYNAME or BODYNS from RPC candidate list then check DOC candidate list
		//If we cannot match BODYNAME or BODYNS DOC candidate list throw SOAPDataHandlerException		
		JavaConnectorUtil.traceWrite(5, "Searching RPC candidate list");
		
		Vector rpcCandidateList = getRPCCandidateList(soapProperty);
		
		// A missing RPC subtree is treated as an empty list so the DOC search still runs.
		if (rpcCandidateList == null)
		{
			rpcCandidateList = new Vector();
			JavaConnectorUtil.traceWrite(5, "RPC candidate list is empty.");
		}
		
		for (int i = 0; i < rpcCandidateList.size(); ++i)
		{
			SOAPProperty prop = (SOAPProperty) rpcCandidateList.elementAt(i);
			SOAPProperty bodyNameProp = prop.getChildPropByName(PROP_BODYNAME);
			SOAPProperty bodyNsProp = prop.getChildPropByName(PROP_BODYNS);
			
			if (inBodyName.equalsIgnoreCase(bodyNameProp.getValue()) && inBodyNS.equalsIgnoreCase(bodyNsProp.getValue()))
			{
				Vector boElems = prop.getChildPropByName(PROP_BOLIST).getChildProps();
				
				// Several BOs under one key come from repeated adds with the same body name and
				// namespace. This is reported as an error rather than picking one.
				if (boElems.size() > 1)
				{
					throw new SOAPDataHandlerException("More than one BO has been resolved using BodyName: " + inBodyName + " and BodyNS: " + inBodyNS);	
				}
				else
				{
					// A candidate always has at least one bo, since addCandidate creates its
					// bolist with one entry.
					return ((SOAPProperty) boElems.elementAt(0)).getValue();
				}
			}
		}
				
		JavaConnectorUtil.traceWrite(5, "Unable to find a BO match from the RPC candidate list.");
		JavaConnectorUtil.traceWrite(5, "Searching DOC candidate list");
		
		Vector docCandidateList = getDocCandidateList(soapProperty);
		
		// With no DOC subtree there is nothing left to search, because RPC has already failed.
		if (docCandidateList == null)
		{
			throw new SOAPDataHandlerException("Unable to find a BO match from either the DOC or RPC candidate lists.");
		}
		
		for (int i = 0; i < docCandidateList.size(); ++i)
		{
			SOAPProperty prop = (SOAPProperty) docCandidateList.elementAt(i);
			SOAPProperty bodyNameProp = prop.getChildPropByName(PROP_BODYNAME);
			SOAPProperty bodyNsProp = prop.getChildPropByName(PROP_BODYNS);
			
			if (inBodyName.equalsIgnoreCase(bodyNameProp.getValue()) && inBodyNS.equalsIgnoreCase(bodyNsProp.getValue()))
			{
				Vector boElems = prop.getChildPropByName(PROP_BOLIST).getChildProps();
				
				if (boElems.size() > 1)
				{
					throw new SOAPDataHandlerException("More than one BO has been resolved using BodyName: " + inBodyName + " and BodyNS: " + inBodyNS);
				}
				else
				{
					return ((SOAPProperty) boElems.elementAt(0)).getValue();
				}
			}
		}
		
		throw new SOAPDataHandlerException("Unable to find a BO match from either the DOC or RPC candidate lists.");
	}
	
	
	/**
	 * Cycle through all BO candidates within the FAULT Candidate List and match the supplied element name and namespace to a 
	 * BO from the list. The following assumptions are made:
	 * 1. The first attribute of the SOAP Fault Message will be the Exception Name.
	 * 2. The name of the BO will be regarded as the Default Name of the Exception Name. Any Exception Name ASI property will
	 * 	  always take preference over the Default Name.
	 * @param soapProperty (SOAP Property)
	 * @param inElemName (Element Name)
	 * @param inElemNS (Element Namespace)
	 * @return (Fault BO Name)
	 * @throws SOAPDataHandlerException (Exception)
	 */
	@SuppressWarnings("unchecked")
	public static String findFaultBOName(SOAPProperty soapProperty, String inElemName, String inElemNS) throws SOAPDataHandlerException
	{
		Vector faultCandidateList = getFaultCandidateList(soapProperty);
		JavaConnectorUtil.traceWrite(4, "Attempting to perform Default Name Resolution for the SOAP Fault Message.");
		
		if (faultCandidateList == null)
		{
			throw new SOAPDataHandlerException("No Fault BO match was made using element name: " + inElemName + " " +
											   "and" + " element namespace: " + inElemNS);
		}
		
		for (int i = 0; i < faultCandidateList.size(); ++i)
		{
			SOAPProperty prop = (SOAPProperty) faultCandidateList.elementAt(i);
			
			// The default fault node has no bolist and is not a match candidate.
			if (prop.getName().equalsIgnoreCase(PROP_DEFAULT_FAULT) == true)
			{
				continue;
			}
			
			Vector boProps = prop.getChildPropByName(PROP_BOLIST).getChildProps();
			
			for (int j = 0; j < boProps.size(); ++j)
			{
				String BOName = ((SOAPProperty) boProps.elementAt(j)).getValue();
				
				JavaConnectorUtil.traceWrite(4, "Attempting to match Fault BO: " + BOName + " against the SOAP Fault Message.");
				
				try
				{
					// The BO must have a "detail" attribute whose type is itself a BO. The first
					// attribute of that type is compared with the incoming element.
					CxObjectAttr detailAttr = JavaConnectorUtil.createBusinessObject(BOName).getAttrDesc("detail");
					
					CxObjectAttr firstAttr = JavaConnectorUtil.createBusinessObject(detailAttr.getTypeName()).getAttrDesc(0);
					Hashtable attrASIProps = SOAPAttrInfoUtils.buildAttrAsiTable(firstAttr);
					
					String elemName = (String) attrASIProps.get("elem_name");
					
					// Without an elem_name ASI, the attribute name is used as the element name.
					if (elemName == null)
					{
						elemName = firstAttr.getName();
					}
					
					String elemNS = (String) attrASIProps.get("elem_ns");
					
					if (elemNS == null)
					{
						throw new SOAPDataHandlerException("The first attribute within the detail BO must have ASI property elem_ns specified.");
					}
					
					if (inElemName.equalsIgnoreCase(elemName) && inElemNS.equalsIgnoreCase(elemNS))
					{
						return BOName;
					}
				}
				catch (Exception e)
				{
					JavaConnectorUtil.traceWrite(4, "Failed to match BO: " + BOName + " to the SOAP Fault Message. " + 
																	   		 "Reason: " + e.getMessage());
					continue;
				}
			}
		}
		
		throw new SOAPDataHandlerException("No Fault BO match was made using element name: " + inElemName + " " +
										   "and" + " element namespace: " + inElemNS);
	}
	
	
	/**
	 * Get the Default Fault BO Name
	 * @param soapProperty (SOAP Property)
	 * @return (BO Name)
	 * @throws SOAPDataHandlerException (Exception)
	 */
	public static String findDefaultFaultBOName(SOAPProperty soapProperty) throws SOAPDataHandlerException
	{
		String boName = null;
		SOAPProperty faultProp = null;
		
		// A missing fault subtree or default fault makes getDefaultFaultCandidate return null. The
		// resulting exception is caught and reported as "could not be resolved".
		try
		{
			SOAPProperty defaultProp = getDefaultFaultCandidate(soapProperty);
			faultProp = defaultProp.getChildPropByName(PROP_BO);
			boName = faultProp.getValue();
		}
		catch (Exception e)
		{
			throw new SOAPDataHandlerException("The Default Fault BO could not be resolved");
		}
		
		// A present bo entry with a null value is reported the same way.
		if (boName == null)
		{
			throw new SOAPDataHandlerException("The Default Fault BO could not be resolved");
		}
		
		return boName;
	}
}
