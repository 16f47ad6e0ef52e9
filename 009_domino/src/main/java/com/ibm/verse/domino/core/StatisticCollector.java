/*
 * Runs as a Domino server add-in thread that publishes statistics every STATS_INTERVAL seconds.
 * Each round sends every JAMon monitor's figures and each per-name call count to the server
 * statistics under STATS_PREFIX. Other threads add to the counts through recordClassCall, and the
 * add-in thread reads them from the same ConcurrentHashMap. startVOPStats launches the thread with
 * start(); stopVOPStats stops it and disables JAMon.
 */
package com.ibm.verse.domino.core;

import com.jamonapi.Monitor;
import com.jamonapi.MonitorComposite;
import com.jamonapi.MonitorFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import lotus.notes.addins.JavaServerAddin;

public class StatisticCollector extends JavaServerAddin {

	/**
	 * Number of calls for each renderer class. Used for statistics purposes.
	 */

	private final Map<String, Long> rendererCalls = new ConcurrentHashMap<String, Long>();

	/**
	 * Counts one more call for the name and returns the logger of that name. For example, a second
	 * call for "X" stores 2.
	 */
	public Logger recordClassCall(String rendererName) {
		try {
			Long calls;
			if (rendererCalls.containsKey(rendererName))
				calls = rendererCalls.get(rendererName) + 1;
			else
				calls = 1L;

			rendererCalls.put(rendererName, calls);
		} catch (Throwable e) {
			// If counting fails, the count for this name is set back to 0.
			rendererCalls.put(rendererName, 0L);
		}
		return Logger.getLogger(rendererName);
	}

	/**
	 * Assigned only when runNotes starts, so it is null before the add-in thread runs.
	 */
	private Logger logger;

	public StatisticCollector() {
	}

	@Override
	public void runNotes() {
		this.logger = Logger.getLogger(this.getClass().getName());

		MonitorComposite rootMon = null;
		Monitor[] monitors = null;

		// Loops until stopAddin, called from stopVOPStats, ends the add-in.
		while (addInRunning()) {
			OSPreemptOccasionally();

			// Publishing happens once per interval; between rounds the loop only yields through
			// OSPreemptOccasionally.
			if (AddInHasSecondsElapsed(PoBConstants.STATS_INTERVAL)) {
				try {
					rootMon = MonitorFactory.getRootMonitor();
					if (rootMon != null) {
						monitors = rootMon.getMonitors();
						if (monitors != null) {
							for (Monitor mon : monitors) {
								statUpdateMonitor(mon);
							}
						}
					}

					// get stats for renderer calls and update them
					for (Map.Entry<String, Long> entry : rendererCalls.entrySet()) {
						// Counts go through the three-argument overload, which sends them as a
						// Double with flag 0 and type 3.
						serverStatUpdate(PoBConstants.STATS_PREFIX, entry.getKey(), entry.getValue());
					}

					Thread.sleep(100);
					
				} catch (InterruptedException e) {
					// Only an interrupted sleep is caught; it is logged and the loop carries on.
					Utils.logError(logger, e);
				}
			}
		}
	}

	public void startVOPStats() {
		String version = Activator.getVersion();
		AddInLogMessageText(
				"HCL Verse Search Engine " + version + " starting...");
		// start() begins the add-in thread that runs runNotes.
		start();
		AddInLogMessageText(
				"HCL Verse Search Engine " + version + " at your service!");
	}

	public void stopVOPStats() {
		AddInLogMessageText("Shutting down HCL Verse Search Engine ...");
		stopAddin();
		// JAMon is switched off only after the add-in has been told to stop.
		MonitorFactory.getRootMonitor().disable();
		MonitorFactory.disable();
		AddInLogMessageText("HCL Verse Search Engine terminated");
	}

	private String buildStatLabel(Monitor mon, String type) {

		StringBuilder sb = new StringBuilder();
		// "search#query" with type "Avg" becomes "search.query.Avg".
		sb.append(mon.getLabel().replaceAll("#", "."));
		sb.append(".");
		sb.append(type);
		return sb.toString();
	}

	/**
	 * Every overload is synchronized on this collector, so StatUpdate calls run one at a time. The
	 * overloads differ only in boxing and default flag and type.
	 */
	private synchronized void serverStatUpdate(String Package, String Statistic, double value) {
		StatUpdate(Package, Statistic, (short) 0x00, (short) 0x03, new Double(value));
	}

	private synchronized void serverStatUpdate(String Package, String Statistic, short flag, short type, double value) {

		StatUpdate(Package, Statistic, flag, type, new Double(value));

	}

	private synchronized void serverStatUpdate(String Package, String Statistic, short flag, short type, Double value) {

		StatUpdate(Package, Statistic, flag, type, value);

	}

	private synchronized void serverStatUpdate(String Package, String Statistic, short flag, short type, long value) {

		StatUpdate(Package, Statistic, flag, type, new Long(value));

	}

	private synchronized void serverStatUpdate(String Package, String Statistic, short flag, short type, Long value) {

		StatUpdate(Package, Statistic, flag, type, value);

	}

	private synchronized void serverStatUpdate(String Package, String Statistic, short flag, short type, String value) {

		StatUpdate(Package, Statistic, flag, type, value);

	}

	@SuppressWarnings("unused")
	private synchronized void serverStatUpdate(String Package, String Statistic, String value) {

		StatUpdate(Package, Statistic, (short) 0x00, (short) 0x01, value);

	}

	private void statUpdateMonitor(Monitor mon) {
		// Exception monitors are skipped. Every other monitor yields six statistics named by
		// buildStatLabel.
		if (!mon.getLabel().contains("com.jamonapi.Exceptions")) {
			serverStatUpdate(PoBConstants.STATS_PREFIX, buildStatLabel(mon, "Avg"), mon.getAvg());
			serverStatUpdate(PoBConstants.STATS_PREFIX, buildStatLabel(mon, "Min"), mon.getMin());
			serverStatUpdate(PoBConstants.STATS_PREFIX, buildStatLabel(mon, "Max"), mon.getMax());
			serverStatUpdate(PoBConstants.STATS_PREFIX, buildStatLabel(mon, "Hits"), mon.getHits());
			serverStatUpdate(PoBConstants.STATS_PREFIX, buildStatLabel(mon, "MaxActive"), mon.getMaxActive());
			serverStatUpdate(PoBConstants.STATS_PREFIX, buildStatLabel(mon, "StdDev"), mon.getStdDev());
		}
	}

}
