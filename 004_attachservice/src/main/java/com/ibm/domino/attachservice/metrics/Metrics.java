package com.ibm.domino.attachservice.metrics;

import com.ibm.domino.napi.c.Stats;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class tracks metrics by accumulating, maximizing, etc. them and
 * then periodically reporting them to the Domino Statistics subsystem.
 * Metrics are string keyed, with the keys themselves typically being human readable
 * and hierarchical in nature, with periods as delimiters. For example,
 * attachments.maxSize
 * files.pending
 * NABs.requested
 *
 * Delimiters separate strings into logical, increasing levels of specificity,
 * so each delimited sub-string can be interpreted as a category. Categories are
 * listed with the broadest category first, and the most specific last.
 */
public class Metrics {

	private static final String clazz = Metrics.class.getName();
	private static final Logger _logger = Logger.getLogger(clazz);

	/**
	 * Guarded by this instance's monitor; every read and write goes through a synchronized method,
	 * including the snapshot taken by the reporting job.
	 */
	private HashMap<String, MetricsEntry> cache = new HashMap<String, MetricsEntry>(DEFAULT_CACHE_CAPACITY);

	private static final int DEFAULT_CACHE_CAPACITY = 32;

	public static final int DEAFULT_STAT_INTEVAL = 60 * 1000; // One minute

	/**
	 * Double-checked lazy creation; the field must stay volatile so another thread never sees a
	 * partly built instance.
	 */
	private static volatile Metrics metrics = null;

	private ScheduledExecutorService statExecutor;

	private Metrics() {
	}

	public static Metrics getMetrics() {
		if ( metrics == null ) {
			synchronized(Metrics.class) {
				if ( metrics == null ) {
					metrics = new Metrics();
				}
			}
		}
		return metrics;
	}

	/**
	 * Starts the job that posts metrics to Domino Statistics subsystem at specified interval.
	 *
	 * @param period The interval in millisecond between service to post the metrics.
	 */
	public synchronized void startStatJob(int period) {
		final String _method = "startStatJob";

		if ( _logger.isLoggable(Level.FINER) ) {
			_logger.entering(clazz, _method, period);
		}

		// Any previous executor is shut down first, so repeated calls leave at most one reporting
		// job running instead of stacking schedulers.
		shutdownStatJob();
		statExecutor  = Executors.newSingleThreadScheduledExecutor();

		// Falls back to one minute when no positive period is given
		final int rate = period > 0 ? period : DEAFULT_STAT_INTEVAL;

		Runnable statJob = new Runnable() {
			@Override
			public void run() {
				// Taking the snapshot also zeroes entries flagged for reset, so each report for
				// such a key covers only the interval since the previous report; the averages of
				// the keys with total and count entries are added to it.
				HashMap<String, MetricsEntry> snapshot = calculateAverageValue(snapshot());

				Iterator<Map.Entry<String,MetricsEntry>> iter = snapshot.entrySet().iterator();
				while ( iter.hasNext() ) {
					Map.Entry<String,MetricsEntry> mapEntry = iter.next();
					String key = mapEntry.getKey();
					// This local shadows the static singleton field of the same name.
					MetricsEntry metrics = mapEntry.getValue();
					if ( key != null && metrics != null ) {
					    // Every key is posted under the single "ATS" category; the snapshot is
					    // iterated outside the lock, which is fine because it is a private copy.
					    Stats.StatUpdateInt(MetricsKeys.NEW_RELIC_CATEGORY, key, 1, metrics.getValue());
					}
				}
			}
		};

		// The first report fires only after one full period, so nothing is posted right at
		// startup; with period 0 or negative the rate is 60000 ms.
		statExecutor.scheduleAtFixedRate(statJob, rate, rate, TimeUnit.MILLISECONDS);

		if ( _logger.isLoggable(Level.FINER) ) {
			_logger.exiting(clazz, _method);
		}
	}

