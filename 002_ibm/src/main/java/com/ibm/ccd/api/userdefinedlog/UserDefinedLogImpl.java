package com.ibm.ccd.api.userdefinedlog;

import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.collection.PIMIDResolver;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.userdefinedlog.UserDefinedLog;
import com.ibm.pim.userdefinedlog.UserDefinedLogEntry;
import com.ibm.pim.userdefinedlog.UserDefinedLogWriter;

import java.util.Iterator;

/**
 * User Defined Log implementation class.
 */
public abstract class UserDefinedLogImpl extends PIMObject implements UserDefinedLog, PIMIDResolver {

	/** copyright string */
	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2010 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final String PARAM_NAME_NAME = "name";
	private static final String PARAM_NAME_UDL_WRITER = "udlWriter";
	private static final String OBJECT_NAME_USER_DEFINED_LOG = "UserDefinedLog";

	/**
	 * User defined log entry list.
	 */
	protected java.util.List<UserDefinedLogEntry> userDefinedLogEntriesList;

	/**
	 * Reference of User Defined Log.
	 */
	protected com.ibm.ccd.content.common.UserDefinedLog m_udl = null;

	/**
	 * Constructor with parameters.
	 * 
	 * @param context -
	 *            default context implementation class
	 * @param udl -
	 *            content common UserDefinedLog
	 */
	public UserDefinedLogImpl(DefaultContextImpl context, com.ibm.ccd.content.common.UserDefinedLog udl) {
		super(context, udl.getId());
		m_udl = udl;
	}

	// DefinedLog specific methods
	/**
	 * Checks whether log is running or not.
	 * 
	 * @return boolean
	 * @see com.ibm.pim.userdefinedlog.UserDefinedLog#isRunningLog()
	 */
	public boolean isRunningLog() {

		boolean isRunningLog = false;
		try {
			// This reads m_udl directly, not through getBaseUserDefinedLog. After delete() it
			// therefore fails with NullPointerException instead of IllegalStateException.
			isRunningLog = m_udl.getRunningLog();
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}

		return isRunningLog;
	}

