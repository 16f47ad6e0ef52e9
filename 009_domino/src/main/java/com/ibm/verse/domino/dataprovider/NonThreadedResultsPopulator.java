/*
 * Builds a flat, non-threaded result list from a matching ID table, pairing the table's total
 * entry count with the documents populated for the request's start position, and times the call
 * under a JAMon monitor.
 */
package com.ibm.verse.domino.dataprovider;

import com.ibm.domino.napi.c.IdTable;
import com.ibm.verse.domino.backend.MailSource;
import com.ibm.verse.domino.query.CommonParameters;
import com.jamonapi.Monitor;
import com.jamonapi.MonitorFactory;

import java.util.List;

public class NonThreadedResultsPopulator extends SearchResultsPopulator {

   @Override
   public PoBDocumentList populate(MailSource mailSource, long hMatchingIdTable, CommonParameters params) {
      final Monitor mon = MonitorFactory.start("NonThreadedResultsPopulator#populate");
      try {
         // numFound is the number of entries in the whole matching table, taken separately from
         // the documents returned below.
         final int numFound = IdTable.IDEntries(hMatchingIdTable);
         List<PoBDocument> documents = populateDocuments(mailSource, hMatchingIdTable, params);
         return new PoBDocumentList(numFound, params.getStart(), documents);
      } catch (Exception e) {
         // Checked exceptions are wrapped in RuntimeException; runtime exceptions are rethrown
         // unchanged.
         if (e instanceof RuntimeException) {
            throw (RuntimeException) e;
         } else {
            throw new RuntimeException(e);
         }
      } finally {
         mon.stop();
      }
   }


}
