/*
 * Status that carries a result code plus two optional URLs, one for files and one for download;
 * both are null when it is built from a code alone.
 */
package com.ibm.domino.attachservice.status;

public final class FilesTransferStatus extends Status
{
  private final String filesUrl;
  private final String downloadUrl;

  
  public FilesTransferStatus(StatusCode code, String filesUrl, String downloadUrl)
  {
    super(code);
    this.filesUrl = filesUrl;
    this.downloadUrl = downloadUrl;
  }
  
  public FilesTransferStatus(StatusCode code)
  {
    this(code, null, null);
  }
  
  public String getFilesUrl()
  {
    return filesUrl;
  }

  public String getDownloadUrl()
  {
    return downloadUrl;
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append(code.toString());
    sb.append(DELIMITER);
    // A missing URL is appended as the text null, so the string always has three parts split by
    // the delimiter.
    sb.append(filesUrl);
    sb.append(DELIMITER);
    sb.append(downloadUrl);
    return sb.toString();
  }
}
