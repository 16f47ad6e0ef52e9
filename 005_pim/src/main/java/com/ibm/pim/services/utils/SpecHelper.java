/*
 * Maps plain strings onto constants of the PIM API's Spec.Type and FileSpec.FileType enums. Each
 * method compares the whole string with equals, in a fixed chain of branches. The first match
 * returns its constant, and an unmatched string returns null.
 */
package com.ibm.pim.services.utils;

import com.ibm.pim.spec.FileSpec;
import com.ibm.pim.spec.Spec;

public class SpecHelper {

	public Spec.Type stringToSpecType(String type) {
		// Calling equals on the argument means a null input throws NullPointerException rather
		// than returning null.
		if (type.equals("PRIMARY_SPEC")) {
			return Spec.Type.PRIMARY_SPEC;
		} else if (type.equals("SECONDARY_SPEC")) {
			return Spec.Type.SECONDARY_SPEC;
		} else if (type.equals("LOOKUP_SPEC")) {
			return Spec.Type.LOOKUP_SPEC;
		} else if (type.equals("FILE_SPEC")) {
			return Spec.Type.FILE_SPEC;
		} else if (type.equals("DESTINATION_SPEC")) {
			return Spec.Type.DESTINATION_SPEC;
		} else if (type.equals("SUB_SPEC")) {
			return Spec.Type.SUB_SPEC;
		} else if (type.equals("SCRIPT_INPUT_SPEC")) {
			return Spec.Type.SCRIPT_INPUT_SPEC;
		}
		// Matching is case-sensitive, so "primary_spec" falls through to here and gives null.
		return null;
	}

	/**
	 * Follows the same rules: for example "CSV" gives FileType.CSV, while "csv" or "JSON" give
	 * null.
	 */
	public FileSpec.FileType stringToFileType(String type) {
		if (type.equals("CSV")) {
			return FileSpec.FileType.CSV;
		} else if (type.equals("DELIMITED")) {
			return FileSpec.FileType.DELIMITED;
		} else if (type.equals("FIXEDWIDTH")) {
			return FileSpec.FileType.FIXEDWIDTH;
		} else if (type.equals("GENERATED_DURING_FEED")) {
			return FileSpec.FileType.GENERATED_DURING_FEED;
		} else if (type.equals("TAB_DELIMITED")) {
			return FileSpec.FileType.TAB_DELIMITED;
		} else if (type.equals("XML")) {
			return FileSpec.FileType.XML;
		}
		return null;
	}

}
