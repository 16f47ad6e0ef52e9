package com.ibm.verse.domino.backend;

import com.ibm.domino.napi.c.C;
import com.ibm.domino.napi.c.IdTable;
import com.ibm.domino.napi.c.Nif;
import com.ibm.domino.napi.c.NotesUtil;
import com.ibm.domino.napi.c.Nsf;
import com.ibm.domino.napi.c.NsfNote;
import com.ibm.domino.napi.c.Os;
import com.ibm.domino.napi.c.callback.IDENUMERATEPROC;
import com.ibm.domino.napi.c.ref.DHANDLERef;
import com.ibm.domino.napi.c.ref.DWORDRef;
import com.ibm.domino.napi.c.ref.IntRef;
import com.ibm.domino.napi.c.struct.ITEM;
import com.ibm.domino.napi.c.struct.ITEM_TABLE;
import com.ibm.domino.napi.c.struct.RANGE;
import com.ibm.domino.napi.c.struct.TIMEDATE;
import com.ibm.domino.napi.c.struct.TIMEDATE_PAIR;
import com.ibm.domino.napi.c.struct.UNIVERSALNOTEID;
import com.ibm.verse.domino.core.Utils;
import com.ibm.verse.domino.query.KeyRange;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 
 * Utility methods wrapping NAPI calls.  These wrappers provide logging,
 * error logging (exceptions from NAPI are logged, and most of them are
 * rethrown as runtime exceptions),
 * and IDTable allocation tracking (for leak detection).
 * 
 */
public class NAPIUtils {

