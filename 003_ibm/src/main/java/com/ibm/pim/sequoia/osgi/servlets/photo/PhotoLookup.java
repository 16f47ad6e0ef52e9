/*
 * Resolves a photo URL for an email address from the user's directory fields PhotoURL,
 * PhotoModified and $$unid. A PhotoURL that is not this document's own contact photo URL is
 * returned as is. Otherwise a PhotoModified time yields a names.nsf contact photo URL stamped with
 * that time and written into lastMod, unless the cached entry already covers it, in which case
 * NotModifiedException is thrown. A contact photo URL stored in PhotoURL serves only as fallback,
 * and no URL at all throws HttpErrorStatusException with 404.
 */
package com.ibm.pim.sequoia.osgi.servlets.photo;

import com.hcl.pim.NotModifiedException;
import com.hcl.pim.util.DominoUtil;
import com.ibm.pim.sequoia.osgi.HttpErrorStatusException;
import com.ibm.pim.sequoia.osgi.servlets.photo.PhotoCache.CacheEntry;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletResponse;

import lotus.domino.DateTime;
import lotus.domino.NotesException;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.mutable.MutableLong;

public class PhotoLookup {

	// Logging fields
	static final String CLASS_NAME = PhotoLookup.class.getName();
	final static Logger LOGGER = Logger.getLogger(CLASS_NAME);

	static final String VIEW_NAME = "$Users";
	
	static final List<String> PHOTO_URL_FIELDS = Arrays.asList("PhotoURL", "PhotoModified", "$$unid");
	static final Pattern SERVER_PAT = Pattern.compile("^http?:\\/\\/([^?/]*)");
	
	private PhotoLookup() {
		
	}
	
	public static String lookupPhoto(String email, MutableLong lastMod, CacheEntry cacheEntry) throws NotesException, IOException, NotModifiedException {
		final String sourceMethod = "lookupPhoto";
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) { LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] {email}); }
		
		String photoUrl = null;
		String savedPhotoUrl = null;

		// Lookup photo fields in domino
		Map<String,Object> fields = DominoUtil.lookupUserFields(email, PHOTO_URL_FIELDS);
		
		// See if PhotoURL field is populated
		photoUrl = (String) fields.get("PhotoURL");
		
		if (!StringUtils.isEmpty(photoUrl)) {
			// Validate the photo url
			Matcher matcher = PhotoUtil.CONTACT_PHOTO_URL_PAT.matcher(photoUrl);
			if (matcher.find()) {
				// A stored contact photo URL of this same document is set aside so a fresh
				// time-stamped URL can be built from PhotoModified.
				if (StringUtils.equals(matcher.group(1), (String) fields.get("$$unid"))) {
					savedPhotoUrl = photoUrl;
					photoUrl = null;
				}
			}
		}
		
		// Only a DateTime value builds a URL; a missing or differently typed PhotoModified falls
		// through to the fallback.
		if (StringUtils.isEmpty(photoUrl) && (fields.get("PhotoModified") instanceof DateTime)) {
			DateTime photoLastMod = (DateTime) fields.get("PhotoModified");
			
			if (isNotModified((String) fields.get("$$unid"), photoLastMod, cacheEntry)) {
				if (isTraceLogging) { LOGGER.exiting(CLASS_NAME, sourceMethod, "<Not Modified exception thrown>"); }
				throw new NotModifiedException();	
			}
			
			String unid = (String)fields.get("$$unid");
			
			long lastModMillies = photoLastMod.toJavaDate().getTime();
			// lastMod is an output parameter, set only on this path and left untouched otherwise.
			lastMod.setValue(lastModMillies); 
			
			// Example: unid "ABC" and time 1000 give
			// "/names.nsf/0/ABC/$FILE/ContactPhoto?OpenElement&EmbedImg=1&ts=1000".
			photoUrl = String.format("/names.nsf/0/%s/$FILE/ContactPhoto?OpenElement&EmbedImg=1&ts=%s", unid, Long.toString(lastModMillies));
		}
		
		if (StringUtils.isEmpty(photoUrl) && !StringUtils.isEmpty(savedPhotoUrl)) {
			photoUrl = savedPhotoUrl;
		}
		
		if (StringUtils.isEmpty(photoUrl)) {
			throw new HttpErrorStatusException("Photo not found", email, HttpServletResponse.SC_NOT_FOUND);
		}

		if (isTraceLogging) { LOGGER.exiting(CLASS_NAME, sourceMethod, photoUrl); }
		return photoUrl;
	}
	
	private static boolean isNotModified(String unid, DateTime lastModified, CacheEntry cacheEntry) throws NotesException {
		// Example: cached lastModified 1000 with a URL equal to the template filled with this unid
		// and "1000"; a directory time of 900 gives true, while 1100 gives false and the URL is
		// rebuilt.
		boolean result = false;
		// Not modified only when the request allows caching, the cached entry is the contact photo
		// URL of this person document at its own time, that time is known, and the directory time
		// is not newer than it.
		result = PhotoUtil.isRequestCacheable() && (cacheEntry != null && !StringUtils.isEmpty(unid) && cacheEntry.getLastModified() != -1 && String.format(PhotoUtil.CONTACT_PHOTO_URL_TEMPLATE, unid, Long.toString(cacheEntry.getLastModified())).equals(cacheEntry.getUrl()) && lastModified.toJavaDate().getTime() <= cacheEntry.getLastModified()) ;
		return result;
	}

}
