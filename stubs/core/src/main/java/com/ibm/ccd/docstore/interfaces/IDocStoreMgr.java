// Stand-in for the product server core: IDocStoreMgr, the docstore of the current company.
package com.ibm.ccd.docstore.interfaces;

/**
 * Docstore calls: documents by path or id, file transfer, directory listings.
 */
public interface IDocStoreMgr {

    int copy(IDoc doc, String path);

    IDoc create(String path);

    IDoc create(String path, boolean unused);

    IDoc create(String path, boolean unused, int objectGroupId);

    void delete(String path);

    void download(IDoc doc, String file);

    IDoc get(String path);

    IDoc get(String path, boolean unused);

    IDoc getById(int id);

    String[] getDirsInDir(String directory);

    String[][] getFilesInDirWithPriv(String directory);

    String[] getSubTree(String directory);

    IDoc move(IDoc doc, String path);

    void upload(String file, String path, Object unused);
}
