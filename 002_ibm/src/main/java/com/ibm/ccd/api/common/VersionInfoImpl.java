/*
 * Wraps one stored version row and answers the VersionInfo queries by reading its fields,
 * translating the stored type name into the API's Type enum.
 */
package com.ibm.ccd.api.common;

import com.ibm.ccd.common.enums.gen.CtgVersionEnum;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.pim.common.VersionInfo;

import java.util.Date;

/**
 * Implementation of VersionInfo interface
 * 
 */
public class VersionInfoImpl implements VersionInfo {
	
	/**
	 * Backing row; every getter reads it, so a null row makes each of them throw
	 * NullPointerException.
	 */
	private GenCtgVerVersion row = null;

	/**
	 * Constructor
	 * 
	 */
	public VersionInfoImpl(GenCtgVerVersion _row) {
		
		row = _row;

	}

	public int getId() {
		return row.getId();
	}

	public int getContainerId() {
		// The container id is taken from the row's object id.
		return row.getObjectId();
	}// getContainerId

	public Date getVersionDate() {
		return row.getDate();
	}// getVersionDate
	
	public String getVersionName() {
		return row.getName();
	} // getVersionName

	public Type getVersionType() {
		String type = row.getType();
		// Resolves the enum from its database name; the chain below compares by identity.
		CtgVersionEnum version = CtgVersionEnum.getEnumFromDbName(type);
		
		if (version == CtgVersionEnum.AGGREGATE_UPDATE_ENUM) {
			return Type.AGGREGATE_UPDATE;
		} else if (version == CtgVersionEnum.CATALOG_UPLOAD_ENUM) {
			return Type.CATALOG_UPLOAD;
		} else if (version == CtgVersionEnum.CHECKIN_ENUM) {
			return Type.CHECKIN;
		} else if (version == CtgVersionEnum.CHECKOUT_ENUM) {
			return Type.CHECKOUT;
		} else if (version == CtgVersionEnum.FIRST_VERSION_ENUM) {
			return Type.FIRST_VERSION;
		} else if (version == CtgVersionEnum.LATEST_VERSION_ENUM) {
			return Type.LATEST_VERSION;
		} else if (version == CtgVersionEnum.MANUAL_MODIFICATIONS_ENUM) {
			return Type.MANUAL_MODIFICATIONS;
		} else if (version == CtgVersionEnum.NON_TAGGED_VERSION_ENUM) {
			return Type.NON_TAGGED_VERSION;
		} else if (version == CtgVersionEnum.SYNDICATION_ENUM) {
			return Type.SYNDICATION;
		} else {
			// Any other result, null included, falls back to NON_TAGGED_VERSION, the same as an
			// explicit non-tagged row.
			return Type.NON_TAGGED_VERSION;
		}
		
	}
	
	@Override
	public String toString() {
		// Joins name and date with " : ", using the Date's default string form.
		return getVersionName() + " : " + getVersionDate();
	}
	

}
