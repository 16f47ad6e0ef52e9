package com.ibm.domino.attachservice.status;

import java.util.Objects;

/**
 * Identifies one attachment of one mail document; used as the key of a StatusContainer. The
 * nature (display) name takes no part in equality, since status polls rebuild the key from the
 * URL name only.
 */
public final class AttachInfo
{
  private final String mail;
  private final String docId;
  private final String attachName;
  private final String attachNatureName;

  public AttachInfo(String mail, String docId, String attachName, String attachNatureName)
  {
    this.mail = mail;
    this.docId = docId;
    this.attachName = attachName;
    this.attachNatureName = attachNatureName;
  }

  public String getMail()
  {
    return mail;
  }

  public String getDocId()
  {
    return docId;
  }

  public String getAttachName()
  {
    return attachName;
  }

  public String getAttachNatureName()
  {
    return attachNatureName;
  }

  /**
   * Only mail, docId and attachName decide equality, and any of them may be null. Keys that differ
   * only in the nature name are equal.
   */
  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (!(obj instanceof AttachInfo))
    {
      return false;
    }
    AttachInfo other = (AttachInfo) obj;
    return Objects.equals(mail, other.mail) && Objects.equals(docId, other.docId)
        && Objects.equals(attachName, other.attachName);
  }

  @Override
  public int hashCode()
  {
    // Hashes the same three fields that equals compares, so the two agree.
    return Objects.hash(mail, docId, attachName);
  }

  @Override
  public String toString()
  {
    // The nature name is included here, so two equal keys can print differently. Null fields print
    // as "null".
    return mail + Status.DELIMITER + docId + Status.DELIMITER + attachName + Status.DELIMITER + attachNatureName;
  }
}
