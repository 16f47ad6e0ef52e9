/*
 * Wraps an internal validation error for the public API, keeping a public Type, a message, an
 * optional attribute instance and the internal error side by side. An instance is built either
 * from an internal error, whose numeric code is turned into a Type, or from a Type and a message,
 * from which an internal error is built by the opposite mapping. The two private mapping methods
 * translate between Type and the numeric codes in opposite directions. The static instantiate
 * methods check their arguments and then call the private constructors, which are the only way to
 * create an instance.
 */
package com.ibm.ccd.api.common;

import com.ibm.ccd.api.attribute.AttributeInstanceImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.NodeValidationErrEnum;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.pim.attribute.AttributeInstance;
import com.ibm.pim.common.ValidationError;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;

/**
 * The ValidationError class describes errors that can 
 * occur when attempting to update an EntryNode.
 * 
 */
public class ValidationErrorImpl implements ValidationError {
	
	
	/**
	 * Public kind of the error. It is null when the internal error carries no type code.
	 */
	private Type m_type;
	/**
	 * Null for errors built without an attribute instance, or whose internal error has no entry
	 * node.
	 */
	private AttributeInstanceImpl m_attributeInstance;
	/**
	 * Set by the end of either constructor, either taken as given or built by
	 * getBaseValidationError in the typed constructor.
	 */
	private com.ibm.ccd.element.common.ValidationError m_error;
	private String m_message;

