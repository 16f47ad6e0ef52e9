package com.ibm.pim.dcl.valueobjects;

import com.ibm.pim.dcl.utils.StringUtils;

/**
 * This class holds an old value and a new value, either of which may be null.
 * 
 *
 */

public class ChangedValueObj
{

    private static final String EMPTY_STRING = "";
    private static final String XML_END_VALUE = "</Value>";
    private static final String XML_END_NEW_VALUE = "</NewValue>";
    private static final String XML_START_NEW_VALUE = "<NewValue>";
    private static final String XML_END_OLD_VALUE = "</OldValue>";
    private static final String XML_START_OLD_VALUE = "<OldValue>";
    private static final String XML_START_VALUE = "<Value>";
    
    private String oldValue;
    private String newValue;
    
    
    /**
     * Either value may be null. toXML() writes a null as an empty element.
     */
    public ChangedValueObj(String oldValue, String newValue)
	{
		super();
		this.oldValue = oldValue;
		this.newValue = newValue;
	}


    public ChangedValueObj()
	{
		super();
	}


    /**
     * @return the newValue
     */
    public String getNewValue()
    {
        return newValue;
    }


    /**
     * @param newValue the newValue to set
     */
    public void setNewValue(String newValue)
    {
        this.newValue = newValue;
    }


    /**
     * @return the oldValue
     */
    public String getOldValue()
    {
        return oldValue;
    }


    /**
     * @param oldValue the oldValue to set
     */
    public void setOldValue(String oldValue)
    {
        this.oldValue = oldValue;
    }


    /**
     * This method is used to transform ChangedValueObj to xml format. <BR>
     * 
     * sample xml:-
     * <Value>
     * <OldValue>WHS10077</OldValue>
     * <NewValue></NewValue>
     * </Value>
     * 
     * a null value is written as an empty element.
     *
     * 
     * @return String the xml formated string
     */
	public String toXML()
	{
		// The null check is made before escaping, so a null value never reaches
		// escapeValueWithCData. A null becomes <OldValue></OldValue>.
		String oldValueXML = XML_START_OLD_VALUE + (getOldValue() == null ? EMPTY_STRING : StringUtils.escapeValueWithCData(getOldValue())) + XML_END_OLD_VALUE;
		String newValueXML = XML_START_NEW_VALUE + (getNewValue() == null ? EMPTY_STRING: StringUtils.escapeValueWithCData(getNewValue())) + XML_END_NEW_VALUE; 
		// Both children are always written, even when one of them is empty, so the Value element
		// has a fixed shape.
		return XML_START_VALUE + oldValueXML + newValueXML + XML_END_VALUE;		
	}
    
}
