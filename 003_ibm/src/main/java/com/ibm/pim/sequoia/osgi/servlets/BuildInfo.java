/*
 * Immutable holder of build details that renders them as an HTML fragment or a text summary.
 * Fields that a shorter constructor leaves out are null, and null fields are omitted from the
 * HTML.
 */
package com.ibm.pim.sequoia.osgi.servlets;

/**
 * Immutable bean for containing build info.
 */
public class BuildInfo {

	private final String clientBuild;
	private final String serverBuild;
	private final String userDir;
	private final String verseVersion;
	private final String fakeVersion;

	public BuildInfo(String clientBuild, String serverBuild, String userDir, String verseVersion, String fakeVersion) {
		this.clientBuild=clientBuild;
		this.serverBuild=serverBuild;
		this.userDir=userDir;
		this.verseVersion = verseVersion;
		this.fakeVersion = fakeVersion;
	}

	public BuildInfo(String clientBuild, String serverBuild, String userDir, String verseVersion) {
		this(clientBuild, serverBuild, userDir, verseVersion, null);
	}

	/**
	 * Leaves clientBuild null, so the markup shows serverBuild as the build number.
	 */
	public BuildInfo(String serverBuild, String verseVersion) {
		this(null, serverBuild, null, verseVersion, null);
	}

	public String getClientBuild() {
		return clientBuild;
	}


	public String getServerBuild() {
		return serverBuild;
	}

	public String getUserDir() {
		return userDir;
	}

	public String getVerseVersion() {
		return verseVersion;
	}

	public String getFakeVersion() {
		return fakeVersion;
	}

	public String getBuildNumMarkup() {
		// The client build takes precedence over the server build. If both are null, the markup
		// reads "Build null".
		String build = (clientBuild != null) ? clientBuild : serverBuild;

		// For example, with clientBuild null and serverBuild "0-0", the result is a div reading
		// "Build 0-${env.BUILD_NUMBER}", with the placeholder kept as literal text.
		if ("0-0".equals(build)) {
			build = "0-${env.BUILD_NUMBER}";
		}
		return "<div class=\"build-number\">Build " + build + "</div>";
	}
	/**
	 * Create HTML for display of the build info.
	 *
	 * This will of course depend on the what's available.
	 */
	public String generateHTMl() {
		StringBuffer sb = new StringBuffer();
		sb.append(
			"<div class=\"build-info\">\n" +
			"      ");

		sb.append(getBuildNumMarkup()).append("\n");

		// The server build gets its own line only when clientBuild is set, because otherwise
		// getBuildNumMarkup already shows it.
		if (clientBuild != null) {
			sb.append("      <div class=\"server-build\">").append(serverBuild).append("</div>\n");
		}
		if (userDir != null) {
			sb.append("      <div class=\"build-source\">").append(userDir).append("</div>\n");
		}
		if (verseVersion != null) {
			sb.append("      <div class=\"verse-version\">").append(verseVersion).append("</div>\n");
		}
		if (fakeVersion != null) {
			sb.append("      <div class=\"fake-version\">").append(fakeVersion).append("</div>\n");
		}

		sb.append("    </div>");

		return sb.toString();
	}

	/**
	 * Text summary of the build info.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("{clientBuild:").append(clientBuild).append(", serverBuild:").append(serverBuild).append(", userDir:").append(userDir).append(", verseVersion:").append(verseVersion);

		// fakeVersion is the only field left out of the summary when it is null; the others print
		// as "null".
		if (fakeVersion != null) {
			sb.append("fakeVersion: ").append(fakeVersion);
		}

		sb.append("}");

		return sb.toString();
	}
}
