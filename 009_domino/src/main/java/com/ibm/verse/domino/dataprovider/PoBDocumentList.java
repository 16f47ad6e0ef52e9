/*
 * Holds one result page: numFound is the group's total count, start is the offset, documents are
 * those populated, with references fixed at construction.
 */
package com.ibm.verse.domino.dataprovider;

import java.util.List;

public class PoBDocumentList {
	public final int numFound;
	public final int start;
	public final List<PoBDocument> documents;

	public PoBDocumentList(int numFound, int start, List<PoBDocument> documents) {
		this.numFound = numFound;
		this.start = start;
		this.documents = documents;
	}
}
