/*
 * Holds three static lookup tables, filled once by static initializers when the class loads, that
 * map a lowercase field key to a FieldInfo. Each FieldInfo gives a stored item name, a type tag
 * and a multi-value flag. The common, calendar and alternate-name tables share no keys, and no key
 * repeats within a table. A key and its item name often differ in case, prefix or spelling, so the
 * key alone does not give the stored name.
 */
package com.ibm.verse.domino.dataprovider;

import java.util.HashMap;
import java.util.Map;

public class PoBDocumentFieldInfoMap {
	/**
	 * Common fields, 34 entries; the type tags used are "string", "tdate", "int" and "long".
	 */
	public final static Map<String, FieldInfo> COMMON_FIELD_MAP = new HashMap<String, FieldInfo>();
	static {
		// Entries built with a null name, such as id, owner, noteid and unid, carry a type and
		// flag but no item name.
		COMMON_FIELD_MAP.put("id", new FieldInfo(null, "string"));
		COMMON_FIELD_MAP.put("owner",  new FieldInfo(null, "string"));
		COMMON_FIELD_MAP.put("customerid",  new FieldInfo(null, "string"));
		COMMON_FIELD_MAP.put("noteid",  new FieldInfo(null, "string"));
		COMMON_FIELD_MAP.put("unid",  new FieldInfo(null, "string"));
		COMMON_FIELD_MAP.put("maildate", new FieldInfo(null, "tdate"));
		COMMON_FIELD_MAP.put("form",  new FieldInfo("form",  "string"));
		COMMON_FIELD_MAP.put("softdeletion", new FieldInfo(null, "int"));
		COMMON_FIELD_MAP.put("from", new FieldInfo("from", "string"));
		COMMON_FIELD_MAP.put("inetfrom", new FieldInfo("inetfrom",  "string"));
		COMMON_FIELD_MAP.put("displayname",  new FieldInfo(null, "string"));
		// The third argument true marks the recipient lists as multi-valued; the two-argument
		// entries are single-valued.
		COMMON_FIELD_MAP.put("sendto", new FieldInfo("sendto",  "string", true));
		COMMON_FIELD_MAP.put("copyto", new FieldInfo("copyto",  "string", true));
		COMMON_FIELD_MAP.put("blindcopyto", new FieldInfo("blindcopyto", "string", true));
		COMMON_FIELD_MAP.put("subject", new FieldInfo("subject", "string"));
		COMMON_FIELD_MAP.put("followupdate", new FieldInfo("followupdate", "tdate"));
		COMMON_FIELD_MAP.put("followupstatus", new FieldInfo("followupstatus", "string"));
		COMMON_FIELD_MAP.put("followuptext", new FieldInfo("followuptext", "string"));
		COMMON_FIELD_MAP.put("importance", new FieldInfo("importance", "string"));
		// The key drops the "$" that the item name keeps, so a lookup by key must read
		// FieldInfo.name rather than reuse the key.
		COMMON_FIELD_MAP.put("abstract", new FieldInfo("$abstract",  "string"));
		COMMON_FIELD_MAP.put("principal", new FieldInfo("principal", "string"));
		COMMON_FIELD_MAP.put("inetprincipal", new FieldInfo("$inetprincipal", "string"));
		COMMON_FIELD_MAP.put("tua0",  new FieldInfo(null, "string"));
		COMMON_FIELD_MAP.put("failurereason", new FieldInfo("failurereason",  "string"));
		COMMON_FIELD_MAP.put("attachmentnames", new FieldInfo(null, "string", true));
		// The key and the item name are unrelated words here, and the value is typed as a string,
		// not a boolean.
		COMMON_FIELD_MAP.put("ispreventcopy", new FieldInfo("$KeepPrivate",  "string"));
		COMMON_FIELD_MAP.put("attachmentsizes", new FieldInfo(null, "long", true));
		COMMON_FIELD_MAP.put("folderunid", new FieldInfo(null, "string", true));
		COMMON_FIELD_MAP.put("alllinks", new FieldInfo(null, "string"));
		// The "s" prefix belongs only to the key; the item name is the plain "inetsendto", and the
		// same holds for the two entries below.
		COMMON_FIELD_MAP.put("sinetsendto", new FieldInfo("inetsendto", "string", true));
		COMMON_FIELD_MAP.put("sinetcopyto", new FieldInfo("inetcopyto",  "string", true));
		COMMON_FIELD_MAP.put("sinetblindcopyto", new FieldInfo("inetblindcopyto",  "string", true));
		// This is the only common entry besides softdeletion typed "int".
		COMMON_FIELD_MAP.put("respondedto",  new FieldInfo("$RespondedTo", "int"));
		COMMON_FIELD_MAP.put("encrypted",  new FieldInfo("Encrypt",  "string"));
	}

