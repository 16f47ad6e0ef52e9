// Stand-in for the product server core: IPersistenceMgr, part of the element layer (containers, entries, specs, nodes, validation).
package com.ibm.ccd.element.interfaces;

public interface IPersistenceMgr {

    com.ibm.ccd.common.security.common.User getById(int a0, String a1);

    void persistObject(com.ibm.ccd.common.security.common.User a0, com.ibm.ccd.common.enums.gen.DatabaseActionEnum a1, boolean a2);

    void persistObject(com.ibm.ccd.element.interfaces.IBaseObject a0, com.ibm.ccd.common.enums.gen.DatabaseActionEnum a1, boolean a2);
}
