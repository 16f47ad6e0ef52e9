package com.ibm.verse.domino.backend;

import com.ibm.domino.napi.c.IdTable;
import com.ibm.verse.domino.core.Utils;

import java.util.logging.Logger;

/**
 * An open view collection and the selected list the populators attached to it.
 */
public class NotesCollection {

	private static final Logger LOGGER = Logger.getLogger(NotesCollection.class.getName());

	/**
	 * Public so that lookups can pass the raw handle to NAPIUtils.
	 */
	public final long hCollection;
	/**
	 * 0 means no selected list is attached.
	 */
	private long hSelectedList = 0;

	public NotesCollection(long hCollection) {
		this.hCollection = hCollection;
	}

	public long getSelectedList() {
		return hSelectedList;
	}

	/**
	 * Only the list set last is destroyed by close().
	 */
	public void setSelectedList(long hSelectedList) {
		this.hSelectedList = hSelectedList;
	}

	/**
	 * The populators make the selected list with the untracked IdTable.IDTableCopy, so it is
	 * destroyed here with the untracked call too.
	 */
	public void close() {
		if (hSelectedList != 0) {
			try {
				IdTable.IDDestroyTable(hSelectedList);
			} catch (Exception e) {
				Utils.logError(LOGGER, e);
			}
			hSelectedList = 0;
		}
		NAPIUtils.NIFCloseCollection(hCollection);
	}
}
