package com.ibm.adapters.datahandlers.soap;

import CxCommon.BusinessObjectInterface;
import CxCommon.CxObjectAttr;
import CxCommon.Exceptions.CxObjectNoSuchAttributeException;

import com.ibm.adapters.datahandlers.soap.exceptions.SOAPDataHandlerException;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

public class SOAPAttrInfoUtils
{

  /**
   * Builds a Hashtable with AttrInfo objects from a busObj,
   * keyed by element name.
   * 
   * @param busObj
   * @param existingAttrs
   * @return
   * @throws SOAPDataHandlerException
   */
	
  public static Hashtable buildAttrInfoTableForReading(BusinessObjectInterface busObj, Vector existingAttrs) throws SOAPDataHandlerException
  {
    // Keys are ElemNames
    // Values are AttrInfo objects
    Hashtable attrInfos = new Hashtable();
    
    String wbiName = "";
    String wbiType = "";
    boolean bCwType = false;
    CxObjectAttr attrDesc = null;
    Hashtable asiHash = null;
    String elemNameOverride = null;
    String typeNameOverride = null;

    // getAttrCount() - 1 leaves out the highest index, so a business object with 5 attributes
    // yields entries for indices 0 to 3 only; a count of 0 or 1 gives no entries.
    int numAttr = busObj.getAttrCount() - 1; // The last attribute is skipped

    for (int i = 0; i < numAttr; i++)
    {
    	// Skip the attribute indices listed in existingAttrs
    	if ((existingAttrs == null) || (!existingAttrs.contains(new Integer(i))))
    	{
	      bCwType = true;
	      attrDesc = getAttrDescByIndex(busObj, i);
	      wbiName = attrDesc.getName();
	      wbiType = attrDesc.getTypeName();
	
	      asiHash = buildAttrAsiTable(attrDesc);
	
	      // Check has the user specified SOAPDataType
	      if ((typeNameOverride = (String) asiHash.get(SOAPConstants.TYPE_NAME)) != null)
	      {
	        wbiType = typeNameOverride;
	        bCwType = false;
	      }
	      AttrInfo attrInfoObj = new AttrInfo(wbiName, wbiName, wbiType, bCwType, asiHash);
	
	      // Check for SOAPElemName
	      if ((elemNameOverride = (String) asiHash.get(SOAPConstants.ELEM_NAME)) != null)
	      {
	        attrInfoObj.setAttrInfo(wbiName, elemNameOverride, wbiType, bCwType, asiHash);
	        attrInfos.put(elemNameOverride, attrInfoObj);
	      }
	      else
	      {
	        attrInfos.put(wbiName, attrInfoObj);
	      }
    	}
    }

    return attrInfos;
  }
  
  /**
   * Builds a Hashtable with AttrInfo objects from a busObj.
   * 
   * @param busObj
   * @param existingAttrs
   * @return
   * @throws SOAPDataHandlerException
   */
  public static Hashtable buildAttrInfoTable(BusinessObjectInterface busObj, Vector existingAttrs) throws SOAPDataHandlerException
  {
    // Keys are BO attribute names
    // Values are AttrInfo objects
    Hashtable attrInfos = new Hashtable();
    
    String wbiName = "";
    String wbiType = "";
    boolean bCwType = false;
    CxObjectAttr attrDesc = null;
    Hashtable asiHash = null;
    String elemNameOverride = null;
    String typeNameOverride = null;

    // Same skipping of the highest index as the reading table; a count of 5 covers indices 0 to 3.
    int numAttr = busObj.getAttrCount() - 1; // The last attribute is skipped

    for (int i = 0; i < numAttr; i++)
    {
    	// Skip the attribute indices listed in existingAttrs
    	if ((existingAttrs == null) || (!existingAttrs.contains(new Integer(i))))
    	{
	      bCwType = true;
	      attrDesc = getAttrDescByIndex(busObj, i);
	      wbiName = attrDesc.getName();
	      wbiType = attrDesc.getTypeName();
	
	      asiHash = buildAttrAsiTable(attrDesc);
	
	      // Check has the user specified SOAPDataType
	      if ((typeNameOverride = (String) asiHash.get(SOAPConstants.TYPE_NAME)) != null)
	      {
	        wbiType = typeNameOverride;
	        bCwType = false;
	      }
	      AttrInfo attrInfoObj = new AttrInfo(wbiName, wbiName, wbiType, bCwType, asiHash);
	
	      // Check for SOAPElemName
	      if ((elemNameOverride = (String) asiHash.get(SOAPConstants.ELEM_NAME)) != null)
	      {
	        attrInfoObj.setAttrInfo(wbiName, elemNameOverride, wbiType, bCwType, asiHash);
	      }
	      // Unlike the reading table, this one is always keyed by attribute name, and the
	      // elem_name override only changes the element name stored inside the AttrInfo.
	      attrInfos.put(wbiName, attrInfoObj);
    	}
    }

    return attrInfos;
  }