	/**
	 * Stops the job that posts metrics, if one has been started.
	 */
	public synchronized void shutdownStatJob() {
		final String _method = "shutdownStatJob";

		if ( _logger.isLoggable(Level.FINER) ) {
			_logger.entering(clazz, _method);
		}

		if ( statExecutor != null ) {
			if ( _logger.isLoggable(Level.FINER) ) {
				_logger.logp(Level.FINER, clazz, _method, "Shutting down the job writing to Domino Stats.");
			}
			// shutdown() lets a report already running finish but cancels later runs; it does not
			// wait for the running one.
			statExecutor.shutdown();
			statExecutor = null;
		}

		if ( _logger.isLoggable(Level.FINER) ) {
			_logger.exiting(clazz, _method);
		}
	}

	/**
	 * This method tracks maximum values.
	 * Metric values may be over-written and are considered "touched" by calls to trackMaxValue().
	 *
	 * @param key A String containing the name of the metric.
	 * @param value The value which should be tracked.
	 * @param flag A flags that affects how the metric is subsequently reported. Only support 0 or RESET_VALUE.
	 * @return The resulting metric value caused by this call.
	 */
	public synchronized int trackMaxValue(String key, int value, int flag) {
		final String _method = "trackMaxValue";

		if ( _logger.isLoggable(Level.FINER) ) {
			_logger.entering(clazz, _method, new Object[]{key, value, flag});
		}

		if ( key == null ) {
			throw new NullPointerException();
		}

		// A first value for a key always becomes the max, even when negative, because there is
		// nothing to compare against.
		MetricsEntry existing = cache.get(key);
		if ( existing == null ) {
			cache.put(key, new MetricsEntry(value, flag));
			if ( _logger.isLoggable(Level.FINER) ) {
				_logger.exiting(clazz, _method, value);
			}
			return value;
		}

		int max = existing.getValue();
		if ( value > max ) {
			max = value;
			// The flag is replaced only when a new maximum is stored; a smaller value with a
			// different flag leaves the stored flag unchanged.
			cache.put(key, new MetricsEntry(max, flag));
		}

		if ( _logger.isLoggable(Level.FINER) ) {
			_logger.exiting(clazz, _method, max);
		}
		return max;
	}

	/**
	 * This method tracks unique metrics for the given key.
	 * The given value replaces any value previously tracked for the key.
	 *
	 * @param key A String containing the name of the metric.
	 * @param value The value which should be tracked.
	 * @param flag A flags that affects how the metric is subsequently reported. Only support 0 or RESET_VALUE.
	 */
	public synchronized void trackUniqueValue(String key, int value, int flag) {
		final String _method = "trackUniqueValue";

		if ( _logger.isLoggable(Level.FINER) ) {
			_logger.entering(clazz, _method, new Object[]{key, value, flag});
		}

		if ( key == null ) {
			throw new NullPointerException();
		}

		// Overwrites both value and flag unconditionally, so the last call decides how the key is
		// reported.
		cache.put(key, new MetricsEntry(value, flag));

		if ( _logger.isLoggable(Level.FINER) ) {
			_logger.exiting(clazz, _method);
		}
		return;
	}

	/**
	 * This method counts metrics values.
	 * Like trackMaxValue(), metrics can be "touched" by repeated calls, but the resultant value
	 * is the sum of the values passed in instead of their maximum.
	 *
	 * @param key A String containing the name of the metric.
	 * @param value The value which should be tracked.
	 * @param flag A flags that affects how the metric is subsequently reported. Only support 0 or RESET_VALUE.
	 * @return The resulting metric value caused by this call.
	 */
	public synchronized int trackCount(String key, int value, int flag) {
		final String _method = "trackCount";

		if ( _logger.isLoggable(Level.FINER) ) {
			_logger.entering(clazz, _method, new Object[]{key, value, flag});
		}

		if ( key == null ) {
			throw new NullPointerException();
		}

		MetricsEntry existing = cache.get(key);
		if ( existing == null ) {
			cache.put(key, new MetricsEntry(value, flag));
			if ( _logger.isLoggable(Level.FINER) ) {
				_logger.exiting(clazz, _method, value);
			}
			return value;
		}

		int count = existing.getValue();
		// Plain int addition; the running sum wraps around past Integer.MAX_VALUE instead of
		// failing.
		count += value;
		// Each call rewrites the flag too, so the most recent caller's flag governs reset at the
		// next snapshot.
		cache.put(key, new MetricsEntry(count, flag));

		if ( _logger.isLoggable(Level.FINER) ) {
			_logger.exiting(clazz, _method, count);
		}
		return count;
	}

