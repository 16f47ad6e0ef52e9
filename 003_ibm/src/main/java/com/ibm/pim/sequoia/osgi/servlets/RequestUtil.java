package com.ibm.pim.sequoia.osgi.servlets;

import com.google.common.base.Strings;
import com.hcl.pim.BadRequestException;
import com.ibm.pim.sequoia.osgi.dev.DevUtil;
import com.ibm.pim.sequoia.osgi.servlets.service.ISaaSSequoiaService;
import com.ibm.pim.sequoia.osgi.servlets.service.SaaSSequoiaServiceFactory;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

public class RequestUtil implements Constants {
	private static final String sourceClass = RequestUtil.class.getName();
	private static final Logger LOGGER = Logger.getLogger(sourceClass);
	
	
	/**
	 * Used with matches(), so the whole value must be letters, digits, "_" or "-"; an empty string
	 * never matches.
	 */
	public static final Pattern ALPHA_PAT = Pattern.compile( "[a-z0-9_\\-]+", Pattern.CASE_INSENSITIVE );
	public static final Pattern NUMERIC_PAT = Pattern.compile( "[0-9\\-]+" );
	/**
	 * Group 1 is the leading numeric build such as "123-4", and group 2 is an optional trailing
	 * "+".
	 */
	public static final Pattern BUILD_VERSION_COOKIE_PAT = Pattern.compile( "^([0-9\\-]+)(\\+?)" );
	public static final String VERSEBUILD_COOKIE_NAME = "verse-build";
	public static final Collection<Locale> availableLocales = LocaleUtil.getAvailableLocales();

	/**
	 * Can this user invoke experiments or set the "experiments" flag?
	 * @param request the request to check
	 * @return true if user can invoke experiments
	 */
	public static boolean isExperiments(HttpServletRequest request) {
		boolean result = false;
		// the user can globally disable experiments
		if (!Boolean.FALSE.equals(getQueryArgBooleanValue(request, "experiments"))) {
			result = isFeatureEnabled(request, "experiments");
		}
		
		return result;
	}

	public static boolean isSourceMaps(HttpServletRequest request) {
		boolean result = false;
		
		if (!Boolean.FALSE.equals(getQueryArgBooleanValue(request, "sourcemaps"))) {
			// Experiments users get source maps unless they pass ?sourcemaps=false.
			result = isFeatureEnabled(request, "sourcemaps")
						|| isExperiments(request);
		}
		
		return result;
	}
	
	public static boolean isFeatureEnabled(HttpServletRequest request, String feature) {
		String sourceMethod = "isFeatureEnabled";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(sourceClass, sourceMethod, new Object[]{ request, feature });
		}
		
