/*
 * Immutable bounds of a range, each with an inclusive flag. A null upper bound is treated as
 * open-ended by MailDateQueryTermHandler. The class does no checking that lower is below upper.
 */
package com.ibm.verse.domino.query;

public class KeyRange<T> {
	
	private final T _lower;
	private final T _upper;
	private final boolean _includesLower;
	private final boolean _includesUpper;
	
	public KeyRange(T lower, T upper, boolean includesLower, boolean includesUpper) {
		_lower = lower;
		_upper = upper;
		_includesLower = includesLower;
		_includesUpper = includesUpper;
	}
	
	public T getLower() {
		return _lower;
	}
	
	public T getUpper() {
		return _upper;
	}
	
	public boolean includesLower() {
		return _includesLower;
	}
	
	public boolean includesUpper() {
		return _includesUpper;
	}

}