  /**
   * Builds asiTable.
   * @param CxObjectAttr attrDesc
   * @return
   */
  public static Hashtable buildAttrAsiTable(CxObjectAttr attrDesc)
  {
    // An empty table is returned for a null attribute, so callers can look up keys without a null
    // check.
    Hashtable asiTable = new Hashtable();
    
    if (attrDesc == null)
    {
      return asiTable;
    }
    
    String appText = "";
    
    if (attrDesc.getAppText() == null)
    {
      appText = ""; 
    }
    else
    {
      appText =attrDesc.getAppText();
    }
    
    // App text is split on ';' into key=value pairs, e.g. "elem_name=Foo; type_name=Bar" gives
    // elem_name to Foo and type_name to Bar.
    StringTokenizer topTokenizer = new StringTokenizer(appText, ";");
    
    while (topTokenizer.hasMoreTokens())
    {
      String topPart = topTokenizer.nextToken();
      
      int sPos = topPart.indexOf("=");
      
      // A part with no '=' or one starting with '=' has no usable key and is dropped.
      if (sPos <= 0)
      {
        // Tihs is invalid assginment, skip it
        continue;
      }
      
      // Keys are lowercased so lookups against the lowercase SOAPConstants keys match whatever
      // case the ASI used; values keep their case.
      String key = topPart.substring(0, sPos).trim().toLowerCase(); // All configuration 
                                                                    // KEYs is lowercase
                                                                    // It is actually name-insensitive,
                                                                    // but treat them as always lowercase
                                                                    // for internal consistency
      String value = topPart.substring(sPos + 1).trim();
      asiTable.put(key, value);
    }
    return asiTable;
  }
    
  /**
   * Joins entries as "k=v, k=v" with no trailing separator; order follows Hashtable iteration, not
   * insertion.
   */
  public static String parseASIHash(Hashtable asiHash)
  {
    StringBuffer asi = new StringBuffer();
    Iterator itr = asiHash.entrySet().iterator();
    
    while (itr.hasNext())
    {
      Map.Entry element = (Map.Entry)itr.next();
      if (itr.hasNext())
      {
        asi.append(element.getKey() + "=" + element.getValue() + ", ");
      }
      else
      {
        asi.append(element.getKey() + "=" + element.getValue());
      }
    }
    return asi.toString();
  }
  
	/**
	 * Returns a CxObjectAttr based on index, or throws an exception.
	 * @param BusinessObjectInterface busObj
	 * @param int index
	 * @return CxObjectAttr
	 * @throws SOAPDataHandlerException
	 */
	public static CxObjectAttr getAttrDescByIndex(BusinessObjectInterface busObj, int index) throws SOAPDataHandlerException
	{
		CxObjectAttr attrDesc = null;

		try
		{
			attrDesc = busObj.getAttrDesc(index);
		}
		catch (CxObjectNoSuchAttributeException exc)
		{
			throw new SOAPDataHandlerException(exc.getMessage());
		}
		catch (NullPointerException npe)
		{
			throw new SOAPDataHandlerException("Attempting to retrieve the SOAP Config MO out of a null Business Object.");
		}

		return attrDesc;
	}
}
