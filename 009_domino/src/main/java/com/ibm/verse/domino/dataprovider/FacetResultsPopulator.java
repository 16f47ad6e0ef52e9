/*
 * Computes facet counts for a set of matching notes, given as a Domino ID table handle. A folder
 * facet intersects the matching table with each folder's ID table and keeps the largest non-zero
 * counts. A mail-date range looks up notes by date key in the lookup collection, one day at a
 * time, over the last 32 days in the caller's time zone. Both results are returned together in one
 * FacetResults, and the call is timed under a JAMon monitor.
 */
package com.ibm.verse.domino.dataprovider;

import com.ibm.domino.napi.c.ref.DWORDRef;
import com.ibm.verse.domino.backend.MailSource;
import com.ibm.verse.domino.backend.NAPIUtils;
import com.ibm.verse.domino.backend.NotesCollection;
import com.ibm.verse.domino.query.CommonParameters;
import com.ibm.verse.domino.query.KeyRange;
import com.jamonapi.Monitor;
import com.jamonapi.MonitorFactory;

import java.net.URLDecoder;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class FacetResultsPopulator extends SearchResultsPopulator {

   /**
    * Only a facet field named "folderunid" produces a field entry; any other requested name is
    * skipped, while the "maildate" range is computed on every call whatever fields were asked for.
    */
   @Override
   public FacetResults populate(final MailSource mailSource, final long hMatchingIdTable,
         final CommonParameters params) {
      final int softDeletion = params.getSoftdeletion();
      final Collection<String> facetFields = params.getFacetfields();
      final int facetLimit = params.getFacetlimit();

      final Monitor mon = MonitorFactory.start("FacetResultsPopulator#populate");
      try {

         Map<String, List<Map.Entry<String, Integer>>> fields = new HashMap<String, List<Map.Entry<String, Integer>>>();
         for (String facetField : facetFields) {
            if (facetField.equals("folderunid")) {
               fields.put(facetField, _populateFolderUnidFacet(mailSource, hMatchingIdTable, facetLimit));
            }
         }
         Map<String, FacetResults.Range> ranges = new HashMap<String, FacetResults.Range>();
         ranges.put("maildate", _populateMailDateRange(mailSource, softDeletion, hMatchingIdTable, params.getTimezone()));
         return new FacetResults(fields, ranges);
      } finally {
         mon.stop();
      }
   }

   /**
    * Copies the mail source's folder map into a local map, so adding the two pseudo entries leaves
    * the source's map unchanged.
    */
   private List<Map.Entry<String, Integer>> _populateFolderUnidFacet(final MailSource mailSource,
         final long hMatchingIdTable, int facetLimit) {
      Map<String, Long> folderIdTableMap = new HashMap<String, Long>();
      folderIdTableMap.putAll(mailSource.getFolderIdTableMap());
      // Sent and Drafts are not real folders, so they get reserved pseudo UNIDs
      folderIdTableMap.put("FFFFFFFF000000000000000000000001", mailSource.getSentIdTable());
      folderIdTableMap.put("FFFFFFFF000000000000000000000002", mailSource.getDraftsIdTable());
      Comparator<Map.Entry<String, Integer>> comparator = Comparator.comparing((Map.Entry<String, Integer> e) -> e.getValue()).reversed();
      // Zero counts are dropped before the limit applies, so only folders that really match take
      // slots: counts A=5, B=0, C=12 with a limit of 2 give [C=12, A=5].
      return folderIdTableMap.entrySet().stream()
            .map(idMapEntry -> createCountEntry(hMatchingIdTable, idMapEntry))
            .filter(countEntry -> countEntry.getValue() != 0)
            .sorted(comparator)
            .limit(facetLimit)
            .collect(Collectors.toList()); 
   }

   /**
    * Only the count that the intersection writes into countRef is kept; the entry pairs it with
    * the folder key.
    */
   private Map.Entry<String, Integer> createCountEntry(long hMatchingIdTable, Map.Entry<String, Long> idTableEntry) {
      long hFolderIdTable = idTableEntry.getValue();
      DWORDRef countRef = new DWORDRef();
      NAPIUtils.IDTableIntersectExt(hMatchingIdTable, hFolderIdTable, null, countRef);
      return new AbstractMap.SimpleImmutableEntry<String, Integer>(idTableEntry.getKey(), countRef.value);
   }

   /**
    * The range runs from midnight 31 days before today to midnight tomorrow, so it covers 32 whole
    * local days, today included.
    */
   private FacetResults.Range _populateMailDateRange(final MailSource mailSource,
         final int softDeletion, final long hMatchingIdTable, final String timezone) {
      final int FACET_DAYS = 32;
      String validTimeZoneStr = timezone;
      // Only a value containing '%' is URL-decoded, so "America%2FNew_York" becomes
      // "America/New_York" before ZoneId.of parses it.
      if (timezone != null && timezone.indexOf('%') != -1) {
         try {
            validTimeZoneStr = URLDecoder.decode(timezone, "UTF-8");
         } catch (Exception e) {
            // Checked exceptions from decoding are wrapped so the method needs no throws clause;
            // runtime exceptions pass through unchanged.
            if (e instanceof RuntimeException) {
               throw (RuntimeException) e;
            } else {
               throw new RuntimeException(e);
            }
         }
      }
      ZoneId zoneId = ZoneId.of(validTimeZoneStr);
      ZonedDateTime today = ZonedDateTime.now(zoneId).truncatedTo(ChronoUnit.DAYS);
      ZonedDateTime startDate = today.minusDays(FACET_DAYS-1);
      ZonedDateTime endDate = today.plusDays(1);
      NotesCollection collection = mailSource.getLookupCollection(softDeletion);
      final List<Map.Entry<String, Integer>> counts = _populateMailDateCounts(collection, hMatchingIdTable, startDate, FACET_DAYS);
      // ISO_INSTANT prints in UTC, so local midnight in a zone at UTC+2 appears as 22:00Z on the
      // previous day.
      String start = startDate.format(DateTimeFormatter.ISO_INSTANT);
      String end = endDate.format(DateTimeFormatter.ISO_INSTANT);
      String gap = "+1DAY";
      return new FacetResults.Range(counts, end, gap, start);
   }

   /**
    * Builds exactly one entry per day, in date order, keyed by that day's local midnight as an ISO
    * instant.
    */
   private List<Map.Entry<String, Integer>> _populateMailDateCounts(NotesCollection collection, long hMatchingIdTable,
         ZonedDateTime startDate, int days) {
      ZonedDateTime thisDate = startDate;
      List<Map.Entry<String, Integer>> counts = new ArrayList<Map.Entry<String, Integer>>(days);
      // One DWORDRef is reused across iterations; each intersection overwrites its value before it
      // is read.
      DWORDRef countRef = new DWORDRef();
      for (int i = 0; i < days; i++) {
         // plusDays on a ZonedDateTime keeps the local day boundary, so a daylight-saving day
         // spans 23 or 25 hours.
         ZonedDateTime nextDate = thisDate.plusDays(1);
         // Epoch milliseconds for both bounds; each day's upper bound is the next day's lower
         // bound, so the ranges tile with no gaps.
         long lower = thisDate.getLong(ChronoField.INSTANT_SECONDS)*1000L;
         long upper = nextDate.getLong(ChronoField.INSTANT_SECONDS)*1000L;
         KeyRange<Date> dateRange = new KeyRange<Date>(new Date(lower),new Date(upper), true, false);
         // A new ID table is created for each day and destroyed in the finally block, even if the
         // intersection throws.
         long hIdTableInDateRange = NAPIUtils.getMatchingIdTableByKey(collection.hCollection, dateRange);
         try {
            NAPIUtils.IDTableIntersectExt(hIdTableInDateRange, hMatchingIdTable, null, countRef);
         } finally {
            NAPIUtils.IDDestroyTable(hIdTableInDateRange);
         }
         Map.Entry<String, Integer> entry = new AbstractMap.SimpleImmutableEntry<String, Integer>(
               thisDate.format(DateTimeFormatter.ISO_INSTANT), countRef.value);
         counts.add(entry);
         thisDate = nextDate;
      }
      return counts;
   }

}
