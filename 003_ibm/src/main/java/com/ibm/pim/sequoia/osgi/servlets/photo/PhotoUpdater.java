package com.ibm.pim.sequoia.osgi.servlets.photo;

import com.hcl.pim.BadRequestException;
import com.hcl.pim.util.DominoUtil;
import com.ibm.pim.sequoia.osgi.domino.AdminDbUpdater;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import lotus.domino.Database;
import lotus.domino.DateTime;
import lotus.domino.Document;
import lotus.domino.EmbeddedObject;
import lotus.domino.Item;
import lotus.domino.Name;
import lotus.domino.NotesException;
import lotus.domino.NotesFactory;
import lotus.domino.RichTextItem;
import lotus.domino.Session;

import net.coobird.thumbnailator.Thumbnails;
import net.coobird.thumbnailator.geometry.Positions;
import net.coobird.thumbnailator.tasks.UnsupportedFormatException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.mutable.MutableObject;

/**
 * Stores a contact's photo, or photo URL, in their Domino Directory entry.
 */
public class PhotoUpdater {

	static final String CLASS_NAME = PhotoUpdater.class.getName();
	static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

	static final String RTI_NAME = "versephoto";
	static final String ATTACHMENT_NAME = "ContactPhoto";

	/**
	 * Stored photos are always a 74x74 square.
	 */
	static final int WIDTH = 74;
	static final int HEIGHT = 74;

	/**
	 * Owner read/write only, rw-------.
	 */
	static final FileAttribute<Set<PosixFilePermission>> POSIX_FILE_ATTRIBUTES =
			PosixFilePermissions.asFileAttribute(
					new HashSet<PosixFilePermission>(
							Arrays.asList(
									PosixFilePermission.OWNER_WRITE,
									PosixFilePermission.OWNER_READ)));
	/**
	 * Owner read, write and execute only, rwx------. Execute is needed to create files inside the
	 * directory.
	 */
	static final FileAttribute<Set<PosixFilePermission>> POSIX_DIR_ATTRIBUTES =
			PosixFilePermissions.asFileAttribute(
					new HashSet<PosixFilePermission>(
							Arrays.asList(
									PosixFilePermission.OWNER_WRITE,
									PosixFilePermission.OWNER_READ,
									PosixFilePermission.OWNER_EXECUTE)));

	/**
	 * All members are static; the class is never instantiated.
	 */
	private PhotoUpdater() {}