	/**
	 * Rejects a null attribute instance or error with IllegalArgumentException before anything
	 * else is checked.
	 */
	public static ValidationErrorImpl instantiate(AttributeInstanceImpl attributeInstance, com.ibm.ccd.element.common.ValidationError error) 
	throws PIMInternalException {
		if (attributeInstance == null) {
			throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_PARAMETER_IN_METHOD_CALL_MISSING, 
					new Object[]{"attributeInstance","instantiate"}));
		}
		if (error == null) {
			throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_PARAMETER_IN_METHOD_CALL_MISSING, 
					new Object[]{"error","instantiate"}));
		}
		// The attribute instance and the internal error must refer to the same entry node. If the
		// error has no entry node, equals(null) is false and a PIMInternalException is thrown.
		if (!attributeInstance.getBaseEntryNode().equals(error.getEntryNode())) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR));
		}
		return new ValidationErrorImpl(attributeInstance, error);
	}
	
	/**
	 * No attribute instance is passed, so getAttributeInstance on the result always throws.
	 */
	public static ValidationErrorImpl instantiate(com.ibm.ccd.element.common.ValidationError error) 
	throws PIMInternalException {
		if (error == null) {
			throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_PARAMETER_IN_METHOD_CALL_MISSING, 
					new Object[]{"error","instantiate"}));
		}
		return new ValidationErrorImpl(null, error);
	}
	
	/**
	 * Only the attribute instance and the type are checked. message may be null and is passed on
	 * as it is.
	 */
	public static ValidationErrorImpl instantiate(AttributeInstanceImpl attributeInstance, Type type, String message) 
	throws PIMInternalException {
		if (attributeInstance == null) {
			throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_PARAMETER_IN_METHOD_CALL_MISSING, 
					new Object[]{"attributeInstance","instantiate"}));
		}
		if (type == null) {
			throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_PARAMETER_IN_METHOD_CALL_MISSING, 
					new Object[]{"type","instantiate"}));
		}
		return new ValidationErrorImpl(attributeInstance, type, message);
	}
	
	
	/**
	 * Both constructors leave m_error set, so this branch runs only when the typed constructor
	 * calls the method before its own assignment.
	 */
	public com.ibm.ccd.element.common.ValidationError getBaseValidationError() {
		if (m_error == null) {
			NodeValidationErrEnum legacyErrorType = getLegacyErrorType();
	
			// The entry node comes from m_attributeInstance, which the typed instantiate has
			// already checked for null. A null legacyErrorType results only from a null m_type.
			m_error = new com.ibm.ccd.element.common.ValidationError(legacyErrorType, m_attributeInstance.getBaseEntryNode(), m_message);
		}
		return m_error;
	}

	/**
	 * Maps the public Type to the internal enum code. For example, MIN_EXCLUSIVE gives 19 and
	 * LENGTH gives 0. A null type gives null, and a type with no branch throws
	 * UnsupportedOperationException with that type's name.
	 */
	private NodeValidationErrEnum getLegacyErrorType() throws PIMInternalException {
		NodeValidationErrEnum typeEnum = null;
		
		Type errorType = m_type;
		
		if (errorType == null) {
			return null;
		}
		
		if (errorType == Type.LENGTH) {
			typeEnum = NodeValidationErrEnum.getEnumFromIntValue(0);
		} else if (errorType == Type.TYPE) {
			typeEnum = NodeValidationErrEnum.getEnumFromIntValue(1);
		} else if (errorType == Type.INVALID_SEQUENCE) {
			typeEnum = NodeValidationErrEnum.getEnumFromIntValue(2);
		} else if (errorType == Type.MIN_OCCURRENCE) {
			typeEnum = NodeValidationErrEnum.getEnumFromIntValue(3);
		} else if (errorType == Type.ATTRIBUTE_CHECKED_OUT) {
			typeEnum = NodeValidationErrEnum.getEnumFromIntValue(4);
		} else if (errorType == Type.PATTERN) {
			typeEnum = NodeValidationErrEnum.getEnumFromIntValue(5);
		} else if (errorType == Type.VALIDATION_RULE) {
			typeEnum = NodeValidationErrEnum.getEnumFromIntValue(6);
		} else if (errorType == Type.INVALID_VALUE_FOR_TYPE) {
			typeEnum = NodeValidationErrEnum.getEnumFromIntValue(7);
		} else if (errorType == Type.LOOKUP_KEY_RANGE_OVERLAP) {
			typeEnum = NodeValidationErrEnum.getEnumFromIntValue(8);
		} else if (errorType == Type.UNIQUENESS) {
			typeEnum = NodeValidationErrEnum.getEnumFromIntValue(9);
		} else if (errorType == Type.VALUE_RULE) {
			typeEnum = NodeValidationErrEnum.getEnumFromIntValue(10);
		} else if (errorType == Type.DEFAULT_VALUE) {
			typeEnum = NodeValidationErrEnum.getEnumFromIntValue(11);
		} else if (errorType == Type.DEFAULT_VALUE_RULE) {
			typeEnum = NodeValidationErrEnum.getEnumFromIntValue(12);
		} else if (errorType == Type.NON_PERSISTED_ATTRIBUTE_RULE) {
			typeEnum = NodeValidationErrEnum.getEnumFromIntValue(13);
		} else if (errorType == Type.RELATIONSHIP) {
			typeEnum = NodeValidationErrEnum.getEnumFromIntValue(14);
		} else if (errorType == Type.INVALID_PERIOD) {
			typeEnum = NodeValidationErrEnum.getEnumFromIntValue(15);
		} else if (errorType == Type.MISSING_PRIMARY_KEY) {
			typeEnum = NodeValidationErrEnum.getEnumFromIntValue(16);
		} else if (errorType == Type.TOTAL_DIGITS) {
			typeEnum = NodeValidationErrEnum.getEnumFromIntValue(17);
		} else if (errorType == Type.MAX_EXCLUSIVE) {
			// The codes are not in order: the max pair uses 21 and 22, the min pair uses 19 and
			// 20, and no Type maps to 18.
			typeEnum = NodeValidationErrEnum.getEnumFromIntValue(21);
		} else if (errorType == Type.MAX_INCLUSIVE) {
			typeEnum = NodeValidationErrEnum.getEnumFromIntValue(22);
		} else if (errorType == Type.MIN_EXCLUSIVE) {
			typeEnum = NodeValidationErrEnum.getEnumFromIntValue(19);
		} else if (errorType == Type.MIN_INCLUSIVE) {
			typeEnum = NodeValidationErrEnum.getEnumFromIntValue(20);
		} else if (errorType == Type.RELATIONSHIP_FILTER_DESTINATION_CATALOG) {
			typeEnum = NodeValidationErrEnum.getEnumFromIntValue(23);
		}
		else {
			// The message carries the Type's name, so the unmapped kind can be seen in the error.
			Object[] args = { errorType.toString() };
			throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_INVALID_TYPE, args));
		}
		
		return typeEnum;
	}

	/* (non-Javadoc)
	 * @see com.ibm.pim.common.ValidationError#getAttributeInstance()
	 */
	public AttributeInstance getAttributeInstance() throws PIMInternalException { 
		// Errors made by instantiate(error), or whose internal error has no entry node, have no
		// attribute instance and end here.
		if (m_attributeInstance == null) {
			throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_VALIDATION_ERROR_NOT_ASSOCIATED_WITH_ATTRIBUTEINSTANCE));
		}
		return m_attributeInstance;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.pim.common.ValidationError#getMessage()
	 */
	public String getMessage() throws PIMInternalException, PIMAuthorizationException {
		return m_message;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.pim.common.ValidationError#getType()
	 */
	public Type getType() {
		return m_type;
	}
	
	public String toString() {
		// Delegates to the internal error, which either constructor has set.
		return m_error.toString();
	}
	
	
	private ValidationErrorImpl(AttributeInstanceImpl attributeInstance, com.ibm.ccd.element.common.ValidationError error) {
		// An internal code with no case makes the constructor itself throw
		// UnsupportedOperationException.
		m_type = convertLegacyErrortype(error.getType());
		m_message = error.getError();
		m_error = error;
		
		EntryNode eNode = error.getEntryNode();
		// The attribute instance is kept only when the internal error names an entry node.
		// Otherwise it is dropped even if one was passed.
		if (eNode != null) {
			m_attributeInstance = attributeInstance;
		}
		else {
			m_attributeInstance = null;
		}
			
		
	}
	
	private ValidationErrorImpl(AttributeInstanceImpl attributeInstance, Type type, String message) {
		m_type = type;
		m_message = message;
		m_attributeInstance = attributeInstance;
		// This must run after the three assignments above, because getBaseValidationError reads
		// m_type, m_attributeInstance and m_message to build the internal error.
		m_error = getBaseValidationError();
	}
	
	private Type convertLegacyErrortype(NodeValidationErrEnum errorType) throws PIMInternalException {
		Type typeEnum = null;
		
		// A missing internal type gives a null public type rather than an exception.
		if (errorType == null) {
			return null;
		}
		
		// These codes must stay the inverse of getLegacyErrorType. Code 23 maps to
		// RELATIONSHIP_FILTER_DESTINATION_CATALOG here.
		switch (errorType.num) {
		// For example, code 0 becomes LENGTH here, and getLegacyErrorType turns LENGTH back into
		// 0.
		case 0:
			typeEnum = Type.LENGTH;
			break;
		case 1:
			typeEnum = Type.TYPE;
			break;
		case 2:
			typeEnum = Type.INVALID_SEQUENCE;
			break;
		case 3:
			typeEnum = Type.MIN_OCCURRENCE;
			break;
		case 4:
			typeEnum = Type.ATTRIBUTE_CHECKED_OUT;
			break;
		case 5:
			typeEnum = Type.PATTERN;
			break;
		case 6:
			typeEnum = Type.VALIDATION_RULE;
			break;
		case 7:
			typeEnum = Type.INVALID_VALUE_FOR_TYPE;
			break;
		case 8:
			typeEnum = Type.LOOKUP_KEY_RANGE_OVERLAP;
			break;
		case 9:
			typeEnum = Type.UNIQUENESS;
			break;
		case 10:
			typeEnum = Type.VALUE_RULE;
			break;
		case 11:
			typeEnum = Type.DEFAULT_VALUE;
			break;
		case 12:
			typeEnum = Type.DEFAULT_VALUE_RULE;
			break;
		case 13:
			typeEnum = Type.NON_PERSISTED_ATTRIBUTE_RULE;
			break;
		case 14:
			typeEnum = Type.RELATIONSHIP;
			break;
		case 15:
			typeEnum = Type.INVALID_PERIOD;
			break;
		case 16:
			typeEnum = Type.MISSING_PRIMARY_KEY;
			break;
		case 17:
			typeEnum = Type.TOTAL_DIGITS;
			break;
		case 21:
			typeEnum = Type.MAX_EXCLUSIVE;
			break;
		case 22:
			typeEnum = Type.MAX_INCLUSIVE;
			break;
		case 19:
			typeEnum = Type.MIN_EXCLUSIVE;
			break;
		case 20:
			typeEnum = Type.MIN_INCLUSIVE;
			break;
		case 23:
			typeEnum = Type.RELATIONSHIP_FILTER_DESTINATION_CATALOG;
			break;
		// Any code with no case, such as 18, throws. Unlike getLegacyErrorType, the message
		// carries the number, not a name.
		default:
			Object[] args = { errorType.num };
			throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_INVALID_TYPE, args));
		}
		
		return typeEnum;
	}

}
