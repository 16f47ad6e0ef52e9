// Stand-in for the product server core: IDoc, a document of the docstore.
package com.ibm.ccd.docstore.interfaces;

/**
 * Declares a docstore document: content as text, stream or reader, attributes, access group, id
 * and path.
 */
public interface IDoc {

    String getAttribute(com.ibm.ccd.common.enums.gen.DocAttrsEnum attribute);

    String getAttribute(String name);

    java.util.HashMap<String,String> getAttributes();

    String getContent();

    void getContent(java.io.OutputStream out);

    java.io.Reader getContentReader(boolean unused);

    java.io.Reader getContentReader(boolean unused, String charset);

    long getContentSize();

    int getId();

    java.util.Date getLastModifiedTimeStamp();

    int getObjectGroupId();

    String getPath();

    void setAttribute(String name, String value);

    void setAttribute(com.ibm.ccd.common.enums.gen.DocAttrsEnum attribute, String value);

    void setAttributes(java.util.HashMap attributes);

    void setContent(String content);

    void setContent(java.io.InputStream content);

    void setObjectGroupId(int objectGroupId);
}
