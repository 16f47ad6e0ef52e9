/*
 * Singleton commons-lang ToStringStyle that wraps String values in double quotes and Character
 * values in single quotes. It also forces full detail for empty strings. readResolve returns the
 * shared instance after deserialization.
 */
package com.ibm.pim.sequoia.osgi;

import org.apache.commons.lang3.builder.ToStringStyle;

public final class VerseToStringStyle extends ToStringStyle {

	public static final ToStringStyle VERSE_STYLE = new VerseToStringStyle();
	private static final long serialVersionUID = 1L;

	private VerseToStringStyle() {
	}

	/**
	 * Ensure Singleton after serialization.
	 * 
	 * @return the singleton
	 */
	private Object readResolve() {
		return VERSE_STYLE;
	}

	@Override
	public void append(StringBuffer buffer, String fieldName, Object value, Boolean fullDetail) {
		// Forcing detail on an empty String sends it through appendDetail, so it prints as a pair
		// of quotes instead of a type summary.
		super.append(buffer, fieldName, value, "".equals(value) ? Boolean.TRUE : fullDetail); //$NON-NLS-1$
	}

	@Override
	protected void appendDetail(StringBuffer buffer, String fieldName, Object value) {
		if (value instanceof String) {
			value = "\"" + value.toString() + "\""; //$NON-NLS-1$ //$NON-NLS-2$
		} else if (value instanceof Character) {
			value = "'" + value.toString() + "'"; //$NON-NLS-1$ //$NON-NLS-2$
		}
		super.appendDetail(buffer, fieldName, value);
	}
}