		boolean result = false;
		// don't have a session instance in dev environment
		if (request != null && (DevUtil.isDevEnv())) {
			UserInfo userInfo = UserInfo.getUserInfo(request);
			result = userInfo.isFeatureEnabled(feature);
		} else {
			ISaaSSequoiaService saasSequoiaService = SaaSSequoiaServiceFactory.getInstance();
			result = saasSequoiaService.isFeatureEnabled(feature, request);
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(sourceClass, sourceMethod, result);
		}
		return result;
	}
	
	public static boolean isQueryArgBooleanValue(HttpServletRequest request, String name) {
		String sourceMethod = "isQueryArgBooleanValue";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(sourceClass, sourceMethod, new Object[]{ request, name });
		}
		
		Boolean value = getQueryArgBooleanValue(request, name);
		boolean result = (value != null && value);
		
		if (isTraceLogging) {
			LOGGER.exiting(sourceClass, sourceMethod, result);
		}
		return result;
	}

	/**
	 * Get the user-specified boolean value for this query argument, if the user specified one.
	 * @param request
	 * @param name
	 * @return false if the parameter is set to "false" or "0", true if it is set to anything else, or null if it was not set.
	 */
	public static Boolean getQueryArgBooleanValue(HttpServletRequest request, String name) {
		String sourceMethod = "getQueryArgBooleanValue";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(sourceClass, sourceMethod, new Object[]{ request, name });
		}
		Boolean result = null;
		String value = getQueryArgValue(request, name);
		
		if (value != null) {				
			// Only the exact lowercase "false" and "0" count as false. "FALSE", "no" and an empty
			// value (?flag=) all give TRUE.
			result = ( "false".equals(value) || "0".equals(value) ? Boolean.FALSE : Boolean.TRUE );
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(sourceClass, sourceMethod, result);
		}
		return result;
	}

	/**
	 * Get the string value of a query arg, if specified
	 * @param request
	 * @param name
	 * @return the value, or null if not specified
	 */
	public static String getQueryArgValue(HttpServletRequest request, String name) {
		String sourceMethod = "getQueryArgValue";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(sourceClass, sourceMethod, new Object[]{ request, name });
		}
		
		String result = null;
		
		// Parameter names are compared case-insensitively, and the first matching name in the
		// container's enumeration order wins. So with both ?Local=0 and ?local=1, the result
		// depends on that order.
		for (Iterator iterator = Collections.list(request.getParameterNames()).iterator(); iterator.hasNext();) {
			String param = (String) iterator.next();
			// allow query parameters to be case-insensitive
			if (param.toLowerCase().equals(name.toLowerCase())) {
				String value = request.getParameter(param);
				if (value != null) {
					result = value;
					break;
				}
			}
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(sourceClass, sourceMethod, result);
		}
		return result;
	}

	/**
	 * Add all arguments in the map to the provided url.
	 * If key-value pairs are specified, they will get added as key=value
	 * If just a key is specified w/o a value, only the key will be added.
	 * @param url
	 * @param args
	 * @return a new URL which includes the query args added to the input url
	 */
	public static String addQueryArgsToUrl(String url, Map<String, String> args) {
		String sourceMethod = "addQueryArgsToUrl";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(sourceClass, sourceMethod, new Object[]{ url, args });
		}
		StringBuffer sb = new StringBuffer(url);
		// Uses "&" when the URL already has a query. For example, "a?x=1" plus {k=v, f=""} gives
		// "a?x=1&k=v&f". Keys and values are appended as given, without encoding.
		String op = url.indexOf("?") == -1 ? "?" : "&";
		
		for (Map.Entry<String, String> entry : args.entrySet()) {
			sb.append( op ).append( entry.getKey() );
			String value = entry.getValue();
			if ((value != null) && (value.length() != 0)) {
				sb.append( "=" ).append( entry.getValue() );
			}
			op = "&";
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(sourceClass, sourceMethod, sb.toString());
		}
		return sb.toString();
	}

	/**
	 * The pattern is anchored only at the start, so it matches any language tag beginning with
	 * these codes.
	 */
	public static final Pattern RTLLANG_PAT = Pattern.compile( "^(?:ar|iw|he)" );

	/**
	 * Build the URL of any webpack-built css or js file
	 * @param buildInfo
	 * @param filenameTemplate format template that receives the client build
	 * @return the URL
	 */
	public static String buildWebpackUrl(BuildInfo buildInfo, String filenameTemplate) {
		StringBuilder sb = new StringBuilder( "" );
		// "local" is checked before the generic non-null case so that it is never treated as a
		// user directory name.
		if ("local".equals( buildInfo.getUserDir() )) {
			sb.append( "https://localhost:41735/" );
		} else if (buildInfo.getUserDir() != null) {
			sb.append( "https://dev.versestatic.com/" ).append( buildInfo.getUserDir() ).append( "/" );
		} else {
			sb.append( "/verse/dist/" );
		}
		// filenameTemplate is a String.format pattern that receives the client build. For example,
		// "app.%s.js" with build "123-4" under /verse/dist/ gives "/verse/dist/app.123-4.js".
		sb.append( String.format( filenameTemplate, buildInfo.getClientBuild() ) );

		return sb.toString();
	}

	/**
	 * @param servlet
	 * @param request
	 * @return the get build info
	 * @throws BadRequestException
	 */
	public static BuildInfo getBuildInfo(VerseBuildInfo servlet, HttpServletRequest request)
			throws BadRequestException {
		try {
			String buildPath = (request != null) ? getWebpackBuildPath( request ) : null;
			// if local requested, no path is necessary
			Boolean local = (request != null) ? isQueryArgBooleanValue( request, "local" ) : false;
			// Without a request there are no URL overrides, so the client build falls back to the
			// servlet's build identifier and the path to null.
			String clientBuild = request != null ? getWebpackBuildNumber( servlet, request ) : servlet
					.getBuildIdentifier();
			String fakeVersion = request != null ? getFakeVersion( request ) : null;
			return new BuildInfo( clientBuild, servlet.getBuildIdentifier(),
					local ? "local" : buildPath, servlet.getVerseVersionIdentifier(), fakeVersion );
		} catch (IllegalArgumentException ex) {
			throw new BadRequestException( "Illegal webpack arguments", ex );
		}
	}

	public static boolean isSurveyEnabled(HttpServletRequest request) {
		Boolean urlarg = getQueryArgBooleanValue( request, "nps-survey" );
		// The URL argument overrides the feature flag only for experiments users; everyone else
		// gets the server-side feature setting. The toggles below follow the same rule.
		if (urlarg != null && isExperiments(request)) {
			return urlarg;
		}
		return isFeatureEnabled(request, "feature_148");
	}
	
	public static boolean isCloudNavbarEnabled(HttpServletRequest request) {
		Boolean urlarg = getQueryArgBooleanValue( request, "cloud-navbar" );
		if (urlarg != null && isExperiments(request)) {
			return urlarg;
		}
		return isFeatureEnabled(request, "feature_173");
	}
	public static boolean isCspEnabled(HttpServletRequest request) {
		Boolean urlarg = getQueryArgBooleanValue( request, "csp" );
		if (urlarg != null && isExperiments(request)) {
			return urlarg;
		}
		return isFeatureEnabled(request, "feature_185");
	}
	public static boolean isServiceWorkerEnabled( HttpServletRequest request ) {
		Boolean urlarg = getQueryArgBooleanValue(request, "service-worker");
		if(urlarg != null && isExperiments(request)) {
			return urlarg;
		}
		return isFeatureEnabled(request, "feature_211");
	}
	public static boolean isVerseLogoutEnabled( HttpServletRequest request ) {
		Boolean urlarg = getQueryArgBooleanValue(request, "verse-logout");
		if(urlarg != null && isExperiments(request)) {
			return urlarg;
		}
		return isFeatureEnabled(request, "feature_244");
	}
	public static boolean isPhotoServiceEnabled( HttpServletRequest request ) {
		Boolean urlarg = getQueryArgBooleanValue(request, "photo-service");
		if(urlarg != null && isExperiments(request)) {
			return urlarg;
		}
		return isFeatureEnabled(request, "feature_230");
	}
	public static boolean isNewNsfTargetSchemeEnabled( HttpServletRequest request ) {
		Boolean urlarg = getQueryArgBooleanValue(request, "new-nsf-target-scheme");
		if(urlarg != null && isExperiments(request)) {
			return urlarg;
		}
		return isFeatureEnabled(request, "feature_246");
	}
	public static boolean isArchiveEnabled(HttpServletRequest request) {
		Boolean urlarg = getQueryArgBooleanValue(request, "archive-mail");
		if(urlarg != null && isExperiments(request)) {
			return urlarg;
		}
		return isFeatureEnabled(request, "feature_198");
	}
	public static boolean isPoiFileViewerEnabled(HttpServletRequest request) {
		Boolean urlarg = getQueryArgBooleanValue(request, "poi-file-viewer");
		if(urlarg != null && isExperiments(request)) {
			return urlarg;
		}
		return isFeatureEnabled(request, "feature_259");
	}
	public static boolean isDomiEnabled(HttpServletRequest request) {
		Boolean urlarg = getQueryArgBooleanValue(request, "domi");
		if(urlarg != null && isExperiments(request)) {
			return urlarg;
		}
		return isFeatureEnabled(request, "feature_257");
	}

	/**
	 * Get a build path from the notes.ini, or from the "user" url parameter if experiments are allowed.
	 * @param request
	 * @return the build path, or null if none or invalid
	 */
	public static String getWebpackBuildPath(HttpServletRequest request) {
		String sourceMethod = "getWebpackBuildPath";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(sourceClass, sourceMethod, new Object[]{ request });
		}
		Map<String, String> paramMap = SaaSSequoiaServiceFactory.getInstance().getBatchNotesIniParameters();
		// A blank or whitespace-only notes.ini value is normalised to null, meaning "no build
		// path".
		String serverSetting = Strings.emptyToNull(Strings.nullToEmpty(paramMap.get("VERSE_RC_PATH")).trim());
		String user = serverSetting;
		// only experiment users may specify user= from a url
		if (isExperiments(request)) {
			String urlSetting = Strings.emptyToNull(Strings.nullToEmpty(request.getParameter("user")).trim());
			if (urlSetting != null && ALPHA_PAT.matcher(urlSetting).matches()) {
				user = urlSetting;
			}
		}
		
		// could set `user` from either notes.ini or url parameter, so validate both.
		if (user != null && !ALPHA_PAT.matcher( user ).matches()) {
			user = null;
		}
		if (isTraceLogging) {
			LOGGER.exiting(sourceClass, sourceMethod, user);
		}
		return user;
	}

	/**
	 * @param request
	 * @return the webpack or verse build to use, based on a URL parameter.
	 */
	public static String getWebpackBuildNumber(VerseBuildInfo servlet, HttpServletRequest request) {
		String sourceMethod = "getWebpackBuildNumber";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(sourceClass, sourceMethod, new Object[]{ request });
		}
		// use arguments from request, if allowed; otherwise fall back to the server build
		Boolean local = RequestUtil.isQueryArgBooleanValue( request, "local" );
		// Precedence of the build number, lowest to highest: the servlet's own build, then "0-0"
		// for ?local=1, then a numeric ?build= from an experiments user. Any non-blank ?user= then
		// forces the ?build= value if one was accepted, else "0-0". So ?user=abc alone gives
		// "0-0", and ?user=abc&build=123-4 for an experiments user gives "123-4".
		String build = (local) ? "0-0" : null;
		String urlSetting = null;
		if (isExperiments(request)) {
			urlSetting = Strings.emptyToNull( Strings.nullToEmpty( request.getParameter( "build" ) ).trim() );
			if (urlSetting != null && NUMERIC_PAT.matcher( urlSetting ).matches()) {
				build = urlSetting;
			} else {
				// Cleared so that a rejected or unauthorised build value cannot be picked up by
				// the ?user= override below.
				urlSetting = null;
			}
		}
		// validation & overrides
		if (build != null && !NUMERIC_PAT.matcher( build ).matches()) {
			build = null;
		}
		// This checks the raw parameter, not getWebpackBuildPath's validated result, and does not
		// depend on experiments access.
		if (null != Strings.emptyToNull( Strings.nullToEmpty( request.getParameter( "user" ) ).trim() )) {
			build = urlSetting != null ? urlSetting : "0-0";
		} else if (build == null) {
			build = servlet.getBuildIdentifier();
		}
		if (isTraceLogging) {
			LOGGER.exiting(sourceClass, sourceMethod, build);
		}
		return build;
	}

	/**
	 * @param request
	 * @return CustomerId, or "<Unidentified customer>"
	 */
	public static String getCustId(HttpServletRequest request) {
		String custId = request.getHeader( "X-DominoCustomerID" );
		// Missing headers, and values longer than 100 characters, are replaced by a placeholder,
		// so callers always get a non-null string of bounded length.
		if (custId == null || custId.length() > 100) {
			custId = "<Unidentified customer>";
		}
		return custId;
	}

	/**
	 * @param request
	 * @return userId, or "<Unidentified user>"
	 */
	public static String getUserId(HttpServletRequest request) {
		String userId = request.getHeader( "X-DominoUserID" );
		// Same 100-character bound and placeholder as the customer id.
		if (userId == null || userId.length() > 100) {
			userId = "<Unidentified user>";
		}
		return userId;
	}

	public static boolean isMobile(HttpServletRequest request) {
		Boolean urlarg = getQueryArgBooleanValue( request, "mobile" );
		if (urlarg != null && isExperiments(request)) {
			return urlarg;
		}
		return isFeatureEnabled(request, "feature_160");
	}

	/**
	 * @param request
	 * @return true if the Accept-Encoding header indicates that the client (browser) accepts GZIP encoding, and the Accept-Encoding header of the
	 *         response may be set to GZIP.
	 */
	public static boolean isGzipEncoding(HttpServletRequest request) {
		String sourceMethod = "canGzipResponse";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(sourceClass, sourceMethod, new Object[]{ request });
		}
		
		boolean result = false;
		String acceptEncoding = request.getHeader( "Accept-Encoding" );
		if (acceptEncoding != null) {
			if (isTraceLogging) {
				LOGGER.logp(Level.FINER, sourceClass, sourceMethod, "Accept-Encoding header: " + acceptEncoding );
			}
			// Entries are split on a comma plus at most one space. Only an entry exactly equal to
			// "gzip", before any ";q=", is examined.
			List<String> items = Arrays.asList( acceptEncoding.split( ",\\s?" ) );
			for (String item : items) {
				String[] parts = item.split( ";q=" );
				if ("gzip".equals( parts[0] )) {
					// q=0 means the client refuses gzip. An unparsable q value is left at 0 and
					// likewise counts as refused.
					if (parts.length == 2) {
						double qvalue = 0;
						try {
							qvalue = Double.parseDouble( parts[1] );
						} catch (NumberFormatException ex) {
							// ignore
						}
						if (qvalue != 0.0) {
							result = true;
						}
					} else {
						result = true;
					}
					// The first gzip entry decides, and later duplicates are ignored.
					break;
				}
			}
		}
		if (isTraceLogging) {
			LOGGER.exiting(sourceClass, sourceMethod, result);
		}
		return result;
	}

	/**
	 * Pass in the Accept-Language web parameter and get a Locale to use
	 * 
	 * @param request
	 * @return a Locale to use.
	 */
	public static Locale getLocale(HttpServletRequest request) {
		Locale locale = LocaleUtil.getLocale( request, availableLocales );
		// plain Serbian is served as Serbian Latin
		if( locale.equals( new Locale("sr") ) ) {
			locale = new Locale("sr", "LATN");
		}

		return locale;
	}

	/**
	 * @param locale
	 * @return the resource bundle representing the locale
	 */
	public static ResourceBundle getBundle(Locale locale) {
		// Bundles are resolved relative to SequoiaEntryServlet's package, under "nls.messages".
		return ResourceBundle.getBundle( SequoiaEntryServlet.class.getPackage().getName() + ".nls.messages", locale );
	}

	/**
	 * Any match of this negated class marks the whole value as invalid.
	 */
	private static final Pattern FAKE_DISALLOWED_DISALLOWED_CHARS = Pattern.compile( "[^a-zA-Z0-9_\\-]" );

	/**
	 * @param request
	 * @return null if fake-version was specified and was invalid, otherwise a fake verse version.  "" if not specified.
	 */
	public static String getFakeVersion(HttpServletRequest request) {
		// There are three outcomes. The result is "" when the argument is absent or the user lacks
		// experiments access, null when it holds anything outside letters, digits, "_" and "-",
		// and the value itself otherwise.
		String fakeVersion = getQueryArgValue( request, "fake-version" );
		if (fakeVersion != null && isExperiments(request)) {
			return FAKE_DISALLOWED_DISALLOWED_CHARS.matcher( fakeVersion ).find() ? null : fakeVersion;
		} else {
			return "";
		}
	}

	/**
	 * Cookie Utilities
	 */
	public static String getCookieValue(HttpServletRequest req, String cookieName) {
		String sourceMethod = "getCookieValue";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(sourceClass, sourceMethod, new Object[]{ cookieName });
		}
		
		String result = null;
		Cookie[] cookies = req.getCookies();
		if (cookies != null) {
			for (int i = 0; i < cookies.length; i++) {
				// If several cookies share the name, the last one in the array wins.
				if (cookies[i].getName().equals( cookieName )) {
					result = cookies[i].getValue();
				}
			}
		}
		
		if (isTraceLogging) {
			LOGGER.exiting(sourceClass, sourceMethod, result);
		}		
		return result;
	}

	/**
	 * Extract the user name <i>if the user is logged in</i>. <br>
	 * If not logged in and ?xhr=1 is not specified, this throws an
	 * unchecked {@link NoAccessSignalError}, to break out of the flow for all calling routines.
	 * <br>
	 * Else, returns "".
	 */
	public static String getUserName( ISaaSSequoiaService saasSequoiaService, HttpServletRequest servletRequest ) {
		String sourceMethod = "getUserName";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(sourceClass, sourceMethod, new Object[]{ saasSequoiaService, servletRequest });
		}

		// This may come back null when the user is not logged in.
		String name = saasSequoiaService.getUserName();
		// Without a user name, only requests with exactly ?xhr=1 get "". All others throw
		// NoAccessSignalError, which unwinds every caller.
		if (name == null) {
			if (!"1".equals( getQueryArgValue( servletRequest, "xhr" ) )) {
				throw new NoAccessSignalError();
			} else {
				name = "";
			}
		}

		if (isTraceLogging) {
			LOGGER.exiting(sourceClass, sourceMethod, name);
		}

		return name;
	}

	/**
	 * Calculates the notes file path
	 */
	public static String getUserMailFile( ISaaSSequoiaService saasSequoiaService, String name ) {
		String sourceMethod = "getUserMailFile";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(sourceClass, sourceMethod, new Object[]{ saasSequoiaService, name });
		}
		// An empty name skips the service lookup and goes straight to the system property.
		String mailfile = !name.isEmpty() ? saasSequoiaService.getMailFilePath() : "";
		if ( StringUtils.isEmpty( mailfile ) ) {
			// fall back to the system property
			mailfile = System.getProperty("com.ibm.pim.sequoia.mailfilepath");
		}
		// The system property may be unset, so the result is normalised to "" rather than null.
		if ( mailfile == null ) {
			mailfile = "";
		}
		if (isTraceLogging) {
			LOGGER.exiting(sourceClass, sourceMethod, mailfile);
		}
		return mailfile;
	}

	public static int getNotesIniInt( String ini, int defaultValue ) {
		String sourceMethod = "getNotesIniInt";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(sourceClass, sourceMethod, new Object[]{ ini, defaultValue });
		}

		int result = defaultValue;
		String iniValue = SaaSSequoiaServiceFactory.getInstance().getBatchNotesIniParameters().get( ini );
		// A missing or empty setting returns the default silently. A non-integer value returns the
		// default and logs a warning.
		if ( !StringUtils.isEmpty( iniValue ) ) {
			try {
				result = Integer.parseInt( iniValue );
			} catch (NumberFormatException ex) {
				if (LOGGER.isLoggable( Level.WARNING )) {
					LOGGER.logp( Level.WARNING, sourceClass, "getNotesIniInt",
							"Unable to parese notes.ini setting for " + '"' + ini + '"' + ".  Using default value.");
				}
			}
		}

		if (isTraceLogging) {
			LOGGER.exiting(sourceClass, sourceMethod, result);
		}

		return result;
	}
}
