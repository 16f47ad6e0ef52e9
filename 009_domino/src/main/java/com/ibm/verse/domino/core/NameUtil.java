package com.ibm.verse.domino.core;

import com.ibm.domino.napi.c.NsfNote;
import com.ibm.domino.napi.c.struct.TIMEDATE;
import com.ibm.verse.domino.backend.NAPIUtils;

import java.util.List;

import lotus.domino.Name;
import lotus.domino.Session;

/**
 * Works out the name to show for a mail or calendar note. Every failure gives an empty string.
 */
public class NameUtil 
{		
	public static String getDisplayName(Session session, long hNote, boolean isAltName) 
	{
		try {
			String form = NsfNote.NSFItemGetText(hNote, "Form");
			String who = "";

			// A note without a Form item would make switch throw on null; that is caught and gives
			// "".
			switch (form) {
				case "Appointment" :
				case "Notice" :
					who = getCalendarNoteDisplayName(hNote, form, isAltName);
					break;

				case "Memo": 
				case "Reply" : 			
					who = getMailNoteDisplayName(hNote, form, isAltName);
					break;

				case "Delivery Report":
				case "NonDelivery Report":
				case "Trace Report":
				case "Quota Report":
				case "Recall Response":
					// System reports return this fixed name and skip common-name resolution.
					return "Mail Router";

				default:
					who = getNameForOtherForm(hNote, isAltName);
					break;
			}

			return getCommonName(session, hNote, who);
		} 
		catch (Exception e) {
			return "";
		}
	}

	/**
	 * Gets the display name for notes with the form field equal to "Appointment" or "Notice"
	 * 
	 * @param hNote the note handle
	 * @param form the form name
	 * @param isAltName whether to prefer alternate names
	 * @return The display name
	 */
	private static String getCalendarNoteDisplayName(long hNote, String form, boolean isAltName)

	{
		try {
			if (form.equals("Appointment")) {
				String name = "";
				if (isAltName) {
					name = NsfNote.NSFItemGetText(hNote, "AltChair");
					if (name.isEmpty()) {
						name = NsfNote.NSFItemGetText(hNote, "$AltPrincipal");
					}
				}

				if (name.isEmpty()) {
					name = NsfNote.NSFItemGetText(hNote, "Chair");
					if (name.isEmpty()) {
						name = NsfNote.NSFItemGetText(hNote, "Principal");
						// Returns the Principal value even if it is empty.
						return name;
					}
				}

				return name;
			} else if (form.equals("Notice")) {
				if (isDeliveredNote(hNote)) {
					return getSentBy(hNote, isAltName);
				}

				String who = "";
				List<String> requiredAttendees = NAPIUtils.getFieldAsTextList(hNote, "RequiredAttendees");
				if (requiredAttendees != null) {
					// Only the first attendee is used; a list that exists but is empty throws,
					// which gives "".
					who = requiredAttendees.get(0);
				}
				if (who.isEmpty()) {
					List<String> optionalAttendees = NAPIUtils.getFieldAsTextList(hNote, "OptionalAttendees");
					if (optionalAttendees != null) {
						who = optionalAttendees.get(0);
					}
				}
				if (who.isEmpty()) {
					who = getSendTo(hNote);
				}
				// Sent notices name the recipient; received ones name the sender.
				return who.isEmpty()? getSentBy(hNote, isAltName) : who;
			} else {
				return "";
			}
		}
		catch (Exception e) {
			return "";
		}
	}
	/**
	 * Gets the display name for notes with the form field equal to "Memo" or "Reply"
	 * 
	 * @param hNote the note handle
	 * @param form the form name
	 * @param isAltName whether to prefer alternate names
	 * @return The display name
	 */
	private static String getMailNoteDisplayName(long hNote, String form, boolean isAltName) 
	{
		try {                                                                                                    
			String who = "";

			if (isDeliveredNote(hNote)) {
				return getSentBy(hNote, isAltName);
			}

			who = getInheritedOrEnterSendToAddress(hNote);
			if (!who.isEmpty()) {
				return who;
			}

			who = getSendTo(hNote);
			return who.isEmpty() ? getSentBy(hNote, isAltName) : who;
		}
		catch (Exception e) {
			return "";
		}
	}

