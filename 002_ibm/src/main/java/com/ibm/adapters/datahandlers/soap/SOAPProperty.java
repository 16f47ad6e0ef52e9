package com.ibm.adapters.datahandlers.soap;

import java.util.Vector;

/**
 * This class will be used to store all the properties (dynamic as well as static)
 * present in the SOAP message. This information will be used by the SOAPNameHandler
 * to store more detail SOAP message information.
 * 
 */
public class SOAPProperty
{
  
  /**
   * Contains the property's name.
   */
  private String propName;
  
  /**
   * Contains the property's value.
   */
  private String propValue;
  
  /**
   * Contains the property's child if any.
   */
  private Vector propChildren;
  
  //Counters for the number of rpc and doc candidates in this property
  private int rpcCandCounter = 0;
  private int docCandCounter = 0;
  
  private int faultCandCounter = 0;
  
  //Read access to the counters
  public int getRPCCounter()
  {
    return rpcCandCounter;
  }
  
  public int getDOCCounter()
  {
    return docCandCounter;
  }
  
  public int getFaultCounter()
  {
    return faultCandCounter;
  }
  
  //Increment methods for the counters
  public void incrementRPCCounter()
  {
    this.rpcCandCounter++;
  }
  
  public void incrementDOCCounter()
  {
    this.docCandCounter++;
  }
  
  public void incrementFaultCounter()
  {
    this.faultCandCounter++;
  }
  
  
  
  /**
   * Creates an instance for SOAPProperty.
   * 
   * @param name
   * @param value
   * @param children
   */
  public SOAPProperty( String name, String value, Vector children )
  {
    this.propName = name;
    this.propValue = value;
    this.propChildren = children;
  }
  
  /**
   * Returns the property's name. If no name exists
   * it returns null.
   * 
   * @return
   */
  public String getName()
  {
    return this.propName;
  }
  
  /**
   * Returns this property's value. If no value exists
   * it returns null.
   * 
   * @return
   */
  public String getValue()
  {
    return this.propValue;
  }
  
  /**
   * Sets the property's name.
   * 
   * @param name
   */
  public void setName( String name )
  {
    this.propName = name;
  }
  
  /**
   * Sets the property's value.
   */
  public void setValue( String value )
  {
    this.propValue = value;
  }
  
  /**
   * Associates a child property with this property.
   * 
   * @param childProp
   */
  public void addChildProp( SOAPProperty childProp )
  {
    // Lazy initialization: if the child is set, then
    // create the vector, else leave it.
    if( this.propChildren == null )
    {
      this.propChildren = new Vector();
    }
    this.propChildren.addElement( childProp );
  }
  
  /**
   * Returns a vector of all the child properties that
   * are associated with this property.
   * 
   * @return
   */
  public Vector getChildProps()
  {
    return this.propChildren;
  }
  
  /**
   * Gets a specified childProperty that matches the name that is passed in.
   * @param name
   * @return
   */
  
  public SOAPProperty getChildPropByName(String name)
  {
  	// The child vector may hold properties with a null name, which would throw on equals; the
  	// first match by name wins.
  	int numChildren = 0;
  	SOAPProperty sp = null;
  	if(this.propChildren == null)
  	{
  		return null;
  	}
  	if ((numChildren = this.propChildren.size()) == 0)
  	{
  		return null;
  	}
  	else
  	{
  		for (int i = 0; i < this.propChildren.size(); i++)
  		{
  			sp = (SOAPProperty)this.propChildren.elementAt(i);
  			if (sp.getName() != null && sp.getName().equals(name))
  				return sp;
  		}
  	}	
  	return null;
  }
  
  /**
   * returns a particular child property at a specified index
   * @param index
   * @return
   */
  public SOAPProperty getChildPropByIndex(int index)
  {
    SOAPProperty sp = null;
    
  	if(this.propChildren == null)
  	{
  		return null;
  	}
  	else
  	{
  		// An index out of range returns null instead of throwing.
  		try
  		{
  		 sp= (SOAPProperty)this.propChildren.elementAt(index);
  		 return sp;
  		}
  		catch(Exception e)
  		{
  			return null;
  		}
  	}
  }
  
  /**
   * Returns the number of child properties this property contains.
   * 
   * @return
   */
  public int getNumChildren()
  {
    if( this.propChildren == null )
    {
      return 0;
    }
    else
    {
      return this.propChildren.size();
    }
  }
  
  /**
   * Empties the vector but keeps it, so getChildProps then returns an empty vector rather than
   * null.
   */
  public void removeChildProps( )
  {
    if( this.propChildren != null )
    {
      this.propChildren.clear(); //clear all entries in the vector
    }
  }
 
  public String toString()
  {
    return SOAPUtils.getNewline() + "<StartHeadProp>" + convertPropToString( 1 ) + SOAPUtils.getNewline() + "<EndHeadProp>";
  }
  
  /**
   * Indents each nesting level further; a child is wrapped at depth + 1 and its fields at depth +
   * 2, so depth 1 puts children at 2 and their fields at 3.
   */
  private String convertPropToString( int depth )
  {
    StringBuffer propBuffer = new StringBuffer();
    int numCh = getNumChildren();
    
    //Init the buffer
    propBuffer.append( SOAPUtils.getNewline() + SOAPTracing.getSpaces( depth ) + " SOAP Property Name = " 
        + this.propName + SOAPUtils.getNewline() + SOAPTracing.getSpaces( depth ) + " SOAP Property Value = " 
        + this.propValue +  SOAPUtils.getNewline() + SOAPTracing.getSpaces( depth ) + " SOAP Property Child Count = " 
        + getNumChildren());
    
    // Recursively convert the child properties to their string-repr and
    // add these string-repr to this property's string-repr.
    if( numCh > 0 )
    {
      for( int i = 0; i < numCh; i++ )
      {
        SOAPProperty childProp = (SOAPProperty)(this.propChildren.elementAt( i ));
        
        String childPropStr = 
              SOAPUtils.getNewline() + SOAPTracing.getSpaces( depth + 1 ) 
              + "<StartChildProp>" + childProp.convertPropToString( depth + 2 ) + SOAPUtils.getNewline() + SOAPTracing.getSpaces( depth + 1 ) + "<EndChildProp>";
        
        propBuffer.append( childPropStr );
      }
    }
    
    return propBuffer.toString();
  }
  
}
