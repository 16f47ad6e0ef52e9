/*
 * Turns a Solr date-math string into a Date in a given timezone, with null or "*" meaning an open
 * bound.
 */
package com.ibm.verse.domino.queryparser;

import java.net.URLDecoder;
import java.time.Instant;
import java.util.Date;
import java.util.TimeZone;

import org.apache.solr.util.DateMathParser;

public final class SolrDateFormatUtil {


  /**
   * With "NOW/DAY" the math "/DAY" applies to the current time; otherwise text up to and including
   * the first 'Z' is parsed as the base instant and the rest is math. Values with neither form are
   * rejected, and every failure is rethrown as RuntimeException naming the input.
   */
  public static Date parseMath(Date now, String val, String timezone) {
    if (val == null || val.equals("*")) {
      return null;
    } 
    
    String math = "";
    try {
      
      DateMathParser p = new DateMathParser(null, getTimeZone(timezone));
      
      // A given now replaces the parser's current time; callers in this package pass null.
      if (null != now)
        p.setNow(now);
      
      if (val.startsWith("NOW")) {
        math = val.substring("NOW".length());
      } else {
        final int zz = val.indexOf('Z');
        
        if (0 < zz) {
          math = val.substring(zz+1);
          val = val.substring(0,zz+1);
          p.setNow(new Date(DateMathParser.PARSER.parse(val, Instant::from).toEpochMilli()));
        } else {
          throw new RuntimeException
              ("Invalid Date in Date Math String:'" +val);
        }
      }
      if (null == math || math.equals("")) {
        return p.getNow();
      }

      return p.parseMath(math);
    } catch (Exception e) {
      throw new RuntimeException("Invalid Date in Date Math String:'" +val,e);
    }
  }
  
  /**
   * A timezone containing '%' is URL-decoded first, so "America%2FNew_York" becomes
   * "America/New_York"; any exception, a null id included, returns null.
   */
  private static TimeZone getTimeZone(String timezone) {
	  try {
		    if ( timezone != null && timezone.indexOf("%") != -1) {
	    	    String decodeTime = URLDecoder.decode(timezone, "UTF-8");
	    	    return (TimeZone.getTimeZone( decodeTime ));
	    	} else {
	    		return (TimeZone.getTimeZone( timezone ));
	    	}
	  } catch(Exception e) {
		  return null;
	  }
  }
}
