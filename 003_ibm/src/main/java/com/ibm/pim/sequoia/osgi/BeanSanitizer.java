/*
 * Builds a sanitized copy of a bean. It creates a new instance of the bean's class and copies
 * every readable bean property except class. Non-empty Strings pass through the validator's
 * safe-HTML cleaning unless their field is marked @Unsanitizable. Other non-null values are
 * sanitized recursively when their field is marked @Sanitizable. Everything else is copied
 * unchanged.
 */
package com.ibm.pim.sequoia.osgi;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang3.StringUtils;
import org.owasp.esapi.Validator;
import org.owasp.esapi.errors.IntrusionException;
import org.owasp.esapi.errors.ValidationException;
import org.owasp.esapi.reference.DefaultValidator;

/**
 * A sanitizer that operates using annotations:
 *
 * <ul>
 * <li>
 * {@code @Unsanitizable} indicates the field should not be sanitized in any way
 * <li>
 * {@code @Sanitizable} indicates that the field is an object containing itself
 * {@code String}s that need to be sanitized
 * </ul>
 *
 */

public class BeanSanitizer {
	private static final String CLASS_NAME = BeanSanitizer.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

	static final String VALIDATION_CTX = CLASS_NAME;

	public static final Object sanitize(final Object bean, int maxLen) throws IOException {
		// Uses the ESAPI default validator singleton.
		return sanitize(bean, maxLen, DefaultValidator.getInstance());
	}

	@SuppressWarnings("boxing")
	public static final Object sanitize(final Object bean, int maxLen, Validator validator) throws IOException {
		String sourceMethod = "sanitize"; //$NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);

		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { bean, maxLen, validator });
		}

		List<String> propNames = new ArrayList<String>();
		Object result = null;

		try {
			// Needs an accessible no-argument constructor, otherwise InstantiationException or
			// IllegalAccessException ends in an IOException.
			result = bean.getClass().newInstance();

			BeanInfo bi = Introspector.getBeanInfo(bean.getClass());
			PropertyDescriptor[] pds = bi.getPropertyDescriptors();
			for (int i = 0; i < pds.length; i++) {
				String name = pds[i].getName();
				// The class property comes from getClass and has no setter, so copying it would
				// fail.
				if (!("class".equals(name))) { //$NON-NLS-1$
					propNames.add(pds[i].getName());
				}
			}

			for (String propName : propNames) {
				Object value = PropertyUtils.getSimpleProperty(bean, propName);
				// The field is looked up for every property, even a null one, so a property with
				// no backing field of the same name fails the whole copy.
				Field field = findDeclaredField(bean.getClass(), propName);

				// An empty String skips cleaning and falls into the branch below.
				if (value instanceof String && !StringUtils.isEmpty((String) value)) {
					if (field.getAnnotation(Unsanitizable.class) == null) {
						// The final false is ESAPI's allowNull flag; validation or intrusion
						// errors abort the copy.
						String sanitized = validator.getValidSafeHTML(VALIDATION_CTX, (String) value, maxLen, false);
							
						if(LOGGER.isLoggable(Level.INFO)) {
							if(!StringUtils.equals(sanitized, (String)value)) {
								LOGGER.logp(Level.INFO, CLASS_NAME, sourceMethod, "BeanSanitizer modified value for property " + propName); //$NON-NLS-1$
							}
						}
						
						value = sanitized;
					}
				} else if (value != null) {
					if (field.getAnnotation(Sanitizable.class) != null) {
						// Nested beans get the same maxLen and validator, and their copy replaces
						// the original reference.
						value = sanitize(value, maxLen, validator);
					}
				}

				// Null and unannotated values are set on the copy exactly as read, so unannotated
				// objects stay shared with the source bean.
				PropertyUtils.setSimpleProperty(result, propName, value);
			}
		} catch (IntrospectionException | IllegalAccessException | InvocationTargetException
				| NoSuchMethodException | IntrusionException | ValidationException | InstantiationException
				| NoSuchFieldException e) {
			if (LOGGER.isLoggable(Level.SEVERE)) {
				LOGGER.logp(Level.SEVERE, CLASS_NAME, sourceMethod, e.getMessage(), e);
			}
			// Every listed checked exception leaves the caller with no partial copy.
			throw new IOException(e.getMessage(), e);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, result);
		}

		return result;
	}

	/**
	 * Searches clazz and then its superclasses for a declared field of any visibility. For
	 * example, a property declared only in a parent is found on the second call.
	 */
	static final Field findDeclaredField(Class<?> clazz, String name) throws NoSuchFieldException, SecurityException {
		String sourceMethod = "findDeclaredField"; //$NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);

		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { clazz, name });
		}

		Field result = null;

		// Reaching Object means no class in the chain declares the field.
		if (clazz == Object.class) {
			throw new NoSuchFieldException(name);
		}

		try {
			result = clazz.getDeclaredField(name);
		} catch (NoSuchFieldException e) {
		}

		if (result == null) {
			// Recursing on the superclass moves the search one level up.
			result = findDeclaredField(clazz.getSuperclass(), name);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, result);
		}
		return result;
	}
}
