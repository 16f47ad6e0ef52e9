package com.ibm.pim.common;

import com.ibm.pim.attribute.AttributeOwner;

import java.util.List;

/**
 * ValidationErrors a list of site validation errors relative to a source,
 * (Catalog or Category or Item)
 */
public interface ValidationErrors {
    
	/**
	 * getErrors may contain any ValidationError.Type, not only the six listed. Callers should
	 * handle every enum constant.
	 */
	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * get source object when the validation failed
     * 
     * @return the source object
     */
    public AttributeOwner getSource();
    
    /**
     * getErrors returns list of errors such as LENGTH, TYPE, INVALID_SEQUENCE, MIN_OCCURRENCE,
     * ATTRIBUTE_CHECKED_OUT, PATTERN 
     * @return list of site based validation errors
     */
    public List<ValidationError> getErrors();
}
