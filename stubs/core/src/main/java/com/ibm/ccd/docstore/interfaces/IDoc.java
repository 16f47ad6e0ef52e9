// Stand-in for the product server core: IDoc, part of the document store.
package com.ibm.ccd.docstore.interfaces;

public interface IDoc {

    String getAttribute(Object a0);

    String getAttribute(String a0);

    java.util.HashMap<String,String> getAttributes();

    String getContent();

    void getContent(java.io.OutputStream a0);

    java.io.Reader getContentReader(boolean a0);

    java.io.Reader getContentReader(boolean a0, String a1);

    long getContentSize();

    int getId();

    java.util.Date getLastModifiedTimeStamp();

    int getObjectGroupId();

    String getPath();

    void setAttribute(Object a0, String a1);

    void setAttribute(String a0, String a1);

    void setAttribute(com.ibm.ccd.common.enums.gen.DocAttrsEnum a0, String a1);

    void setAttributes(java.util.HashMap a0);

    void setContent(String a0);

    void setContent(java.io.InputStream a0);

    void setObjectGroupId(int a0);
}