	/**
	 * Returns the collection of UserDefinedLogEntry objects.
	 * 
	 * @return collection of UserDefinedLogEntry objects.
	 * @see com.ibm.pim.userdefinedlog.UserDefinedLog#getLogEntries()
	 */
	public PIMCollection<UserDefinedLogEntry> getLogEntries() {

		// Entries exist only for a log that has been saved, so an unsaved log throws
		// IllegalStateException here.
		APIUtils.checkForIllegalObjectState(this, OBJECT_NAME_USER_DEFINED_LOG);

		try {
			GenCtgUleUserLogEntry[] entries = getBaseUserDefinedLog().getEntireLogEntry();

			return createUserDefinedLogEntryCollection(entries);
		} catch (AustinException ex) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ex);
		}
	}

	/**
	 * Accept visitor to walk through simple Log Entries.
	 * 
	 * @param udlWriter -
	 *            UDL Writer reference, cannot be null.
	 * @see UserDefinedLogWriter
	 * @see com.ibm.pim.userdefinedlog.UserDefinedLog#accept(com.ibm.pim.userdefinedlog.UserDefinedLogWriter)
	 */
	public void accept(UserDefinedLogWriter udlWriter) {

		APIUtils.checkParameterForNull(udlWriter, PARAM_NAME_UDL_WRITER);
		udlWriter.visit(this);
	}

	// methods from PIMObject

	/**
	 * Deletes the UserDefinedLog from the database if it was saved and
	 * releases the reference to the underlying log.
	 * 
	 * @see com.ibm.pim.userdefinedlog.UserDefinedLog#delete()
	 */
	public void delete() {

		// A log that was never saved has no database row, so only the in-memory reference is
		// dropped. After this, every call that goes through getBaseUserDefinedLog throws
		// IllegalStateException.
		if (persisted()) {
			try {
				// toDb(1) is the delete write for a log that already exists.
				getBaseUserDefinedLog().toDb(1);
			} catch (AustinException ae) {
				throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
						ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
			}
		}
		m_udl = null;
	}

	/**
	 * Deletes all entries in the log.
	 * 
	 * @see com.ibm.pim.userdefinedlog.UserDefinedLog#deleteAllEntries()
	 */
	public void deleteAllEntries() {

		// An unsaved log has no entries in the database, so this throws IllegalStateException
		// instead of deleting.
		APIUtils.checkForIllegalObjectState(this, OBJECT_NAME_USER_DEFINED_LOG);

		try {
			// The ids are read once before the loop, so the loop deletes a fixed set of entries.
			// If one delete fails with AustinException, the entries deleted before it stay
			// deleted.
			int[] entryIds = ((IContainer) getBaseUserDefinedLog().getContainerObject()).getEntryIds();

			for (int i = 0; i < entryIds.length; i++) {
				getBaseUserDefinedLog().deleteLogEntryByEntryId(getBaseUserDefinedLog().getContainerId(),
						entryIds[i]);
			}
		} catch (AustinException ex) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ex);
		}
	}

	/**
	 * Returns the UserDefinedLog description.
	 * 
	 * @return Description of UserDefinedLog object.
	 * @see com.ibm.pim.userdefinedlog.UserDefinedLog#getDescription()
	 */
	public String getDescription() {

		try {
			return getBaseUserDefinedLog().getDescription();
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Saves the UserDefinedLog and any log entries loaded into memory.
	 * 
	 * @see com.ibm.pim.userdefinedlog.UserDefinedLog#save()
	 */
	public void save() {

		try {
			if (!persisted()) {
				// A log not yet in the database is written with toDb(0), and this object then
				// takes the id the base log was given. Changes made before this first save go in
				// with that write, so updateRequired is cleared and no toDb(2) follows.
				getBaseUserDefinedLog().toDb(0);
				updateID(getBaseUserDefinedLog().getId());
				updateRequired = false;
			}
			// if container is updated, so then call toDb again
			if (updateRequired) {
				// Reached after a first save only if a setter ran after that save, because the
				// first-save branch above clears updateRequired. toDb(2) writes the changed name,
				// description or running flag of a log that already exists.
				getBaseUserDefinedLog().toDb(2);
				updateRequired = false;
			}
			// Only entries already pulled in through getByID are saved. Entries never loaded stay
			// as they are in the database.
			if (null != userDefinedLogEntriesList) {
				for (UserDefinedLogEntry udlEntry : userDefinedLogEntriesList) {
					((UserDefinedLogEntryImpl) udlEntry).save();
				}
			}
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Sets the description.
	 * 
	 * @param description -
	 *            string, can be null
	 * @see com.ibm.pim.userdefinedlog.UserDefinedLog#setDescription(java.lang.String)
	 */
	public void setDescription(String description) {

		try {
			getBaseUserDefinedLog().setDescription(description);
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
		// Marks the log for a toDb(2) on the next save() if the log is already persisted.
		updateRequired = true;
	}

	/**
	 * Sets the name.
	 * 
	 * @param name -
	 *            string, cannot be null or empty
	 * @see com.ibm.pim.userdefinedlog.UserDefinedLog#setName(java.lang.String)
	 */
	public void setName(String name) {

		// A null or zero-length name is rejected before the base log is touched, so updateRequired
		// stays unchanged.
		APIUtils.checkParameterForNullOrEmpty(name, PARAM_NAME_NAME);
		try {
			getBaseUserDefinedLog().setName(name);
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
		updateRequired = true;
	}

	/**
	 * Sets the log as running or not.
	 * 
	 * @param runningLog -
	 *            boolean
	 * @see com.ibm.pim.userdefinedlog.UserDefinedLog#setRunningLog(boolean)
	 */
	public void setRunningLog(boolean runningLog) {
		try {
			getBaseUserDefinedLog().setRunningLog(runningLog);
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
		updateRequired = true;
	}

	/**
	 * Returns the name of the object.
	 * 
	 * @return String name.
	 * @see com.ibm.pim.userdefinedlog.UserDefinedLog#getName()
	 */
	public String getName() {

		try {
			return getBaseUserDefinedLog().getName();
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Checks whether the reference to the underlying UserDefinedLog is still
	 * available, throwing IllegalStateException if it is not.
	 * 
	 */
	public void checkBaseUserDefinedLogExists() {
		// m_udl is null only after delete(). Once deleted, this object cannot be used again.
		if (null == m_udl) {
			throw new IllegalStateException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_JAVA_API_OBJECT_REFERENCE_CANNOT_BE_ACCESSIBLE));
		}
	}

	/**
	 * Returns reference of Common UserDefinedLog.
	 * 
	 * @return UserDefinedLog
	 */
	public com.ibm.ccd.content.common.UserDefinedLog getBaseUserDefinedLog() {

		checkBaseUserDefinedLogExists();
		return m_udl;
	}

	/**
	 * Gets User Defined Log Entry by Identifier. If the entry is not already in
	 * memory, it is fetched from the base log and kept in memory.
	 * 
	 * @see com.ibm.ccd.api.collection.PIMIDResolver#getByID(int)
	 */
	public PIMObject getByID(int id) throws PIMInternalException {

		UserDefinedLogEntry logEntry = null;
		try {
			// The list is created on first lookup and then serves as a cache. Every entry returned
			// from here is kept in it, and save() later writes each one.
			if (null == userDefinedLogEntriesList) {
				userDefinedLogEntriesList = new java.util.ArrayList<UserDefinedLogEntry>();
			}

			Iterator iterator = userDefinedLogEntriesList.iterator();
			while (iterator.hasNext()) {
				UserDefinedLogEntry udlEntry = (UserDefinedLogEntry) iterator.next();
				if (id == ((UserDefinedLogEntryImpl) udlEntry).getID()) {
					logEntry = udlEntry;
					break;
				}
			}

			// On a cache miss the entry is read from the base log and added. Asking for the same
			// id again returns the same object, so changes made to it are not lost before save().
			if (null == logEntry) {
				logEntry = new UserDefinedLogEntryImpl(getContext(), this, getBaseUserDefinedLog().getLogEntryById(id));
				userDefinedLogEntriesList.add(logEntry);
			}

		} catch (AustinException ex) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ex);
		}

		return (UserDefinedLogEntryImpl) logEntry;
	}

	/**
	 * Returns the Name of the User Defined Log Object.
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {

		// This goes through getBaseUserDefinedLog, so calling toString on a deleted log throws
		// IllegalStateException.
		return (UserDefinedLogImpl.class.getName() + "[" + getName() + "]");
	}

	/**
	 * Only the entry ids are kept. The collection loads each entry lazily through getByID on this
	 * log, so the order matches the array returned by getEntireLogEntry. An empty array gives an
	 * empty collection.
	 */
	protected PIMCollection<UserDefinedLogEntry> createUserDefinedLogEntryCollection(GenCtgUleUserLogEntry[] entries) {
		int[] ids = new int[entries.length];
		for (int i = 0; i < entries.length; i++) {
			ids[i] = entries[i].getLogEntryId();
		}
		return new PIMCollectionImpl<UserDefinedLogEntry>(this, ids);
	}

}
