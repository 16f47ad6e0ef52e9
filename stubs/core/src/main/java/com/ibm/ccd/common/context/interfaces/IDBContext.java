// Stand-in for the product server core: the database context of a thread (its transaction).
package com.ibm.ccd.common.context.interfaces;

public interface IDBContext {

    void startTransaction();

    boolean inTransaction();

    void commit();

    void rollback();

    String setSavepoint();

    void rollbackToSavepoint(String savepoint);
}
