// Stand-in for the product server core: DocStoreMgr, part of the document store.
package com.ibm.ccd.docstore.common;

public class DocStoreMgr implements com.ibm.ccd.docstore.interfaces.IDocStoreMgr {

    public int copy(com.ibm.ccd.docstore.interfaces.IDoc a0, String a1) {
        return 0;
    }

    public com.ibm.ccd.docstore.interfaces.IDoc create(String a0) {
        return null;
    }

    public com.ibm.ccd.docstore.interfaces.IDoc create(String a0, boolean a1) {
        return null;
    }

    public com.ibm.ccd.docstore.interfaces.IDoc create(String a0, boolean a1, int a2) {
        return null;
    }

    public void delete(Object a0) {
    }

    public void download(com.ibm.ccd.docstore.interfaces.IDoc a0, String a1) {
    }

    public com.ibm.ccd.docstore.interfaces.IDoc get(String a0) {
        return null;
    }

    public com.ibm.ccd.docstore.interfaces.IDoc get(String a0, boolean a1) {
        return null;
    }

    public com.ibm.ccd.docstore.interfaces.IDoc getById(int a0) {
        return null;
    }

    public java.lang.String[] getDirsInDir(String a0) {
        return null;
    }

    public java.lang.String[][] getFilesInDirWithPriv(String a0) {
        return null;
    }

    public java.lang.String[] getSubTree(String a0) {
        return null;
    }

    public com.ibm.ccd.docstore.interfaces.IDoc move(com.ibm.ccd.docstore.interfaces.IDoc a0, String a1) {
        return null;
    }

    public void upload(String a0, String a1, Object a2) {
    }

    public static String validatePath(String a0) {
        return null;
    }
}
