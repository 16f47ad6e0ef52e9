// Stand-in for the product server core: Doc, part of the document store.
package com.ibm.ccd.docstore.common;

public class Doc implements com.ibm.ccd.docstore.interfaces.IDoc {
    private java.util.HashMap<String,String> attributes;
    private String content;
    private int objectGroupId;

    public static String computeRealPath(Object a0) {
        return null;
    }

    public static String computeRealPath(String a0) {
        return null;
    }

    public static com.ibm.ccd.docstore.interfaces.IDoc create(String a0, boolean a1) {
        return null;
    }

    public static boolean fileExistsInFileSystem(String a0) {
        return false;
    }

    public static com.ibm.ccd.docstore.interfaces.IDoc get(Object a0, boolean a1) {
        return null;
    }

    public static com.ibm.ccd.docstore.interfaces.IDoc get(String a0, boolean a1) {
        return null;
    }

    public String getAttribute(Object a0) {
        return null;
    }

    public String getAttribute(String a0) {
        return null;
    }

    public java.util.HashMap<String,String> getAttributes() {
        return attributes;
    }

    public String getContent() {
        return content;
    }

    public void getContent(java.io.OutputStream a0) {
    }

    public java.io.Reader getContentReader(boolean a0) {
        return null;
    }

    public java.io.Reader getContentReader(boolean a0, String a1) {
        return null;
    }

    public long getContentSize() {
        return 0;
    }

    public static java.util.HashMap<java.lang.String,java.lang.String> getFileAttributes(String a0) {
        return null;
    }

    public int getId() {
        return 0;
    }

    public java.util.Date getLastModifiedTimeStamp() {
        return null;
    }

    public int getObjectGroupId() {
        return objectGroupId;
    }

    public String getPath() {
        return null;
    }

    public void setAttribute(Object a0, String a1) {
    }

    public void setAttribute(String a0, String a1) {
    }

    public void setAttribute(com.ibm.ccd.common.enums.gen.DocAttrsEnum a0, String a1) {
    }

    public void setAttributes(java.util.HashMap a0) {
        this.attributes = a0;
    }

    public void setContent(String a0) {
        this.content = a0;
    }

    public void setContent(java.io.InputStream a0) {
        // the document store is not yet kept by this stand-in
    }

    public void setObjectGroupId(int a0) {
        this.objectGroupId = a0;
    }
}
