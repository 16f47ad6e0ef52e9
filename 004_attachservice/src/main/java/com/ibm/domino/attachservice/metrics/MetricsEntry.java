package com.ibm.domino.attachservice.metrics;

/**
 * Immutable value of one metric. Flag bit 1 means the value is reset to zero after each snapshot.
 */
public final class MetricsEntry {

	private final int value;
	private final int flag;

	public MetricsEntry(int value) {
		this(value, 0);
	}

	/**
	 * flag is a bit set. With 0, the one-argument default, the value is kept across snapshots.
	 */
	public MetricsEntry(int value, int flag) {
		this.value = value;
		this.flag = flag;
	}

	public int getValue() {
		return value;
	}

	public int getFlag() {
		return flag;
	}
}
