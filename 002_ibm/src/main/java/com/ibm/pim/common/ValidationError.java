package com.ibm.pim.common;

import com.ibm.pim.attribute.AttributeInstance;

/**
 * ValidationError represent failed validation at a site location
 */

public interface ValidationError {

	/**
	 * The enum constants below are part of the public API. Callers may switch on them, so
	 * reordering or removing a constant can break compiled callers that depend on ordinal or name.
	 */
	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * The first constants carry trailing line comments and the later ones carry Javadoc. Both
	 * describe the same kind of failure category.
	 */
	public enum Type {
		/**
		 * Reported when a string value is outside the allowed length, which
		 * ProcessingOptions.setMinMaxLengthProcessing can turn off.
		 */
		LENGTH,					// Length violations of string values.
		TYPE,					// Specified type not honored.
		INVALID_SEQUENCE,		// The passed in value was not part of a sequence.
		/**
		 * Reported when a required attribute is absent, governed by the min/max occurrence
		 * processing option.
		 */
		MIN_OCCURRENCE,			// The passed in attribute was missing
		/**
		 * Raised when the stamped attribute is held in a collaboration area.
		 * setCollaborationAreaLocksValidationProcessing controls this check.
		 */
		ATTRIBUTE_CHECKED_OUT,	// The passed in item contained an attribute that was
								// checked out in a collaboration area.
		PATTERN,				// Pattern validation.
		/**
		 * A validation rule raises this as a warning. BatchStatistics counts these under warnings,
		 * not under errors.
		 */
		VALIDATION_RULE,		// Validation rule fired and raised a warning.
		
		/**
		 * Invalid value found for attribute
		 */
		INVALID_VALUE_FOR_TYPE,
		
		/**
		 * Lookup Key range overlap detected
		 */
		LOOKUP_KEY_RANGE_OVERLAP,	
		
		/**
		 * The uniqueness of one or more attribute(s) failed validation
		 */
		UNIQUENESS,
		
		/**
		 * Value rule rejected one or more values
		 */
		VALUE_RULE,
		
		/**
		 * Specified default values could not be set.
		 */
		DEFAULT_VALUE,
		
		/**
		 * Default value rules could not execute or return a value.
		 */
		DEFAULT_VALUE_RULE,
		
		/**
		 * Non persisted attribute rules could not execute or return a value.
		 */
		NON_PERSISTED_ATTRIBUTE_RULE,
		
		/**
		 * The relationship to a site location did not exist.
		 */
		RELATIONSHIP,
		
        /**
        * INVALID PERIOD
        */
		INVALID_PERIOD,
		
		/**
		 * Verify model specified that a primary key did not exist in data.
		 */
		MISSING_PRIMARY_KEY,
		
		/**
		 * The maximum numbers of digits specified by the attribute
		 * was exceeded.
		 */
		TOTAL_DIGITS,
		
		/**
		 * Exclusive minimum constraint violated.
		 */
		MIN_EXCLUSIVE, 
		
		/**
		 * Inclusive minimum constraint violated.
		 */
		MIN_INCLUSIVE, 
		
		/**
		 * Exclusive maximum constraint violated.
		 */
		MAX_EXCLUSIVE,
		
		/**
		 * Inclusive maximum constraint violated.
		 */
		MAX_INCLUSIVE,
		
		/**
		 * Validation of the relationship filter failed for the destination catalog.
		 */
		RELATIONSHIP_FILTER_DESTINATION_CATALOG,
	}

	/**
	 * Get the message to describe the error in relation to location in
	 * validation errors
	 * 
	 * @return the error message
	 */
	public String getMessage();

	/**
	 * getAttributeInstance
	 * 
	 * @return attribute instance failing validation
	 */
	public AttributeInstance getAttributeInstance();

	/**
	 * getType
	 * 
	 * @return type of this validation error
	 */
	public Type getType();
}
