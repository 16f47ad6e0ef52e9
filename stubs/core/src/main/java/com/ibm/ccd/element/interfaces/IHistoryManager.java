// Stand-in for the product server core: IHistoryManager, part of the element layer (containers, entries, specs, nodes, validation).
package com.ibm.ccd.element.interfaces;

public interface IHistoryManager {

    void disableAll();

    void disableByEventType(String a0);

    void disableByObjectAndEventType(String a0, String a1);

    void disableByObjectType(String a0);

    void resetSubscriptions();

    java.util.List<java.lang.String> retrieveHistory(String a0);

    java.util.List<java.lang.String> retrieveHistory(String a0, java.util.Date a1);

    java.util.List<java.lang.String> retrieveHistory(String a0, java.util.Date a1, java.util.Date a2);

    java.util.List<java.lang.String> retrieveHistory(int a0, String a1);

    java.util.List<java.lang.String> retrieveHistory(int a0, String a1, java.util.Date a2);

    java.util.List<java.lang.String> retrieveHistory(int a0, String a1, java.util.Date a2, java.util.Date a3);

    java.util.List<java.lang.String> retrieveHistory(int[] a0, String a1);

    java.util.List<java.lang.String> retrieveHistory(int[] a0, String a1, java.util.Date a2);

    java.util.List<java.lang.String> retrieveHistory(int[] a0, String a1, java.util.Date a2, java.util.Date a3);

    java.util.List<java.lang.String> retrieveHistory(java.util.Date a0);

    java.util.List<java.lang.String> retrieveHistory(java.util.Date a0, java.util.Date a1);

    java.util.List<java.lang.String> retrieveHistory(java.util.List<String> a0);

    java.util.List<java.lang.String> retrieveHistory(java.util.List<String> a0, java.util.Date a1);

    java.util.List<java.lang.String> retrieveHistory(java.util.List<String> a0, java.util.Date a1, java.util.Date a2);

    java.util.List<java.lang.String> retrieveHistoryByContainer(String a0, int a1);

    java.util.List<java.lang.String> retrieveHistoryByContainer(String a0, int a1, java.util.Date a2);

    java.util.List<java.lang.String> retrieveHistoryByContainer(String a0, int a1, java.util.Date a2, java.util.Date a3);

    java.util.List<java.lang.String> retrieveHistoryByEvent(String a0, String a1);

    java.util.List<java.lang.String> retrieveHistoryByEvent(String a0, String a1, java.util.Date a2);

    java.util.List<java.lang.String> retrieveHistoryByEvent(String a0, String a1, java.util.Date a2, java.util.Date a3);

    java.util.List<java.lang.String> retrieveHistoryByEventAndContainer(String a0, String a1, int a2);

    java.util.List<java.lang.String> retrieveHistoryByEventAndContainer(String a0, String a1, int a2, java.util.Date a3);

    java.util.List<java.lang.String> retrieveHistoryByEventAndContainer(String a0, String a1, int a2, java.util.Date a3, java.util.Date a4);
}
