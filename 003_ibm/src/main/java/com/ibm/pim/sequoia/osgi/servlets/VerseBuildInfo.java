/*
 * Reads build data from the bld.properties resource on the class path: parseBuildIdentifier checks
 * the "sequoia-osgi" value and verseVersionIdentifier returns "version". An unresolved placeholder
 * such as "${x}" is replaced with "0".
 */
package com.ibm.pim.sequoia.osgi.servlets;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.regex.Pattern;

import javax.servlet.ServletException;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

public interface VerseBuildInfo {
	Pattern UNRESOLVED_MAVEN_VAR_PAT = Pattern.compile("^\\$\\{[^}]*\\}$");

	String getBuildIdentifier();
	String getVerseVersionIdentifier();

	static String parseBuildIdentifier() throws ServletException {
		final Properties props = new Properties();
		final InputStream in = VerseBuildInfo.class.getClassLoader().getResourceAsStream("bld.properties");
		try {
			props.load(in);
		} catch (final IOException ex) {
			throw new ServletException(ex);
		}
		IOUtils.closeQuietly(in);
		final String build = props.getProperty("sequoia-osgi");
		final String[] parts = build.split("-");
		// The value must split into exactly two parts: "${n}-42" gives "0-42", while "5" or
		// "1-2-3" throws.
		if (parts.length != 2) {
			throw new ServletException("Unrecognized build identifier: " + build);
		}
		for (int i = 0; i < parts.length; i++) {
			final String part = parts[i];
			if (UNRESOLVED_MAVEN_VAR_PAT.matcher(part).find()) {
				parts[i] = "0";
			} else if (!StringUtils.isNumeric(part)) {
				throw new ServletException("Invalid build identifier: " + part);
			}
		}
		return StringUtils.join(parts, "-");
	}

	static String verseVersionIdentifier() throws ServletException {
		final Properties props = new Properties();
		final InputStream in = VerseBuildInfo.class.getClassLoader().getResourceAsStream("bld.properties");
		try {
			props.load(in);
		} catch (final IOException ex) {
			throw new ServletException(ex);
		}
		IOUtils.closeQuietly(in);
		String verseVersion = props.getProperty("version");
		// Any other version text, dots included, is returned unchanged.
		if (UNRESOLVED_MAVEN_VAR_PAT.matcher(verseVersion).find()) {
			verseVersion = "0";
		}
		return verseVersion;
	}
}