	/**
	 * Gets the display name for notes with forms other than the calendar and mail forms
	 * 
	 * @param hNote the note handle
	 * @param isAltName whether to prefer alternate names
	 * @return The display name
	 */
	private static String getNameForOtherForm(long hNote, boolean isAltName)
	{
		try {
			if (isDeliveredNote(hNote)) {
				return getSentBy(hNote, isAltName);
			}
			String who = getSendTo(hNote);
			return who.isEmpty() ? getSentBy(hNote, isAltName) : who;
		}
		catch (Exception e) {
			return "";
		}
	}

	/**
	 * Gets the sent by field
	 * 
	 * @param hNote the note handle
	 * @param isAltName whether to prefer alternate names
	 * @return The name in sent by field
	 */ 
	private static String getSentBy(long hNote, boolean isAltName) 
	{
		try {
			String resultStr = "";
			if (isAltName) {
				String altPrincipal = NsfNote.NSFItemGetText(hNote, "$AltPrincipal");
				if (!altPrincipal.isEmpty()) {
					resultStr = altPrincipal;
				} else {
					String alterFrom = NsfNote.NSFItemGetText(hNote, "AltFrom");
					if (!alterFrom.isEmpty()) {
						resultStr = alterFrom;
					}
				}
			}
			if (resultStr.isEmpty()) {
				String principal = NsfNote.NSFItemGetText(hNote, "Principal");
				resultStr = (principal.isEmpty())? NsfNote.NSFItemGetText(hNote, "From"): principal;
			}
			return resultStr;
		}
		catch (Exception e) {
			return "";
		}
	}

	/**
	 * Determines if the note is a delivered note (Inbox) or a sent note (Sent)
	 *
	 * @param hNote the note handle; a delivered note will return true
	 * @return Delivered note or sent note
	 */
	private static boolean isDeliveredNote(long hNote)
	{
		TIMEDATE td = new TIMEDATE();
		try {
			return NsfNote.NSFItemGetTime(hNote, "DeliveredDate", td);
		}
		catch (Exception e) {
			return false;
		} finally {
			td.free();
		}
	}
	/**
	 * Get the valid InheritedReplyTo or EnterSendTo address
	 * 
	 * @param hNote the note handle
	 * @return international address
	 */
	private static String getInheritedOrEnterSendToAddress(long hNote) 
	{
		String inheritedReplyTo;
		String enterSendTo;
		String iheritedFrom; 
		try {                                                                                           
			inheritedReplyTo = NsfNote.NSFItemGetText(hNote, "InheritedReplyTo");
			enterSendTo      = NsfNote.NSFItemGetText(hNote, "EnterSendTo");
			iheritedFrom     = NsfNote.NSFItemGetText(hNote, "InheritedFrom");
			// Returns the entered or inherited address only when its address part matches
			// InheritedFrom, ignoring case. For example, "A <x@y>" and "x@y" both compare as
			// "x@y".
			if (inheritedReplyTo.isEmpty() && enterSendTo.isEmpty() && iheritedFrom.isEmpty()) {
				return "";
			}
			String emailEnterSendTo   = get822Address(enterSendTo);
			String emailIheritedFrom  = get822Address(iheritedFrom);
			if (emailIheritedFrom.equalsIgnoreCase(emailEnterSendTo)) {
				return enterSendTo;
			}
			String emailInheritedReplyTo    = get822Address(inheritedReplyTo);
			if (emailIheritedFrom.equalsIgnoreCase(emailInheritedReplyTo)) {
				return inheritedReplyTo;
			}
			
		} 
		catch (Exception e) {
			return "";
		}
		return "";
	}

