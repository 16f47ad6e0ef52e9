/*
 * Holds the output of a faceted search: per-field lists of value counts keyed by field name, and
 * date ranges keyed by facet name, each range carrying its own per-bucket counts, bounds and step.
 */
package com.ibm.verse.domino.dataprovider;

import java.util.List;
import java.util.Map;

public class FacetResults {

   public final Map<String,List<Map.Entry<String, Integer>>> fields;
   public final Map<String,Range> ranges;
   
   public FacetResults(Map<String,List<Map.Entry<String, Integer>>> fields,
          Map<String,Range> ranges)
   {
      this.fields=fields;
      this.ranges=ranges;
   }
   
   public static class Range
   {
      public final List<Map.Entry<String, Integer>> counts;
      public final String start;
      public final String end;
      public final String gap;
      
      /**
       * The constructor takes end, gap and start in that order, unlike the field order, so callers
       * must pass the end bound before the start.
       */
      public Range(List<Map.Entry<String, Integer>> counts, String end, String gap, String start)
      {
         this.counts=counts;
         this.end=end;
         this.gap=gap;
         this.start=start;
      }
   }
}
