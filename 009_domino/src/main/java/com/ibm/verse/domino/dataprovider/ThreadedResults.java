/*
 * Pairs per-key document lists with per-key matched unique IDs; the populator builds both lists
 * from the same key order, so entries line up by index.
 */
package com.ibm.verse.domino.dataprovider;

import java.util.List;
import java.util.Map;

public class ThreadedResults {
	public final List<Map.Entry<String, PoBDocumentList>> threads;
	public final List<Map.Entry<String, List<String>>> matches;

	public ThreadedResults(List<Map.Entry<String, PoBDocumentList>> threads, List<Map.Entry<String, List<String>>> matches) {
		this.threads = threads;
		this.matches = matches;
	}
}
