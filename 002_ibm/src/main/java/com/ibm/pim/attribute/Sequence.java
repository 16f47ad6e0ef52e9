package com.ibm.pim.attribute;

/**
 * The sequence interface is used to define attributes that auto increment
 * their values on create operations (and in certain cases, on modify as well).
 * Each sequence operates by keeping track of the following two values:
 *      max value: The maxValue used by the sequence.  This value is incremented each time
 *              a new value is assigned from the sequence.
 *      startValue: This is the value from which the sequence operates each time new values are taken from the
 *              sequence.  Each time that the value is greater than or equal to max value - 1 (max start value)
 *              the max value gets reset to the start value.
 *      increment: indicates the amount by which the sequence increments each time a new value is taken from the sequence,
 *                 for example 1.
 *
 */
public interface Sequence {
	/**
	 * Returns the current value in the sequence
	 * @return the current value in the sequence as an int
	 */
	public int getCurrentValue();

	/**
	 * Returns the current value of the sequence and also updates to the next value
	 * in the sequence
	 * @return the current value from the sequence before this call as an int.
	 */
	public int getNextValue();
}