	private static final String CLASS = NAPIUtils.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLASS);

	/**
	 * When false, every tracking method is a no-op and IDTABLE_MAP stays null.
	 */
	private static boolean TRACK_IDTABLES = false;
	private static Map<Long, StackTraceElement[]> IDTABLE_MAP = null;
	private static final String NOTES_INI = "DEBUG_VOP_TRACK_IDTABLES";
	private static final String INTERVAL_NOTES_INI = NOTES_INI + "_LOG_INTERVAL";

	/**
	 * Per-thread view of the tracked tables, null until startRequest runs on the thread and null
	 * again after endRequest. With tracking on, trackIdTable and untrackIdTable dereference it, so
	 * every tracked allocation and free has to happen between startRequest and endRequest on the
	 * same thread.
	 */
	public static final ThreadLocal<Map<Long, StackTraceElement[]>> IDTABLE_THREAD_MAP =
			new ThreadLocal<Map<Long, StackTraceElement[]>>() {
				protected Map<Long, StackTraceElement[]> initialValue() {
					return null;
				};
	};

	static {
		// The tracking settings are read once, when the class loads. Only the value 1 turns
		// tracking on. Any Throwable is logged and never stops the class from loading.
		try {
			int i = Os.OSGetEnvironmentInt(NOTES_INI);
			if (i == 1) {
				TRACK_IDTABLES = true;
				IDTABLE_MAP = new HashMap<Long, StackTraceElement[]>();
				// The interval is in minutes. Zero or a negative value means no periodic logging,
				// only the per-request reports.
				i = Os.OSGetEnvironmentInt(INTERVAL_NOTES_INI);
				LOGGER.logp(Level.INFO, CLASS, "static initializer", "IDTable leak detection enabled.");
				if (i > 0) {
					// log leaks every 'i' minutes
					final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
					// The first run comes one interval after startup, then one every interval. It
					// reports the global map, which holds every table tracked and not yet
					// untracked on any thread, so tables still in use also appear in the report.
					scheduler.scheduleAtFixedRate(new Runnable() {
						@Override
						public void run() {
							NAPIUtils.logLeaks(IDTABLE_MAP, null);
						}
					}, i, i, TimeUnit.MINUTES);
					LOGGER.logp(Level.INFO, CLASS, "static initializer", 
							"Logging leaks at " + i + " minute intervals");
				}
			}
		} catch (Throwable t) {
			if (LOGGER.isLoggable(Level.WARNING)) {
				LOGGER.logp(Level.WARNING, CLASS, "static initializer", t.getMessage(), t);
			}
		}
	}

	/**
	 * Called to begin per-thread leak detection.  endRequest() should be called
	 * when the request is done.
	 */
	public static void startRequest() {
		if (TRACK_IDTABLES) {
			// Each request gets a fresh map, so endRequest reports only tables allocated on this
			// thread since the request began.
			IDTABLE_THREAD_MAP.set(new HashMap<Long, StackTraceElement[]>());
		}
	}

	/**
	 * Logs this thread's leaks
	 * @param msg message to prefix the log entry
	 */
	public static void endRequest(String msg) {
		if (TRACK_IDTABLES) { 
			Map<Long, StackTraceElement[]> idTableMap = IDTABLE_THREAD_MAP.get();
			// Leaks are logged only when the thread still holds tracked tables. Resetting the map
			// to null means the next request on this thread must call startRequest again before
			// any tracked allocation.
			if (!idTableMap.isEmpty()) {
				logLeaks(idTableMap, msg);
			}
			IDTABLE_THREAD_MAP.set(null);
		}
	}

	/**
	 * Keep track of an allocated IDTable.  This allows us to determine
	 * which IDTables have been allocated, freed, and leaked at any
	 * given point in time.
	 * @param hIdTable the IDTable handle
	 */
	public static void trackIdTable(long hIdTable) {
		final String sourceMethod = "trackIdTable";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINEST);
		if (isTraceLogging) {
			// Entry and exit are traced only at FINEST, since this runs on every tracked
			// allocation.
			LOGGER.entering(CLASS, sourceMethod, new Object[]{hIdTable});
		}
		try {
			if (TRACK_IDTABLES) {
				// Frame 0 is normally Thread.getStackTrace itself, so the search is by method name
				// rather than by a fixed index. The recorded trace runs from the frame after
				// trackIdTable (the wrapper that allocated) up to, but not including, the first
				// native frame found from start+1 on, or to the end of the stack if there is none.
				// Example: [getStackTrace, trackIdTable, IDCreateTable, caller, run, nativeX, ...]
				// keeps [IDCreateTable, caller, run]. If no frame is named trackIdTable, an empty
				// trace is stored.
				StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
				// find the first occurrence of this frame, note the next one's index,
				// then find the next native frame and note its index
				// we'll use the trace from the next frame to the last native frame
				// as the trace to record
				int start = -1;
				int end = stackTrace.length;
				for (int i = 0; i < stackTrace.length; i++) {
					StackTraceElement elem = stackTrace[i];
					if (elem.getMethodName().equals(sourceMethod)) {
						start = i + 1;
						for (int j = start + 1; j < stackTrace.length; j++) {
							elem = stackTrace[j];
							if (elem.isNativeMethod()) {
								end = j;
								break;
							}
						}
						break;
					}
				}
				// copy the relevant portion of the stack trace
				stackTrace = start != -1 ? Arrays.copyOfRange(stackTrace, start, end) : new StackTraceElement[0];
				// print it or log it later IF it is a leak
				synchronized (IDTABLE_MAP) {
					IDTABLE_MAP.put(Long.valueOf(hIdTable), stackTrace);
					// This is the current thread's map, so startRequest must have set it.
					IDTABLE_THREAD_MAP.get().put(Long.valueOf(hIdTable), stackTrace);
				}
			}
		} catch (Exception e) {
			// unexpected, but let's just let things go...
			LOGGER.logp(Level.INFO, CLASS, "trackIdTable", e.getMessage(), e);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod);
		}
	}

	/**
	 * Indicate that an IDTable has been destroyed, so we don't consider it as a leak.
	 * @param hIdTable the IDTable handle
	 */
	public static void untrackIdTable(long hIdTable) throws Exception {
		final String sourceMethod = "untrackIdTable";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINEST);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[]{hIdTable});
		}
		if (TRACK_IDTABLES) {
			Object value;
			// Verify it was tracked (another sanity check)
			synchronized (IDTABLE_MAP) {
				value = IDTABLE_MAP.remove(Long.valueOf(hIdTable));
				// remove it from the thread map too
				IDTABLE_THREAD_MAP.get().remove(Long.valueOf(hIdTable));
			}
			// Freeing a handle that was never tracked, or was already untracked, is reported as an
			// error. The thread-map removal above happens first.
			if (value == null) {
				throw new Exception("Verse: IDTable not tracked: " + hIdTable);
			}
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod);
		}
	}

	/**
	 * Lists all untracked IDTable handles to stdout
	 */
	public static void checkLeaks() {
		final String sourceMethod = "checkLeaks";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[0]);
		}
		if (TRACK_IDTABLES) { 
			synchronized (IDTABLE_MAP) {
				for (Map.Entry<Long, StackTraceElement[]> entry : IDTABLE_MAP.entrySet()) {
					// Only the handles are printed, to standard output, without allocation traces.
					System.out.println("Verse: IDTable leaked: " + entry.getKey());
				}
			}
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod);
		}
	}

	/**
	 * Print all untracked IDTable handles and allocation stack traces to a PrintWriter
	 * @param out the writer to receive the output
	 */
	public static void checkLeaks(PrintWriter out) {
		checkLeaks(IDTABLE_MAP, out);
	}
	
	/**
	 * Print all untracked IDTable handles and allocation stack traces to a PrintWriter
	 * @param idTableMap the Map mapping IDTable handles to the stack traces at the point
	 * of their allocation
	 * @param out the writer to receive the output
	 */
	public static void checkLeaks(Map<Long, StackTraceElement[]> idTableMap, PrintWriter out) {
		final String sourceMethod = "checkLeaks";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[]{out});
		}
		if (TRACK_IDTABLES) { 
			// The lock is the map passed in. For the global map this is the lock trackIdTable and
			// untrackIdTable use. A thread map is touched only by its own thread.
			synchronized (idTableMap) {
				out.println("IDTable tracking data:");
				if (idTableMap.isEmpty()) {
					out.println("No leaks to report.");
				}
				for (Map.Entry<Long, StackTraceElement[]> entry : idTableMap.entrySet()) {
					out.println("Verse: IDTable leaked: " + entry.getKey());
					StackTraceElement[] stackTrace = entry.getValue();
					for (StackTraceElement elem : stackTrace) {
						out.println("\t" + elem.getClassName() + "::" + elem.getMethodName() + "(" + elem.getLineNumber() + ")");
					}
				}
			}
		} else {
			out.println("IDTable leak tracking is not enabled.  Set " + NOTES_INI + "=1 in notes.ini to enable.");
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod);
		}
	}

	/**
	 * Log leaked IDTables
	 * @param idTable the Map mapping IDTable handles to the stack traces at the point
	 * of their allocation
	 * @param msg an optional message prefix to the log entries
	 */
	public static void logLeaks(Map<Long, StackTraceElement[]> idTable, String msg) {
		final String sourceMethod = "logLeaks";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[0]);
		}
		if (TRACK_IDTABLES) {
			// The report is buffered so that it reaches the log as one INFO record, prefixed by
			// msg when it is given.
			StringWriter sw = new StringWriter();
			PrintWriter out = new PrintWriter(sw);
			if (msg != null) {
				out.println(msg);
			}
			checkLeaks(idTable, out);
			LOGGER.logp(Level.INFO, CLASS, "logLeaks", sw.toString());
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod);
		}
	}

	/**
	 * Wraps the NAPI Os.OSLock() method, without error handling, and with logging
	 * @param handle The handle of the memory item to lock
	 * @return the address of the locked memory block
	 */
	public static long OSLock(long handle) {
		final String sourceMethod = "OSLock";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] { handle });
		}
		long result;
		try {
			result = Os.OSLock(handle);
		} catch (Exception e) {
			Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
			// Runtime exceptions pass through unchanged and checked ones are wrapped, so callers
			// need no throws clause. The same pattern appears in every rethrowing wrapper below.
			throw e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		return result;
	}

	/**
	 * Wraps the NAPI Os.OSUnlock() method, with logging
	 * @param handle The handle of the memory item to unlock
	 * @return true if successful
	 */
	public static boolean OSUnlock(long handle) {
		final String sourceMethod = "OSUnock";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] { handle });
		}
		boolean result = false;
		try {
			// Failures are logged at FINE and turned into false. Callers cannot tell a failed
			// unlock from an exception.
			result = Os.OSUnlock(handle);
		} catch (Exception e) {
			Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		return result;
	}

	/**
	 * Wraps the NAPI Os.OSLockObject() method, without error handling, and with logging
	 * @param handle The handle of the memory item to lock
	 * @return the address of the locked memory block
	 */
	public static long OSLockObject(long handle) {
		final String sourceMethod = "OSLockObject";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] { handle });
		}
		long result;
		try {
			result = Os.OSLockObject(handle);
		} catch (Exception e) {
			Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
			throw e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		return result;
	}

	/**
	 * Wraps the NAPI Os.OSUnlockObject() method, with logging
	 * @param handle The handle of the memory item to unlock
	 * @return true if successful
	 */
	public static boolean OSUnlockObject(long handle) {
		final String sourceMethod = "OSUnlockObject";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] { handle });
		}
		boolean result = false;
		try {
			result = Os.OSUnlockObject(handle);
		} catch (Exception e) {
			Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		return result;
	}

	/**
	 * Wraps the NAPI Os.OSMemFree() method, with logging
	 * @param handle The handle of the memory block to free
	 */
	public static void OSMemFree(long handle) {
		final String sourceMethod = "OSFreeMem";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] { handle });
		}
		try {
			// Free failures are only logged and never rethrown.
			Os.OSMemFree(handle);
		} catch (Exception e) {
			Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod);
		}
	}

	/**
	 * Wraps the NAPI IDTable.IDEntries() method, without error handling, and with logging
	 * @param hIdTable the IDTable handle
	 * @return the number of entries in the IDTable
	 */
	public static int IDEntries( final long hIdTable ) {
		final String sourceMethod = "IDEntries";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] { hIdTable });
		}
		int result;
		try {
			result = IdTable.IDEntries( hIdTable );
		} catch (Exception e) {
			Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
			throw e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		return result;
	}

	/**
	 * Wraps the NAPI IDTable.IDIsPresent() method, with logging
	 * @param hIdTable the IDTable handle
	 * @param id the id to look up in the IDTable
	 * @return true if the ID is present in the IDTable
	 */
	public static boolean IDIsPresent( final long hIdTable, final int id ) {	
		final String sourceMethod = "IDIsPresent";  // $NON-NLS-1$
		// Entry and exit are traced at FINEST rather than FINER, so per-id lookups stay out of
		// FINER traces.
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINEST);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] { hIdTable, id });
		}
		boolean result = false;
		try {
			result = IdTable.IDIsPresent( hIdTable, id );
		} catch (Exception e) {
			// An exception yields false, the same as an absent id.
			Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		return result;
	}

	/**
	 * Wraps the NAPI IDTable.IDCreateTable() method, without error handling
	 * and with logging
	 * @return a handle to the new IDTable
	 */
	public static long IDCreateTable() {
		final String sourceMethod = "IDCreateTable";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[0]);
		}
		long result;
		try {
			result = IdTable.IDCreateTable(0);
			// The new handle is registered right after creation. trackIdTable catches its own
			// exceptions, so tracking problems do not lose the handle.
			trackIdTable(result);
		} catch (Exception e) {
			Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
			throw e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		return result;
	}

	/**
	 * Wraps the NAPI IDTable.IDTableCopy() method, without error handling
	 * and with logging
	 * @param hSrcIdTable the IDTable to copy and return
	 * @return the new IDTable
	 */
	public static long IDTableCopy(long hSrcIdTable) {
		final String sourceMethod = "IDCTableCopy";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] { hSrcIdTable });
		}
		long result;
		try {
			result = IdTable.IDTableCopy(hSrcIdTable);
			trackIdTable(result);
		} catch(Exception e) {
			Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
			throw e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		return result;
	}

	/**
	 * Wraps the NAPI IDTable.IDInsert() method, without error handling
	 * and with logging
	 * @param hIdTable the IDTable in which to add the ID
	 * @param id the ID to add
	 * @return true if the ID was added successfully
	 */
	public static boolean IDInsert(long hIdTable, int id) {
		final String sourceMethod = "IDInsert";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] { hIdTable, id });
		}
		boolean result;
		try {
			result = IdTable.IDInsert(hIdTable, id);
		} catch (Exception e) {
			Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
			throw e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		return result;
	}

	/**
	 * Wraps the NAPI IDTable.IDDelete() method, without error handling
	 * and with logging
	 * @param hTable the IDTable
	 * @param id the id to delete
	 * @return true if the ID was successfully deleted
	 */
	public static boolean IDDelete( final long hTable, final int id ) {
		final String sourceMethod = "IDDelete";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] { hTable, id });
		}
		boolean result;
		try {
			result = IdTable.IDDelete( hTable, id );
		} catch (Exception e) {
			Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
			throw e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		return result;
	}

	/**
	 * Wraps the NAPI IDTable.IDInsertTable() method, without error handling
	 * and with logging
	 * @param hIdTable the IDTable to insert into
	 * @param hIdTableToInsert the IDTable to insert in hIdTable
	 */
	public static void IDInsertTable( final long hIdTable, final long hIdTableToInsert ) {
		final String sourceMethod = "IDInsertTable";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] { hIdTable, hIdTableToInsert });
		}
		try {
			IdTable.IDInsertTable( hIdTable, hIdTableToInsert );
		} catch (Exception e) {
			Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
			throw e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod);
		}
	}

	/**
	 * Wraps the NAPI IDTable.IDDeleteTable() method, without error handling
	 * and with logging
	 * @param hIdTable the IDTable from which to delete
	 * @param hIdTableToDelete the IDs that should be deleted from hIdTable
	 */
	public static void IDDeleteTable( final long hIdTable, final long hIdTableToDelete ) {
		final String sourceMethod = "IDDeleteTable";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] { hIdTable, hIdTableToDelete });
		}
		try {
			IdTable.IDDeleteTable( hIdTable, hIdTableToDelete );
		} catch (Exception e) {
			Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
			throw e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod);
		}
	}

	/**
	 * Wraps the NAPI IDTable.IDTableIntersect() method, without error handling
	 * and with logging
	 * @param hSrc1Table first IDTable
	 * @param hSrc2Table second IDTable
	 * @param hretTable set to a handle to a new IDTable representing the intersection of the
	 * first two
	 */
	public static void IDTableIntersect (long hSrc1Table, long hSrc2Table, DHANDLERef hretTable) {
		final String sourceMethod = "IDTableIntersect";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] { hSrc1Table, hSrc2Table, hretTable });
		}
		try {
			// We need to manually track the new IDTable allocated
			boolean isNewIdTable = (hretTable != null) && (hretTable.value == 0);
			IdTable.IDTableIntersect(hSrc1Table, hSrc2Table, hretTable);
			if (isNewIdTable) {
				trackIdTable(hretTable.value);
			}
		} catch (Exception e) {
			Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
			throw e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod);
		}
	}

	/**
	 * Wraps the NAPI IDTable.IDTableIntersectExt() method, without error handling
	 * and with logging
	 * @param hSrc1Table first IDTable
	 * @param hSrc2Table second IDTable
	 * @param hretTable set to a handle to a new IDTable representing the intersection of the
	 * first two
	 * @param retCount set to the number of IDs in the intersection
	 */
	public static void IDTableIntersectExt(long hSrc1Table, long hSrc2Table, DHANDLERef hretTable, DWORDRef retCount) {
		final String sourceMethod = "IDTableIntersectExt";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] { hSrc1Table, hSrc2Table, hretTable, retCount });
		}
		try {
			// We need to manually track the new IDTable allocated
			boolean isNewIdTable = (hretTable != null) && (hretTable.value == 0);
			IdTable.IDTableIntersectExt(hSrc1Table, hSrc2Table, hretTable, retCount);
			if (isNewIdTable) {
				trackIdTable(hretTable.value);
			}
		} catch (Exception e) {
			Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
			throw e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod);
		}
	}

	/**
	 * Converts an IDTable to an array of its IDs
	 * @param hIdTable the IDTable handle
	 * @return the IDTable as an array
	 */
	public static int[] IDTableToArray(long hIdTable) {
		final String sourceMethod = "IDTableToArray";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] { hIdTable });
		}
		final int[] result;
		try {
			// fill the array by enumerating the IDTable
			result = new int[IdTable.IDEntries(hIdTable)];
			// The counter is held in an IntRef because the anonymous callback cannot assign a
			// local variable.
			final IntRef intRef = new IntRef(0);
			IDENUMERATEPROC enumProc = new IDENUMERATEPROC() {
				public short callback(int id) {
					result[intRef.value++] = id;
					return 0;
				}
			};
			IdTable.IDEnumerate(hIdTable, enumProc);
		} catch (Exception e) {
			Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
			throw e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		return result;
	}

	/**
	 * Wraps the NAPI IdTable.IDDestroyTable() method, with logging
	 * @param hIdTable the handle to the IDTable
	 */
	public static void IDDestroyTable(long hIdTable) {
		final String sourceMethod = "IDTableToArray";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] { hIdTable });
		}
		// A zero handle is ignored, so cleanup code can pass a handle that was never set.
		if (hIdTable != 0) {
			try {
				// Untracking runs before the native destroy. If it throws, for example because the
				// handle never went through a tracking wrapper, the catch only logs it and
				// IDDestroyTable is not reached. With tracking on, only handles from the tracking
				// wrappers should be passed here.
				untrackIdTable(hIdTable);
				IdTable.IDDestroyTable(hIdTable);
			} catch (Exception e) {
				Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
			}
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod);
		}
	}

	/**
	 * Convert an IDTable to a byte array (to persist it)
	 * See {@link com.ibm.domino.napi.c.IdTable#toByteArray(long)}
	 * @param hIdTable the IDTable handle
	 * @return the IDTable represented as a byte array
	 */
	public static byte[] idTableToByteArray(long hIdTable) {
		final String sourceMethod = "idTableToByteArray";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] { hIdTable });
		}
		byte[] result;
		try {
			result = IdTable.toByteArray(hIdTable);
		} catch (Exception e) {
			Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
			throw e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		return result;
	}

	/**
	 * Convert a byte array to an IDTable handle (deserialize a persisted IDTable)
	 * See {@link com.ibm.domino.napi.c.IdTable#fromByteArray(byte[])}
	 * @param byteArray the byte array from which to recreate an IDTable
	 * @return a handle to the IDTable represented by the byte array
	 */
	public static long byteArrayToIdTable(byte[] byteArray) {
		final String sourceMethod = "byteArrayToIdTable";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] { byteArray });
		}
		long result;
		try {
			result = IdTable.fromByteArray(byteArray);
			trackIdTable(result);
		} catch (Exception e) {
			Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
			throw e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		return result;
	}

	/////////////////////////////////////////////////////////////////////////////
	// Nsf.* methods
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * Wraps the NAPI Nsf.NSFDbGetNoteInfoByUNID() method, without error handling
	 * and with logging
	 * @param hDB database handle
	 * @param unidRef reference to a UNID
	 * @param noteIdRef note id referenced by the UNID
	 */
	public static void NSFDbGetNoteInfoByUNID(long hDB, UNIVERSALNOTEID unidRef, IntRef noteIdRef) {
		final String sourceMethod = "NSFDbGetNoteInfoByUNID";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] { hDB, unidRef, noteIdRef });
		}
		try {
			Nsf.NSFDbGetNoteInfoByUNID(hDB, unidRef, noteIdRef, null, null, null);
		} catch (Exception e) {
			Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
			throw e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod);
		}
	}

	/**
	 * Wraps the NAPI Nsf.NSFDbGetModifiedNoteTableExt() method, without error handling,
	 * with logging, and with IDTable tracking
	 * @param hDB database handle
	 * @param noteClass Mask of notes to return
	 * @param option Search options
	 * @param sinceRef Search for notes modified since this time
	 * @param retUntilRef set to the time up to which modified notes were searched
	 * @param rethTableRef Handle of IdTable containing notes found.
	 * Caller is responsible for disposing of this handle.
	 */
	public static void NSFDbGetModifiedNoteTableExt(long hDB, short noteClass, short option,
			TIMEDATE sinceRef, TIMEDATE retUntilRef, DHANDLERef rethTableRef) {
		final String sourceMethod = "NSFDbGetModifiedNoteTableExt";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] { hDB, noteClass, option, sinceRef,
					retUntilRef, rethTableRef });
		}
		try {
			Nsf.NSFDbGetModifiedNoteTableExt(hDB, noteClass, option, sinceRef, retUntilRef, rethTableRef);
			// The ref must not be null. A zero handle means no table was returned, and nothing is
			// tracked.
			if (rethTableRef.value != 0) {
				trackIdTable(rethTableRef.value);
			}
		} catch (Exception e) {
			Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
			throw e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod);
		}
	}

	/**
	 * Wraps the NAPI Nsf.NSFDbGetInboxObjectID() method, without error handling, and with logging.
	 * This method returns the notes object ID for the mail inbox in the database.
	 * @param hDB handle of open database
	 * @return object id for mail inbox
	 */
	public static int NSFDbGetInboxObjectID(long hDB) {
		final String sourceMethod = "NSFDbGetInboxObjectID";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] { hDB });
		}
		int result;
		try {
			result = Nsf.NSFDbGetInboxObjectID(hDB);
		} catch (Exception e) {
			Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
			throw e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		return result;
	}

	/**
	 * Wraps the NAPI Nsf.NSFDbGetUnreadNoteTable2() method, without error handling,
	 * with logging, and IDTable tracking
	 * @param hDB handle of open database
	 * @param userName name of user
	 * @param createIfNotAvailable create the table if it does not already exist
	 * @param updateUnread whether or not this access updates the unread table
	 * @return handle of the unreadNoteTable found
	 */
	public static long NSFDbGetUnreadNoteTable2(long hDB, String userName, boolean createIfNotAvailable, boolean updateUnread ) {
		final String sourceMethod = "NSFDbGetUnreadNoteTable2";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] { hDB, userName, createIfNotAvailable, updateUnread });
		}
		long result;
		try {
			result = Nsf.NSFDbGetUnreadNoteTable2(hDB, userName, createIfNotAvailable, updateUnread);
			// The returned unread table is tracked, so it has to be released through
			// IDDestroyTable.
			trackIdTable(result);
		} catch (Exception e) {
			Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
			throw e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		return result;
	}

	/**
	 * Wraps the NAPI Nsf.NSFDbGetModifiedFolders method, without error handling, and with logging
	 * @param hDB handle of open database
	 * @param since modifications on or following this date are reported
	 * @param rethModFolders IdTable handle that will represent the folders modified.
	 * Caller is responsible for disposing of this handle
	 * @param retFolderCount number of folders represented in rethModFolders
	 * @param retUntil point in time at which the function started operating
	 */
	public static void NSFDbGetModifiedFolders(long hDB, TIMEDATE since, DHANDLERef rethModFolders,
			DWORDRef retFolderCount, TIMEDATE retUntil) {
		final String sourceMethod = "NSFDbGetModifiedFolders";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] { hDB, since, rethModFolders });
		}
		try {
			// The table returned in rethModFolders is not passed to trackIdTable here.
			Nsf.NSFDbGetModifiedFolders(hDB, since, rethModFolders, retFolderCount, retUntil);
		} catch (Exception e) {
			Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
			throw e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod);
		}
	}

	/**
	 * Wraps the NAPI Nsf.NSFFolderGetIDTable() method, without error handling, with logging,
	 * and with IDTable tracking
	 * @param hViewDB database handle
	 * @param hDataDB data database handle
	 * @param viewNoteID the note ID of the view for which to return the ID table
	 * @param flags flags controlling how ID table is formed
	 * @return an IDTable handle for the view
	 */
	public static long NSFFolderGetIDTable (long hViewDB, long hDataDB, int viewNoteID, int flags) {
		final String sourceMethod = "NSFFolderGetIDTable";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] { hViewDB, hDataDB, viewNoteID });
		}
		long result;
		try {
			result = Nsf.NSFFolderGetIDTable(hViewDB, hDataDB, viewNoteID, flags);
			trackIdTable(result);
		} catch (Exception e) {
			Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
			throw e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		return result;
	}

	/**
	 * Wraps the NAPI Nsf.NSFGetFolderChanges() method, without error handling, and with logging
	 * @param hViewDB view database handle
	 * @param hDataDB data database handle
	 * @param viewNoteID note ID of the view for which changes are sought
	 * @param sinceRef GMT date/time of interest (beginning point)
	 * @param flags flags controlling which changes are returned
	 * @param rethAddedNoteTableRef set to handle of IDTable reflecting notes added
	 * to the specified view since the supplied time
	 * @param rethRemovedNoteTableRef set to handle of IDTable reflecting notes removed
	 * from the specified view since the supplied time
	 */
	public static void NSFGetFolderChanges( final long hViewDB,
			final long hDataDB, final int viewNoteID, final TIMEDATE sinceRef, final int flags,
			DHANDLERef rethAddedNoteTableRef, DHANDLERef rethRemovedNoteTableRef) {
		final String sourceMethod = "NSFGetFolderChanges";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] { hViewDB, hDataDB, viewNoteID, sinceRef, flags,
					rethAddedNoteTableRef, rethRemovedNoteTableRef });
		}
		try {
			Nsf.NSFGetFolderChanges( hViewDB, hDataDB, viewNoteID, sinceRef, flags,
					rethAddedNoteTableRef, rethRemovedNoteTableRef );
			// Each output table is tracked only when the call returned one. Both refs must not be
			// null.
			if (rethAddedNoteTableRef.value != 0) {
				trackIdTable(rethAddedNoteTableRef.value);
			}
			if (rethRemovedNoteTableRef.value != 0) {
				trackIdTable(rethRemovedNoteTableRef.value);
			}
		} catch (Exception e) {
			Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
			throw e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod);
		}
	}

	/////////////////////////////////////////////////////////////////////////////
	// NsfNote.* methods
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * Wraps the NAPI NsfNote.NSFNoteClose() method, with logging
	 * @param hNote note handle to close
	 */
	public static void NSFNoteClose ( final long hNote ) {
		final String sourceMethod = "NSFNoteClose";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] { hNote });
		}
		// A zero handle is ignored, and close failures are only logged.
		if (hNote != 0) {
			try {
				NsfNote.NSFNoteClose( hNote );
			} catch (Exception e) {
				Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
			}
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod);
		}
	}

	/////////////////////////////////////////////////////////////////////////////
	// Nif.* methods
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * Wraps the NAPI Nif.NIFOpenCollection() method, without error handling, and with logging.
	 * This is the simple open method where only one database and a view note ID
	 * are supplied.  Defaults are supplied for the optional parameters of
	 * {@link #NIFOpenCollection(long, long, int, short, long, DHANDLERef, UNIVERSALNOTEID, DHANDLERef, DHANDLERef)}
	 * @param hDB database handle
	 * @param viewNoteID view note id for which to open the collection
	 * @return handle to the collection
	 */
	public static long NIFOpenCollection(long hDB, int viewNoteID) {
		// The same database serves as view and data database, with no flags, no unread list and no
		// optional outputs.
		return NIFOpenCollection(hDB, hDB, viewNoteID, (short)0, 0, null, null, null, null);
	}

	/**
	 * Wraps the NAPI Nif.NIFOpenCollection() method, without error handling, and with logging
	 * @param hViewDB view database handle
	 * @param hDataDB data database handle
	 * @param viewNoteID view note id for which to open the collection
	 * @param openFlags flags indicating what sort of collection to open
	 * @param hUnreadList handle of IDTable containing unread notes
	 * @param retViewNote optionally set to a handle to the note representing
	 * the opened collection
	 * @param retViewUnid optionally set to the Universal Note ID of viewNote
	 * @param retCollapsedList optionally set to a handle to an IDTable containing
	 * note IDs of collapsed categories
	 * @param retSelectedList optionally set to a handle to an IDTable containing
	 * note IDs of selected rows
	 * @return handle to the opened collection
	 */
	public static long NIFOpenCollection( final long hViewDB, final long hDataDB,
			final int viewNoteID, final short openFlags, final long hUnreadList,
			DHANDLERef retViewNote, UNIVERSALNOTEID retViewUnid, DHANDLERef retCollapsedList,
			DHANDLERef retSelectedList ) {
		final String sourceMethod = "NIFOpenCollection";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] { hViewDB, hDataDB, viewNoteID, openFlags,
					hUnreadList, retViewNote, retViewUnid, retCollapsedList, retSelectedList });
		}
		long result;
		try {
			// The collection handle is not tracked. Close it with NIFCloseCollection.
			result = Nif.NIFOpenCollection( hViewDB, hDataDB, viewNoteID, openFlags, hUnreadList,
					retViewNote, retViewUnid, retCollapsedList, retSelectedList );
		} catch (Exception e) {
			Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
			throw e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		return result;
	}

	/**
	 * Gets an IDTable from a collection into a new, tracked IDTable
	 * @param hCollection handle of the collection
	 * @param navigator identifies an attached IDTable
	 * @param flags flags returning the requested IDTable
	 * @return the requested IDTable
	 */
	public static long NIFGetIDTable(long hCollection, short navigator, int flags) {
		final String sourceMethod = "NIFGetIDTable";  // $NON-NLS-1$ 
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[]{hCollection, navigator, flags});
		}
		// The target table is created and tracked before the try, so a failed create has nothing
		// to clean up. If filling it fails, it is destroyed before the rethrow, and the caller
		// never gets a handle it would have to free.
		long result = IDCreateTable();
		try {
			Nif.NIFGetIDTableExtended(hCollection, navigator, flags, result);
		} catch (Exception e) {
			Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
			IDDestroyTable(result);
			throw e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		return result;
	}

	/**
	 * Wraps the NAPI Nif.NIFGetCollation() method, without error handling, and with logging
	 * @param hCollection Collection handle
	 * @return Returns index of collation in effect.
	 */
	public static short NIFGetCollation(long hCollection) {
		final String sourceMethod = "NIFGetCollection";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[]{hCollection});
		}
		short result;
		try {
			result = Nif.NIFGetCollation(hCollection);
		} catch(Exception e) {
			Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
			throw e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		return result;
	}

	/**
	 * Wraps the NAPI Nif.NIFSetCollation() method, without error handling, and with logging
	 * @param hCollection Collection handle
	 * @param collationNum Index of collation to set.
	 */
	public static void NIFSetCollation(long hCollection, short collationNum) {
		final String sourceMethod = "NIFSetCollection";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[]{hCollection, collationNum});
		}
		try {
			Nif.NIFSetCollation(hCollection, collationNum);
		} catch(Exception e) {
			Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
			throw e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod);
		}
	}

	/**
	 * Wraps the NAPI Nif.NIFCloseCollection() method, with logging
	 * @param hCollection handle of collection to close
	 */
	public static void NIFCloseCollection (final long hCollection) {
		final String sourceMethod = "NIFCloseCollection";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] { hCollection });
		}
		// A zero handle is ignored, and close failures are only logged.
		if (hCollection != 0) {
			try {
				Nif.NIFCloseCollection( hCollection );
			} catch (Exception e) {
				Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
			}
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod);
		}
	}


	/////////////////////////////////////////////////////////////////////////////////////
	// Verse utilities
	/////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Returns a field value as a list of strings
	 * @param hNote note handle
	 * @param field field name
	 * @return field value as a list of strings, or null if the field has no entries
	 * or cannot be read
	 */
	public static List<String> getFieldAsTextList(long hNote, String field) {
		final String sourceMethod = "getFieldAsTextList";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] { hNote, field });
		}
		List<String> result = null;
		try {
			short count = NsfNote.NSFItemGetTextListEntries(hNote, field);
			// A zero count gives null rather than an empty list, and so does any read failure.
			if (count != 0) {
				result = new ArrayList<String>(count);
				for (short i = 0; i < count; i++) {
					String value = NsfNote.NSFItemGetTextListEntry(hNote, field, i);
					result.add(value);
				}
			}
		} catch (Exception e) {
			result = null;  // just in case...
			Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		return result;
	}

	/**
	 * use the currently configured collation
	 */
	private static final short CURRENT_COLLATION_NUM = -1;
	/**
	 * Looks up documents from a collection using the given index key/value,
	 * and return the corresponding IDs as an IDTable.
	 * @param hCollection handle of an open collection
	 * @param key a String or a KeyRange of dates
	 * @return a handle to an IDTable containing the matching documents.  The caller
	 * is responsible for closing the returned IDTable.
	 */
	public static long getMatchingIdTableByKey(long hCollection, Object key) {
		return getMatchingIdTableByKey(hCollection, CURRENT_COLLATION_NUM, key);
	}

	/**
	 * Looks up documents from a collection using the given index key/value,
	 * and return the corresponding IDs as an IDTable.
	 * @param hCollection handle of an open collection
	 * @param collationNum collation to use in the lookup.  If this parameter is
	 * -1 the current collation is used.
	 * @param key a String or a KeyRange of dates
	 * @return a handle to an IDTable containing the matching documents.  The caller
	 * is responsible for closing the returned IDTable.
	 */
	public static long getMatchingIdTableByKey(long hCollection, short collationNum, Object key) {
		return getMatchingIdTableByKey(hCollection, collationNum, key, null);
	}

	/**
	 * Looks up documents from a collection using the given index primary and optionally
	 * secondary key, and return the corresponding IDs as an IDTable.
	 * Examples:
	 * <ul>
	 * <li>primary key -- a key range (dates)
	 * <li>secondary key -- a string
	 * </ul>
	 * @param hCollection handle of an open collection
	 * @param primaryKey a String or a KeyRange of dates
	 * @param secondaryKey secondary index key, or null
	 * @return a handle to an IDTable containing the matching documents.  The caller
	 * is responsible for closing the returned IDTable.
	 */
	public static long getMatchingIdTableByKey(long hCollection, Object primaryKey, Object secondaryKey) {
		return getMatchingIdTableByKey(hCollection, CURRENT_COLLATION_NUM, primaryKey, secondaryKey);
	}

	/**
	 * Looks up documents from a collection using the given index primary and optionally
	 * secondary key, and return the corresponding IDs as an IDTable.
	 * Examples:
	 * <ul>
	 * <li>primary key -- a key range (dates)
	 * <li>secondary key -- a string
	 * </ul>
	 * @param hCollection handle of an open collection
	 * @param collationNum collation to use in the lookup.  If this parameter is
	 * -1 the current collation is used.
	 * @param primaryKey a String or a KeyRange of dates
	 * @param secondaryKey secondary index key, or null
	 * @return a handle to an IDTable containing the matching documents.  The caller
	 * is responsible for closing the returned IDTable.
	 */
	public static long getMatchingIdTableByKey(long hCollection, short collationNum,
			Object primaryKey, Object secondaryKey) {
		final String sourceMethod = "getMatchingIdTableByKey";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] { hCollection, collationNum, primaryKey, secondaryKey });
		}
		// The key buffer is allocated before the try, and the finally always frees it once it
		// exists. If _createKeyBuffer itself fails, it frees its own memory.
		final long ptrKeyBuffer = _createKeyBuffer(primaryKey, secondaryKey);
		final int findFlags = 2306;
		long result;
		try {
			result = _getMatchingIdTableByKey(hCollection, collationNum, ptrKeyBuffer, findFlags);
		} catch (Exception e) {
			Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
			throw e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e);
		} finally {
			C.free(ptrKeyBuffer);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		return result;
	}

	/**
	 * Looks up documents from a collection using the given index key/value,
	 * and return the corresponding IDs as an IDTable.
	 * @param hCollection handle of an open collection
	 * @param collationNum collation to use in the lookup.  If this parameter is
	 * -1 the current collation is used.
	 * @param ptrKeyBuffer a pointer to a data structure passed to
	 * {@link com.ibm.domino.napi.c.Nif#NIFFindIDTableByKey(long, long, int)}
	 * @param findFlags flags specifying how the key is used in the lookup
	 * @return a handle to an IDTable containing the matching documents.  The caller
	 * is responsible for closing the returned IDTable.
	 */
	private static long _getMatchingIdTableByKey(long hCollection, short collationNum,
			final long ptrKeyBuffer, int findFlags) {
		final String sourceMethod = "_getMatchingIdTableByKey";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] { hCollection, collationNum, ptrKeyBuffer, findFlags });
		}
		// cache the original collation and reset it when we are done
		short oldCollationNum = CURRENT_COLLATION_NUM;
		long result;
		try {
			if (collationNum != CURRENT_COLLATION_NUM) {
				oldCollationNum = Nif.NIFGetCollation(hCollection);
				Nif.NIFSetCollation(hCollection, collationNum);
			}
			result = Nif.NIFFindIDTableByKey(hCollection, ptrKeyBuffer, findFlags);
			// The returned table is tracked, so the caller must release it with IDDestroyTable.
			trackIdTable(result);
		} catch (Exception e) {
			Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
			throw e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e);
		} finally {
			if (oldCollationNum != CURRENT_COLLATION_NUM) {
				// The restore goes through the rethrowing wrapper, so a failure here surfaces from
				// the finally block.
				NIFSetCollation(hCollection, oldCollationNum);
			}
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		return result;
	}

	/**
	 * Creates a data structure that can be used for collection lookups.
	 * @param primaryKey primary key
	 * @param secondaryKey secondary key
	 * @return a pointer to the key buffer
	 */
	private static long _createKeyBuffer(Object primaryKey, Object secondaryKey) {
		final String sourceMethod = "_createKeyBuffer";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] { primaryKey, secondaryKey });
		}
		// Buffer layout: an ITEM_TABLE header, then one ITEM per key, then each value as a WORD
		// type followed by the raw key bytes. Example: a single text key of 3 LMBCS bytes gives a
		// total of ITEM_TABLE.sizeOf + ITEM.sizeOf + sizeOfWORD + 3, with an item value length of
		// sizeOfWORD + 3.
		int itemCount = secondaryKey != null ? 2 : 1;
		short[] keyTypes = new short[itemCount];
		short[] keyLengths = new short[itemCount];
		long[] keyPtrs = new long[itemCount];
		int totalLength = 0;
		long result = 0;
		int offset = 0;

		try {
			// Convert the parameters
			_convertKey(primaryKey, keyTypes, keyLengths, keyPtrs, 0);
			// A secondary key is encoded only when it is non-null, which makes the buffer carry
			// one or two items.
			if (secondaryKey != null) {
				_convertKey(secondaryKey, keyTypes, keyLengths, keyPtrs, 1);
			}

			totalLength = ITEM_TABLE.sizeOf;
			for (int i=0; i<itemCount; i++) {
				totalLength += ITEM.sizeOf;
				totalLength += C.sizeOfWORD + keyLengths[i];
			}
			result = C.malloc(totalLength);

			// initialize the ITEM_TABLE
			ITEM_TABLE table = new ITEM_TABLE(result);
			// The item count matches the one or two keys converted above.
			table.setItems((short)itemCount);
			// The length is cast to short, so keys plus headers have to stay within 32767 bytes or
			// the stored length wraps.
			table.setLength((short)totalLength);
			offset += ITEM_TABLE.sizeOf;
			// the ITEMs
			for (int i=0; i<itemCount; i++) {
				ITEM item = new ITEM(result+offset);
				// Items carry no names, so nothing sits between the ITEM array and the values.
				item.setNameLength((short)0);
				item.setValueLength((short)(C.sizeOfWORD + keyLengths[i]));
				offset += ITEM.sizeOf;
			}

			// the values (raw without terminator or padding)
			for (int i=0; i<itemCount; i++) {
				C.setShort(result, offset, keyTypes[i]);
				offset += C.sizeOfWORD;
				C.memcpy(result, offset, keyPtrs[i], 0, keyLengths[i]);
				offset += keyLengths[i];
			}
		} catch (Exception e) {
			Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
			// On failure the partially built buffer is freed before the rethrow, so the caller
			// never receives a pointer.
			C.free(result);
			throw e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e);
		} finally {
			// The converted keys have been copied into the buffer by now, and on failure they are
			// no longer needed, so they are freed on every path. Slots left at 0 are skipped.
			for (long ptr : keyPtrs) {
				if (ptr != 0) {
					C.free(ptr);
				}
			}
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		return result;
	}

	/**
	 * Convert an individual key for {@link #_createKeyBuffer(Object, Object)}
	 * @param key the key to convert
	 * @param keyTypes receives the data type of the key
	 * @param keyLengths receives the length of the converted key value
	 * @param keyPtrs receives a pointer to the converted key value
	 * @param index the position of the key in the arrays
	 */
	private static void _convertKey(Object key, short[] keyTypes, short[] keyLengths, long[] keyPtrs, int index) {
		final String sourceMethod = "_convertKey";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] { key, keyTypes, keyLengths, keyPtrs, index });
		}
		try {
			if (key instanceof String) {
				keyTypes[index] = 1280;  // text
				keyPtrs[index] = NotesUtil.toLMBCS((String)key);
				// The length comes from strlen, so no terminator is copied into the key buffer. A
				// zero pointer gives an empty key. The length is cast to short.
				keyLengths[index] = (short)(keyPtrs[index] == 0 ? 0 : C.strlen(keyPtrs[index], 0));
			} else if (key instanceof KeyRange) {
				KeyRange<Date> dateRange = (KeyRange<Date>)key;
				long lower = 0;  // the beginning of time
				if (dateRange.getLower() != null) {
					// Bounds are rounded up to whole hundredths of a second, and an exclusive
					// bound moves by one hundredth. Example: exclusive lower 1005 ms becomes 1010
					// and then 1020. Exclusive upper 2003 ms becomes 2010 and then 2000.
					lower = roundUpTime(dateRange.getLower().getTime());
					if (!dateRange.includesLower()) {
						lower += 10;
					}
				}
				long upper;
				if (dateRange.getUpper() != null) {
					upper = roundUpTime(dateRange.getUpper().getTime());
					if (!dateRange.includesUpper()) {
						upper -= 10;
					}
				} else {
					// An open upper bound becomes the time of conversion, so later entries are not
					// matched.
					upper = System.currentTimeMillis();
				}
				keyTypes[index] = 1025;  // time range
				// The value is a RANGE header followed directly by one TIMEDATE_PAIR: no list
				// entries and a single range entry.
				keyLengths[index] = (short)(RANGE.sizeOf + TIMEDATE_PAIR.sizeOf);
				// This memory is owned by keyPtrs and freed by _createKeyBuffer after the copy.
				keyPtrs[index] = C.malloc(keyLengths[index]);
				RANGE range = new RANGE(keyPtrs[index]);
				range.setListEntries((short)0);
				range.setRangeEntries((short)1);
				TIMEDATE_PAIR pair = new TIMEDATE_PAIR(keyPtrs[index]+RANGE.sizeOf);
				pair.getLower().fromJavaLong(lower);
				pair.getUpper().fromJavaLong(upper);
			}
		} catch (Exception e) {
			Utils.log(LOGGER, Level.FINE, CLASS, sourceMethod, e);
			throw e instanceof RuntimeException ? (RuntimeException)e : new RuntimeException(e);
		}
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod);
		}
	}

	/**
	 * Round a value up to the next hundredth of a second
	 * @param milliseconds the # of milliseconds
	 * @return the value rounded up to the next hundredth of a second
	 */
	private static long roundUpTime(long milliseconds) {
		final String sourceMethod = "roundUpTime";  // $NON-NLS-1$
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		if (isTraceLogging) {
			LOGGER.entering(CLASS, sourceMethod, new Object[] { milliseconds });
		}
		// The result is a ceiling to a multiple of 10. Examples: 1234 becomes 1240, 1230 stays
		// 1230, and -1234 becomes -1230 because the negative remainder is not added.
		long result = ((milliseconds / 10) + (milliseconds % 10 > 0 ? 1 : 0)) * 10;
		if (isTraceLogging) {
			LOGGER.exiting(CLASS, sourceMethod, result);
		}
		return result;
	}
}