	/**
	 * This method tracks max and average value for the given key.
	 * The average is derived by tracking the sum and count of values set
	 * for the key. The sum and count are kept as metrics besides the max value.
	 *
	 * @param key A String containing the name of the metric. The total and count keys are derived from the given key.
	 * @param value The value which should be tracked.
	 * @param flag A flags that affects how the metric is subsequently reported. Only support 0 or RESET_VALUE.
	 * @return The resulting metric value caused by this call.
	 */
	public synchronized int trackMaxAndAverageValue(String key, int value, int flag) {
		final String _method = "trackMaxAndAverageValue";

		if ( _logger.isLoggable(Level.FINER) ) {
			_logger.entering(clazz, _method, new Object[]{key, value, flag});
		}

		if ( key == null ) {
			throw new NullPointerException();
		}

		// For "ResponseTime[millisecond]" these give "ResponseTime.Total[millisecond]" and
		// "ResponseTime.Count[count]", stored as separate cache entries beside the max.
		String totalKey = MetricsKeys.generateTotalKey(key);
		String countKey = MetricsKeys.generateCountKey(key);

		MetricsEntry existing = cache.get(key);
		// Only the max key is checked; if it was reset to 0 by a snapshot it still exists, so the
		// total and count keep accumulating through the update path below.
		if ( existing == null ) {
			if ( _logger.isLoggable(Level.FINEST) ) {
				_logger.logp(Level.FINEST, clazz, _method, "Creating new metrics entries to track total value and count for key : " + key);
			}

			// Create new entry to track max value
			cache.put(key, new MetricsEntry(value, flag));

			// Create new entry to track total
			cache.put(totalKey, new MetricsEntry(value, flag));

			// Create new entry to track count
			cache.put(countKey, new MetricsEntry(1, flag));

			if ( _logger.isLoggable(Level.FINER) ) {
				_logger.exiting(clazz, _method, value);
			}
			return value;
		}

		if ( _logger.isLoggable(Level.FINEST) ) {
			_logger.logp(Level.FINEST, clazz, _method, "Found existing metrics entry for key : " + key);
		}

		// Update max value
		int max = existing.getValue();
		// After a reset the stored max is 0, so a negative value will not replace it.
		if ( value > max ) {
			max = value;
			cache.put(key, new MetricsEntry(max, flag));
		}

		// Udpate total value
		MetricsEntry existingTotal = cache.get(totalKey);
		if ( existingTotal != null ) {
			int total = existingTotal.getValue();
			// Sum of all values can wrap past Integer.MAX_VALUE, e.g. many large byte sizes.
			total += value;

			if ( _logger.isLoggable(Level.FINEST) ) {
				_logger.logp(Level.FINEST, clazz, _method, "Update existing metrics entry to track total value for key : " + key + " total = " + total);
			}
			cache.put(totalKey, new MetricsEntry(total, flag));
		}
		else {
			// Create new entry
			// Control should never get here as we are creating both max and total keys at the start for the given key.
			cache.put(totalKey, new MetricsEntry(value, flag));

			if ( _logger.isLoggable(Level.FINEST) ) {
				_logger.logp(Level.FINEST, clazz, _method, "Create new metrics entry to track total value for key : " + key + " total = " + value);
			}
		}

		// Update count
		MetricsEntry existingCount = cache.get(countKey);
		if ( existingCount != null ) {
			int count = existingCount.getValue();
			count++;

			cache.put(countKey, new MetricsEntry(count, flag));

			if ( _logger.isLoggable(Level.FINEST) ) {
				_logger.logp(Level.FINEST, clazz, _method, "Update existing metrics entry to track count value for key : " + key + " count = " + count);
			}
		}
		else {
			// Create new entry
			// Control should never get here as we are creating both max and count keys at the start for the given key.
			cache.put(countKey, new MetricsEntry(1, flag));

			if ( _logger.isLoggable(Level.FINEST) ) {
				_logger.logp(Level.FINEST, clazz, _method, "Create new metrics entry to track count value for key : " + key + " count = " + value);
			}
		}

		if ( _logger.isLoggable(Level.FINER) ) {
			_logger.exiting(clazz, _method, max);
		}
		return max;
	}

