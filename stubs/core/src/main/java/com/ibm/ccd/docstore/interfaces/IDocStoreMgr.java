// Stand-in for the product server core: IDocStoreMgr, part of the document store.
package com.ibm.ccd.docstore.interfaces;

public interface IDocStoreMgr {

    int copy(com.ibm.ccd.docstore.interfaces.IDoc a0, String a1);

    com.ibm.ccd.docstore.interfaces.IDoc create(String a0);

    com.ibm.ccd.docstore.interfaces.IDoc create(String a0, boolean a1);

    com.ibm.ccd.docstore.interfaces.IDoc create(String a0, boolean a1, int a2);

    void delete(Object a0);

    void download(com.ibm.ccd.docstore.interfaces.IDoc a0, String a1);

    com.ibm.ccd.docstore.interfaces.IDoc get(String a0);

    com.ibm.ccd.docstore.interfaces.IDoc get(String a0, boolean a1);

    com.ibm.ccd.docstore.interfaces.IDoc getById(int a0);

    java.lang.String[] getDirsInDir(String a0);

    java.lang.String[][] getFilesInDirWithPriv(String a0);

    java.lang.String[] getSubTree(String a0);

    com.ibm.ccd.docstore.interfaces.IDoc move(com.ibm.ccd.docstore.interfaces.IDoc a0, String a1);

    void upload(String a0, String a1, Object a2);
}