	/**
	 * updatePhotoUrl() updates a contact's entry in names.nsf with a photo URL.
	 *
	 * @param photoUrl a String containing photo URL value
	 * @return a String containing the contact's email address
	 * @throws NotesException if an error occurs reading contact's info
	 * @throws IOException if saving the changes fails
	 */
	static String updatePhotoUrl(final String photoUrl) throws NotesException, IOException {
		final String sourceMethod = "updatePhotoUrl";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);

		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { photoUrl });
		}

		Session session = null;
		final Map<String, Object> fields = getFields();
		final String unid = (String)fields.get("$$unid");
		final String result = (String)fields.get("InternetAddress");

		try {
			// getFields runs before this try, so if the lookup throws, no session has been opened.
			// The session is recycled even if the write fails.
			session = NotesFactory.createSessionWithFullAccess();
			new AdminDbUpdater() {
				@Override
				protected void write(Database names) throws NotesException, IOException {
					writePhotoUrl(names, unid, photoUrl);
				}
			}.writeUpdates(session, "names.nsf");
		} finally {
			DominoUtil.recycleQuietly(session);
		}

		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, result);
		}
		return result;
	}

	/**
	 * updatePhoto() updates a contact's entry in names.nsf. First the image is cropped and
	 * resized to a width and height then stored in Domino Directory entry as an attachment.
	 *
	 * @param contentType the photo's content type, only used for logging
	 * @param in the contact's photo
	 * @param retEmail a reference to a String variable used for InternetAddress field
	 * @return a String containing the data URL to the resized image
	 * @throws NotesException if an error occurs reading contact's info
	 * @throws IOException if an error occurs writing to the disk
	 */
	static String updatePhoto(String contentType, final InputStream in, final MutableObject<String> retEmail) throws NotesException, IOException {
		final String sourceMethod = "updatePhoto";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);

		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { contentType, in });
		}

		ByteArrayOutputStream out = null;
		String result = null;
		Session session = null;

		try {
			// get the current user's fields
			final Map<String, Object> fields = getFields();
			final String unid = (String)fields.get("$$unid");

			// set the retEmail object with the InternetAddress field value
			retEmail.setValue((String)fields.get("InternetAddress"));

			// resize the image
			out = new ByteArrayOutputStream();
			// Thumbnailator crops the centre to the target's square aspect, then scales it. For
			// example, a 300x200 image becomes its central 200x200 region, then 74x74. The output
			// is always JPEG, whatever the input type.
			Thumbnails.of(in)
				.crop(Positions.CENTER)
				.size(WIDTH, HEIGHT)
				.outputFormat("jpg")
				.toOutputStream(out);

			// write resized image to the contact's profile
			final byte[] bytes = out.toByteArray();
			session = NotesFactory.createSessionWithFullAccess();
			// The anonymous class needs a final reference, and session itself is reassigned.
			final Session faSessionArg = session;
			new AdminDbUpdater() {
				@Override
				protected void write(Database names) throws NotesException, IOException {
					writeContactPhoto(faSessionArg, names, unid, bytes);
				}
			}.writeUpdates(session, "names.nsf");

			// "jpeg" matches the "jpg" output format chosen above.
			result = PhotoUtil.toDataUri(bytes, "jpeg");
		} catch (UnsupportedFormatException e) {
			throw new BadRequestException(e.getMessage(), e);
		} finally {
			DominoUtil.recycleQuietly(session);
			IOUtils.closeQuietly(out);
		}

		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, result);
		}
		return result;
	}

	/**
	 * removePhoto() clears contact's photo field and removes attachment from Domino Directory
	 * entry.
	 *
	 * @return a String containing the contact's email address
	 * @throws NotesException if an error occurs reading contact's info
	 * @throws IOException if saving the changes fails
	 */
	static String removePhoto() throws NotesException, IOException {
		final String sourceMethod = "removePhoto";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);

		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod);
		}

		String result = null;
		Session session = null;

		try {
			final Map<String, Object> fields = getFields();
			final String unid = (String)fields.get("$$unid");
			result = (String)fields.get("InternetAddress");

			session = NotesFactory.createSessionWithFullAccess();
			new AdminDbUpdater() {
				@Override
				protected void write(Database names) throws NotesException, IOException {
					removePhotoFields(names, unid);
				}
			}.writeUpdates(session, "names.nsf");
		} finally {
			DominoUtil.recycleQuietly(session);
		}

		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, result);
		}
		return result;
	}

	/**
	 * removeExisting() clears existing items and attachments prior to adding new values.
	 *
	 * @param doc the Document object
	 * @throws NotesException the exception object
	 */
	private static void removeExisting(Document doc) throws NotesException {
		final String sourceMethod = "removeExisting";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINEST);

		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { doc });
		}

		Item item = null;
		EmbeddedObject att = null;

		try {
			// The loop repeats until getFirstItem finds no item named RTI_NAME, so every item of
			// that name is removed. The previous handle is recycled before the next lookup; on the
			// first pass it is null.
			do {
				item = (Item)DominoUtil.recycleQuietly(item);
				item = doc.getFirstItem(RTI_NAME);
				if (item != null) {
					doc.removeItem(RTI_NAME);
				}
			} while(item != null);
			// The attachment is removed only after its items are gone. A missing attachment is not
			// an error.
			att = doc.getAttachment(ATTACHMENT_NAME);
			if (att != null) {
				att.remove();
			}
		} finally {
			DominoUtil.recycleQuietly(item);
			DominoUtil.recycleQuietly(att);
		}

		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod);
		}
	}

	/**
	 * writePhotoUrl adds a PhotoURL field to contact's profile.
	 *
	 * @param names the Domino Directory database
	 * @param unid the document unid
	 * @param photoUrl a String containing photo URL value
	 * @throws NotesException if an error occurs reading contact's info
	 * @throws IOException if saving the changes fails
	 */
	private static void writePhotoUrl(Database names, String unid, String photoUrl) throws NotesException, IOException {
		Document doc = null;

		try {
			doc = names.getDocumentByUNID(unid);
			// Only PhotoURL changes here. Any stored attachment and PhotoModified stay as they
			// are.
			DominoUtil.recycleQuietly(doc.replaceItemValue("PhotoURL", photoUrl));
			saveChanges(doc);
		} finally {
			DominoUtil.recycleQuietly(doc);
		}
	}

	/**
	 * writeContactPhoto() stores resized photo data in contact's profile by inserting an
	 * attachment, adds a modified datetime field, adds a PhotoUrl field.
	 *
	 * @param session the Domino session object
	 * @param names the Domino Directory database
	 * @param unid the document unid
	 * @param bytes a byte array containing the photo data
	 * @throws NotesException if an error occurs reading contact's info
	 * @throws IOException if an error occurs writing to the disk
	 */
	private static void writeContactPhoto(Session session, Database names, String unid, byte[] bytes) throws NotesException, IOException {
		final String sourceMethod = "writeContactPhoto";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);

		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { session, names, unid, bytes });
		}

		// parse the Host header where the servlet is hosted
		final String host = PhotoUtil.getCurrentRequest().getHeader("Host");
		// The stored PhotoURL is absolute and built from this header. The check runs before the
		// document is opened, so a missing Host leaves the entry unchanged.
		if (StringUtils.isEmpty(host)) {
			throw new BadRequestException("Missing Host header");
		}

		Document doc = null;
		RichTextItem rti = null;
		Item lastModDT = null;
		Path tempDir = null;

		try {
			// store the photo
			doc = names.getDocumentByUNID(unid);
			// Clear the old photo items and attachment before embedding the new one, so the entry
			// ends up with one "versephoto" item and one "ContactPhoto" attachment. This must run
			// before createRichTextItem, or the new item would be removed together with the old
			// ones.
			removeExisting(doc);
			tempDir = createTempDirectory();
			// The file takes the attachment's name inside a fresh per-call directory, so
			// concurrent uploads cannot collide. Files.createFile fails if the file already
			// exists.
			File file = createFile(tempDir.resolve(ATTACHMENT_NAME));
			FileUtils.writeByteArrayToFile(file, bytes);
			rti = doc.createRichTextItem(RTI_NAME);
			// The attachment name must stay "ContactPhoto". The $FILE URL below and getAttachment
			// in removeExisting both look it up by that name.
			DominoUtil.recycleQuietly(rti.embedObject(EmbeddedObject.EMBED_ATTACHMENT, null, file.getAbsolutePath(), ATTACHMENT_NAME));

			// store the modified datetime
			Date lastMod = new Date();
			DominoUtil.recycleQuietly(doc.replaceItemValue("PhotoModified", session.createDateTime(lastMod)));

			// create the photo URL
			lastModDT = doc.getFirstItem("PhotoModified");
			final DateTime dt = lastModDT.getDateTimeValue();
			final String photoUrl = String.format(
					"/names.nsf/0/%s/$FILE/ContactPhoto?OpenElement&EmbedImg=1&ts=%s", unid, dt.toJavaDate().getTime());

			// store the photo URL
			DominoUtil.recycleQuietly(doc.replaceItemValue("PhotoURL", "https://" + host + photoUrl));
			saveChanges(doc);
		} finally {
			DominoUtil.recycleQuietly(doc);
			DominoUtil.recycleQuietly(rti);
			DominoUtil.recycleQuietly(lastModDT);
			// The temp directory is deleted even when embedding or saving fails. After this method
			// returns, nothing refers to the file.
			if (tempDir != null) {
				FileUtils.deleteDirectory(tempDir.toFile());
			}
		}

		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod);
		}
	}

	/**
	 * removePhotoFields() removes PhotoURL, PhotoModified fields, and embedded attachment
	 * from contact's profile.
	 *
	 * @param names the Domino Directory database
	 * @param unid the document unid
	 * @throws NotesException if an error occurs reading contact's info
	 * @throws IOException if saving the changes fails
	 */
	private static void removePhotoFields(Database names, String unid) throws NotesException, IOException {
		final String sourceMethod = "removePhotoFields";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);

		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { names, unid });
		}

		Document doc = null;

		try {
			doc = names.getDocumentByUNID(unid);
			removeExisting(doc);
			// Photo items and the attachment are cleared first. PhotoModified is then cleared, and
			// PhotoURL is kept as an empty item rather than removed.
			DominoUtil.recycleQuietly(doc.replaceItemValue("PhotoModified", null));
			DominoUtil.recycleQuietly(doc.replaceItemValue("PhotoURL", ""));
			saveChanges(doc);
		} finally {
			DominoUtil.recycleQuietly(doc);
		}

		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod);
		}
	}

	/**
	 * createTempDirectory() creates a temporary directory using platform specific
	 * permissions when applicable.
	 * @return the temporary directory path
	 * @throws IOException if an error occurs creating the directory
	 */
	private static Path createTempDirectory() throws IOException {
		final String sourceMethod = "createTempDirectory";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);

		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod);
		}

		Path result;
		final Path tmp = Paths.get(System.getProperty("java.io.tmpdir"));

		// On POSIX file systems, the directory is created owner-only (rwx------). Elsewhere the
		// platform default permissions apply.
		if (tmp.getFileSystem().supportedFileAttributeViews().contains("posix")) {
			result = Files.createTempDirectory(null, POSIX_DIR_ATTRIBUTES);
        } else {
        	result = Files.createTempDirectory(null);
        }

		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, result);
		}
		return result;
	}

	/**
	 * createFile() creates a file using platform specific permissions when applicable.
	 * @param name the path to the file
	 * @return the file
	 * @throws IOException if an error occurs creating the file
	 */
	private static File createFile(Path name) throws IOException {
		final String sourceMethod = "createFile";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);

		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, name);
		}

		File result;

		// On POSIX file systems, the file is created owner read/write only (rw-------).
		if (name.getFileSystem().supportedFileAttributeViews().contains("posix")) {
            result = Files.createFile(name, POSIX_FILE_ATTRIBUTES).toFile();
        } else {
        	result = Files.createFile(name).toFile();
        }

		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, result);
		}
		return result;
	}

	/**
	 * saveChanges() saves the document to the database using force save.
	 * @param doc the Document object
	 * @throws NotesException if an error occurs reading from Domino
	 * @throws IOException if the save fails
	 */
	private static void saveChanges(Document doc) throws NotesException, IOException {
		final String sourceMethod = "saveChanges";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);

		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] { doc });
		}

		// force=true saves even if the document was changed by someone else since it was opened. A
		// false return becomes an IOException, so callers never treat an unsaved change as
		// success.
		final boolean saved = doc.save(true, true);
		if (!saved) {
			throw new IOException("Failed to save changes");
		}

		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod);
		}
	}

	/**
	 * getFields() returns a Map containing the current user's UNID and InternetAddress.
	 *
	 * @return a Map containing the current user's UNID and InternetAddress
	 * @throws NotesException if an error occurs reading contact's info
	 */
	private static Map<String, Object> getFields() throws NotesException {
		final String sourceMethod = "getFields";
		final boolean isTraceLogging = LOGGER.isLoggable(Level.FINEST);

		if (isTraceLogging) {
			LOGGER.entering(CLASS_NAME, sourceMethod);
		}

		Map<String, Object> result = null;
		Name name = null;

		try {
			// look up the effective user's fields, falling back to the abbreviated name for the email
			final Session session = DominoUtil.getSession();
			final String userName = session.getEffectiveUserName();
			result = DominoUtil.lookupUserFields(userName, Arrays.asList("$$unid", "InternetAddress"));
			final String email = (String)result.get("InternetAddress");
			// When InternetAddress is missing or empty, the abbreviated user name stands in. For
			// example, "CN=User/O=Org" becomes "User/Org".
			if (StringUtils.isEmpty(email)) {
				name = session.createName(userName);
				result.put("InternetAddress", name.getAbbreviated());
			}
		} finally {
			DominoUtil.recycleQuietly(name);
		}

		if (isTraceLogging) {
			LOGGER.exiting(CLASS_NAME, sourceMethod, result);
		}
		return result;
	}

}