	/**
	 *
	 * Produce a duplicate of the cache and reset to zero the cache entries that have the
	 * RESET_VALUE flag.
	 * The duplicate is used as a snapshot for reporting.
	 * The reset cache is used to continue to collect values after the reporting process.
	 *
	 * @return the duplicate of the cache.
	 */
	private synchronized HashMap<String,MetricsEntry> snapshot() {
		// A shallow clone is enough because entries are never mutated in place; updates always
		// store a new MetricsEntry.
		HashMap<String, MetricsEntry> snapshot = (HashMap<String, MetricsEntry>)cache.clone();

		// Reset entries flagged with RESET_VALUE(1)

		Iterator<Map.Entry<String,MetricsEntry>> iter = cache.entrySet().iterator();
		while ( iter.hasNext() )  {
			Map.Entry<String,MetricsEntry> mapEntry = iter.next();
			MetricsEntry metrics = mapEntry.getValue();
			if ( metrics != null) {

				 // Only bit 1 of the flag is tested; any other bits are ignored here.
				 boolean bReset = (metrics.getFlag()&1) != 0;
				 if (bReset) {
					 // The replacement entry is built without a flag, so after one reset a key
					 // stays unflagged until the next track call writes a flag again.
					 mapEntry.setValue(new MetricsEntry(0));
				 }
			}
		}

		return snapshot;
	}


	/**
	 * For each key having both derived total and count entries, adds an Average entry; e.g. total
	 * 900, count 4 gives 225 via integer division, truncated toward zero.
	 */
	private HashMap<String, MetricsEntry> calculateAverageValue(HashMap<String, MetricsEntry> snapshot) {
		HashMap<String, MetricsEntry> averageMap = new java.util.HashMap<String, MetricsEntry>();

		Iterator<Map.Entry<String,MetricsEntry>> iter = snapshot.entrySet().iterator();
		while ( iter.hasNext() ) {
			Map.Entry<String,MetricsEntry> mapEntry = iter.next();
			String key = mapEntry.getKey();
			MetricsEntry metrics = mapEntry.getValue();

			if ( key != null && metrics != null ) {
				String totalKey = MetricsKeys.generateTotalKey(key);
				String countKey = MetricsKeys.generateCountKey(key);

				// Continue if there's no total & count entries
				if ( snapshot.containsKey(totalKey) == false || snapshot.containsKey(countKey) == false ) {
					continue;
				}

				MetricsEntry totalEntry = snapshot.get(totalKey);
				MetricsEntry countEntry = snapshot.get(countKey);

				if ( totalEntry == null || countEntry == null ) {
					continue;
				}

				int total = totalEntry.getValue();
				int count = countEntry.getValue();

				// Calculate average if count is > 0
				String averageKey = MetricsKeys.generateAverageKey(key);

				// A count of 0, which occurs after a reset with no new samples, yields 0 rather
				// than a division by zero.
				if ( count > 0 ) {
					int average = total / count;
					averageMap.put(averageKey, new MetricsEntry(average));
				}
				else {
					averageMap.put(averageKey, new MetricsEntry(0));
				}
			}
		}

		// Add average entries to snapshot
		snapshot.putAll(averageMap);

		return snapshot;
	}
}
