package com.hcl.pim.util;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers for the page templates.
 */
public class StringUtil {

	/** A tag in a template: {{NAME}} */
	private static final Pattern TAG_PAT = Pattern.compile("\\{\\{([A-Za-z0-9_]+)\\}\\}");

	private StringUtil() {
	}

	/**
	 * Replaces each {{NAME}} tag of the template by the value mapped to NAME (null as ""); tags
	 * without a value stay as they are.
	 */
	public static String replaceTags(String template, Map<String, String> tags) {
		Matcher m = TAG_PAT.matcher(template);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String name = m.group(1);
			String value = tags.containsKey(name) ? tags.get(name) : m.group();
			// quoteReplacement keeps "$" and "\" literal: with NAME mapped to "A$1", "Hi {{NAME}}"
			// gives "Hi A$1". An unmapped tag is written back as itself. Names allow only letters,
			// digits and "_", so "{{a-b}}" is never matched.
			m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? "" : value));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