	/**
	 * Get the SendTo field
	 * 
	 * @param hNote the note handle
	 * @return The SendTo field
	 */ 
	private static String getSendTo(long hNote)
	{
		try {
			List<String> sendTo = NAPIUtils.getFieldAsTextList(hNote, "SendTo");
			return sendTo == null? "" : sendTo.get(0);
		}
		catch (Exception e) {
			return "";
		}
	}


	/**
	 * Checks if the input name is a valid Internet name
	 * 
	 * @param address the address to check
	 * @return true if valid, false if not
	 */
	private static boolean isValid822Address(String address) 
	{
		int nPos1 = address.indexOf("<");
		int nPos2 = address.indexOf("@");
		int nPos3 = address.indexOf(">");
		// A bare "x@y" with no brackets fails this check.
		return(nPos1 >= 0 && nPos2 > 0 && nPos3 > 0 && nPos3 > nPos2);
	}

	/**
	 * Cleans an international address by removing anything after the closing ">"
	 * @param address the address to clean
	 * @return A cleaned address
	 */
	private static String cleanupAddress(String address) 
	{
		return isValid822Address(address) ? address.substring(0, address.indexOf(">") + 1) : address;
	}

	/**
	 * Get the international address (ex: jdoe@mail.example)
	 * 
	 * @param address the full address
	 * @return The internation Address
	 */
	private static String get822Address(String address) 
	{
		return isValid822Address(address) ? address.substring(address.indexOf("<") + 1, address.indexOf(">")): address;
	}

	/**
	 * Get the common name
	 * @param session the Notes session
	 * @param hNote the note handle
	 * @param who If it is an international address, it will contain the common name plus the international address. If it is a common name, it will contain exactly that
	 * @return The common name
	 */
	private static String getCommonName(Session session, long hNote, String who) 
	{
		try {
			who = cleanupAddress(who);
			String address = removeDDA(who);

			boolean flag822 = isValid822Address(address);
			String commonName = "";
			Name userName = session.createName(address);
			if (userName != null && !userName.equals("")) {
				commonName = userName.getCommon().trim();
			}
			if (flag822 && commonName.isEmpty()) commonName = who.trim();
			if (commonName.isEmpty()) commonName = getCommonNameFromFullname(userName);

			if (commonName.isEmpty()) commonName = NsfNote.NSFItemGetText(hNote, "X400FreeForm").trim();
			return removeQuota(commonName);
		}
		catch (Exception e)
		{
			return "";
		}
	}

	/**
	 * Removes the DDA part of the name
	 * @param name the name to clean
	 * @return new name without the DDA
	 */
	private static String removeDDA(String name)
	{
		String tmpname = name;

		// For example, "/DDA:abc/rest" becomes "abc".
		if (tmpname.startsWith("/DDA:")) 
		{
			String tempstr = tmpname.substring("/DDA:".length());
			int pos = tempstr.indexOf("/");
			tmpname = (pos == -1) ? tempstr : tempstr.substring(0, pos);
		}

		return tmpname;
	}

	private static String getCommonNameFromFullname(Name userName)
	{
		try {
			if (userName == null) 
			{
				return "";
			}
			String givenName = userName.getGiven();
			String surName = userName.getSurname();

			// When the given name is present, the result is "given surname" even if the surname is
			// empty.
			if (!givenName.isEmpty()) return givenName + ' ' + surName;

			if (surName.isEmpty()) return "";
			return surName;
		}
		catch (Exception e) {
			return "";
		}
	}
	private static String removeQuota(String commonName)
	{
		String tmpstr = commonName;

		if (tmpstr.startsWith("\"") && tmpstr.endsWith("\"")) 
		{
			tmpstr = tmpstr.substring(1, tmpstr.length() - 1);
		}
		return tmpstr;
	}
}
