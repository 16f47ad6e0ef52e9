/*
 * Status that carries a result code and an optional view URL, which is null when it is built from
 * a code alone.
 */
package com.ibm.domino.attachservice.status;

public final class ViewerTransferStatus extends Status
{
  private final String viewUrl;

  
  public ViewerTransferStatus(StatusCode code, String viewUrl)
  {
    super(code);
    this.viewUrl = viewUrl;
  }
  
  public ViewerTransferStatus(StatusCode code)
  {
    this(code, null);
  }
  
  public String getViewUrl()
  {
    return viewUrl;
  }
  
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append(code.toString());
    sb.append(DELIMITER);
    // A null URL prints as the text null, giving code : null.
    sb.append(viewUrl);
    return sb.toString();
  }
}
