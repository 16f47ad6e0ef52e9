/*
 * Base status that pairs a result code with its creation time, which StatusContainer's cleanup
 * compares to age out entries.
 */
package com.ibm.domino.attachservice.status;

import java.util.Date;

public class Status
{
  protected final StatusCode code;
  protected final Date timestamp;
  protected static final String DELIMITER = " : ";
  

  public Status(StatusCode code)
  {
    this.code = code;
    this.timestamp = new Date();
  }
  

  public StatusCode getCode()
  {
    return code;
  }

  public Date getTimestamp()
  {
    // Hands out a copy so a caller cannot shift the stored time.
    return new Date(timestamp.getTime());
  }
}
