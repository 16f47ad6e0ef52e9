// Stand-in for the product server core: IEntityReport, part of reports.
package com.ibm.ccd.report.interfaces;

public interface IEntityReport {

    void setContainerComment(int a0, String a1, String a2);

    void setContainerEntityCountByType(int a0, String a1, String a2, int a3);

    void setCreatedBy(String a0);

    void setCreationDateTime(String a0);

    void setNonAuditedContainers(java.util.Collection a0, String a1);

    void setTotalEntityCount(int a0);
}
