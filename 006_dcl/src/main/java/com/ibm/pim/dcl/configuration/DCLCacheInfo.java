/*
 * Holds two millisecond timestamps for a cached configuration entry, when it was last verified and
 * when last updated, set by the constructor and read through getters.
 */
package com.ibm.pim.dcl.configuration;

public class DCLCacheInfo {
	long lastVerifiedTimeInMillis;
	long lastUpdatedTimeInMillis;
	
	public DCLCacheInfo(long lastVerifiedTime, long lastUpdatedTime) {
		this.lastUpdatedTimeInMillis = lastUpdatedTime;		
		this.lastVerifiedTimeInMillis = lastVerifiedTime;
	}
	
	public long getLastUpdatedTimeInMillis() {
		return this.lastUpdatedTimeInMillis;
	}
	
	public long getLastVerifiedTimeInMillis() {
		return this.lastVerifiedTimeInMillis;
	}
}
