package com.ibm.pim.dcl.utils;

/**
 * A string helper class used to assist with string handling
 */
public class StringUtils {
	private static final String EMPTY = "";
	private final static String CDATASTARTTAG = "<![CDATA[";
	private final static String CDATAENDTAG = "]]>";
	/**
	 * This method escapes a string value with CDATA tag
	 * 
	 * @param value
	 * @return string
	 */
	public static String escapeValueWithCData(String value) {
		// Null in gives null out, so callers that concatenate the result get the text "null"
		// rather than an empty CDATA section.
		String valueWithCData = null;
		if (value != null) {
			// The value goes in as-is; a value that itself contains "]]>" would end the CDATA
			// section early.
			valueWithCData = CDATASTARTTAG + value + CDATAENDTAG;
		}
		return valueWithCData;
	}

	/**
	 * Check if the string value is blank. If it is null or blank then it
	 * returns default value
	 * 
	 * @param value
	 * @param defaultValue
	 * @return value (or) defaultValue
	 */
	public static String checkString(String value, String defaultValue) {

		// Whitespace-only counts as blank, but a non-blank value is returned untrimmed, e.g. " a "
		// comes back as " a ".
		if ((value == null) || ("".equals(value.trim()))) {
			return defaultValue;
		}
		return value;
	}

	/**
	 * Check if the string value is blank. If it is null or blank then it
	 * returns default value
	 * 
	 * @param value
	 * @param defaultValue
	 * @return String
	 */
	public static String checkString(Object value, String defaultValue) {

		// Blankness is judged on toString(), and toString() is called again for the result, so a
		// non-null object whose toString() returns null throws here.
		if ((value == null) || ("".equals(value.toString().trim()))) {
			return defaultValue;
		}
		return value.toString();
	}

	/**
	 * This method checks to see if the given String is a valid integer. If null
	 * or blank, will return iDefault; if it parses correctly, will return its
	 * value as an integer, otherwise will return iDefault.
	 * 
	 * @param sArg
	 *            an input string
	 * @param iDefault
	 *            the default value to return
	 * @return integer value for sArg
	 */
	public static int checkInt(String sArg, int iDefault) {
		if (sArg == null)
			return iDefault;
		// Trimming first lets " 42 " parse as 42; Integer.parseInt itself rejects surrounding
		// spaces.
		sArg = sArg.trim();
		if ("".equals(sArg))
			return iDefault;

		int res;
		try {
			// Values outside the int range, or with a decimal point, fail to parse and fall back
			// to iDefault.
			res = Integer.parseInt(sArg);
		} catch (NumberFormatException e) {
			res = iDefault;
		}
		return res;
	}

	/**
	 * This method checks to see if the given String is a valid long. If null or
	 * blank, will return defaultValue; if it parses correctly, will return its
	 * value as an long, otherwise will return defaultValue.
	 * 
	 * @param sArg
	 *            an input string
	 * @param defaultValue
	 *            the default value to return
	 * @return long value for sArg
	 */
	public static long checkLong(String sArg, long defaultValue) {
		if (sArg == null)
			return defaultValue;
		sArg = sArg.trim();
		if ("".equals(sArg))
			return defaultValue;

		long res;
		try {
			// Values outside the long range, or with a decimal point, fail to parse and fall back
			// to defaultValue.
			res = Long.parseLong(sArg);
		} catch (NumberFormatException e) {
			res = defaultValue;
		}
		return res;
	}

	/**
	 * Gets the name from a path string
	 * 
	 * @param sPath
	 * @return String
	 */
	static public String getNameFromPath(String sPath) {
		return getNameFromDelimitedPath(sPath, "/");
	}

	/**
	 * Gets the name from a delimited path string
	 * 
	 * @param sPath
	 * @param sDelimiter
	 * @return String
	 */
	static public String getNameFromDelimitedPath(String sPath, String sDelimiter) {
		if (null == sPath) {
			return null;
		}

		// Only the last delimiter matters: "/a/b/c" gives "c", and a trailing delimiter as in
		// "/a/b/" gives "".
		int iIndexLast = sPath.lastIndexOf(sDelimiter);
		if (-1 == iIndexLast) {
			return sPath;
		}

		// The "+ 1" assumes a one-character delimiter; a longer one leaves its remaining
		// characters at the start of the name.
		return sPath.substring(iIndexLast + 1, sPath.length());
	}

	/**
	 * Gets the parent path from a path string
	 * 
	 * @param path
	 * @return String
	 */
	static public String getParentPath(String path) {
		return getParentFromDelimitedPath(path, "/");
	}

	/**
	 * Gets the parent path from a delimited path string
	 * 
	 * @param sPath
	 * @param sDelimiter
	 * @return String
	 */
	static public String getParentFromDelimitedPath(String sPath, String sDelimiter) {
		if (null == sPath) {
			return null;
		}

		int iIndexLast = sPath.lastIndexOf(sDelimiter);
		// Without a delimiter there is no parent, so the substring below is empty; "/a" also gives
		// "", while "a/b/c" gives "a/b".
		if (-1 == iIndexLast) {
			iIndexLast = 0;
		}

		return sPath.substring(0, iIndexLast);
	}

	/**
	 * Takes two delimited paths and adds them together
	 * (concatenating) them with a single delimiter between them,
	 * e.g. "/begin/middle/middle2/end".
	 * 
	 * @param path1
	 *            the first path. EG: "/begin/middle"
	 * @param path2
	 *            the second path. EG: "middle2/end"
	 * @param sDelimiter
	 * @return a delimited path
	 */
	public static String concatPath(String path1, String path2, String sDelimiter) {
		// Both paths must be non-null, or this throws NullPointerException.
		int lengthOne = path1.length();
		int lengthTwo = path2.length();
		StringBuffer sb = new StringBuffer(lengthOne + lengthTwo);

		// first path ends with a delimiter - remove one
		sb.append(path1.substring(0, path1.endsWith(sDelimiter) ? lengthOne - 1 : lengthOne));

		// The delimiter is always added, so an empty path1 gives a leading delimiter: "" plus "x"
		// gives "/x".
		sb.append(sDelimiter);
		
		// second path begins with a delimiter - remove one
		sb.append(path2.substring(path2.startsWith(sDelimiter) ? 1 : 0, lengthTwo));

		return sb.toString();
	}

	/**
	 * Takes two forward-slash delimited paths and adds them together
	 * (concatenating) them with a single forward-slash between them,
	 * e.g. "/begin/middle/middle2/end".
	 * 
	 * @param path1
	 *            the first path. EG: "/begin/middle"
	 * @param path2
	 *            the second path. EG: "middle2/end"
	 * @return a forward-slash delimited path
	 */
	public static String concatPath(String path1, String path2) {
		return concatPath(path1, path2, "/");
	}
}