	/**
	 * Calendar fields, 12 entries; only the start and end date-times are flagged multi-valued,
	 * while the attendee fields stay single-valued strings.
	 */
	public final static Map<String, FieldInfo> CALENDAR_FIELD_MAP = new HashMap<String, FieldInfo>();
	static {
		CALENDAR_FIELD_MAP.put("topic", new FieldInfo("topic", "string"));
		CALENDAR_FIELD_MAP.put("noticetype", new FieldInfo("noticetype", "string"));
		CALENDAR_FIELD_MAP.put("location",  new FieldInfo("location",  "string"));
		CALENDAR_FIELD_MAP.put("startdatetime",  new FieldInfo("startdatetime", "tdate", true));
		CALENDAR_FIELD_MAP.put("enddatetime",  new FieldInfo("enddatetime",  "tdate", true));
		CALENDAR_FIELD_MAP.put("appointmenttype",  new FieldInfo("appointmenttype",  "string"));
		CALENDAR_FIELD_MAP.put("room",  new FieldInfo("room", "string"));
		CALENDAR_FIELD_MAP.put("broadcast", new FieldInfo("broadcast", "int"));
		CALENDAR_FIELD_MAP.put("apptunid",  new FieldInfo("ApptUNID", "string"));
		CALENDAR_FIELD_MAP.put("chair",  new FieldInfo("Chair", "string"));
		CALENDAR_FIELD_MAP.put("requiredattendees",  new FieldInfo("RequiredAttendees",  "string"));
		// Item names keep the case given here, mixed or all capitals, even though every key is
		// lowercase.
		CALENDAR_FIELD_MAP.put("optionalattendees",  new FieldInfo("OPTIONALATTENDEES",  "string"));
	}

	/**
	 * Alternate-name fields, 8 entries; the send, copy, blind-copy and language-tag fields are
	 * multi-valued.
	 */
	public final static Map<String, FieldInfo> ALT_NAME_FIELD_MAP = new HashMap<String, FieldInfo>();
	static {
		ALT_NAME_FIELD_MAP.put("altdisplayname", new FieldInfo(null, "string"));
		ALT_NAME_FIELD_MAP.put("altfrom", new FieldInfo("AltFrom",  "string"));
		ALT_NAME_FIELD_MAP.put("altprincipal",  new FieldInfo("$AltPrincipal",  "string"));
		ALT_NAME_FIELD_MAP.put("langfrom",  new FieldInfo("$LangFrom", "string"));
		ALT_NAME_FIELD_MAP.put("altsendto",  new FieldInfo("AltSendTo",  "string", true));
		ALT_NAME_FIELD_MAP.put("altcopyto",  new FieldInfo("AltCopyTo",  "string", true));
		ALT_NAME_FIELD_MAP.put("altblindcopyto",  new FieldInfo("AltBlindCopyTo", "string", true));
		ALT_NAME_FIELD_MAP.put("namelanguagetags",  new FieldInfo("$NameLanguageTags", "string", true));
	}


	/**
	 * Immutable description of one field: all three members are final and set only by the
	 * constructors.
	 */
	public static class FieldInfo {
		public final String name;
		public final String type;
		public final boolean multiValue;

		/**
		 * The two-argument form always sets multiValue to false.
		 */
		public FieldInfo(String name, String type) {
			this.name = name;
			this.type = type;
			this.multiValue = false;
		}

		public FieldInfo(String name, String type, boolean multiValue) {
			this.name = name;
			this.type = type;
			this.multiValue = multiValue;
		}
	}
}
