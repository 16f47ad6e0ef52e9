// Stand-in for the product server core: a spec that can be changed and written to the Database.
package com.ibm.ccd.element.interfaces;

import java.util.Collection;

public interface IMutableSpec extends ISpec {

    void setName(String name);

    void setType(String type);

    void setCompanyId(int companyId);

    void setAttributeValue(String name, String value);

    IMutableNode newNode(String path);

    void removeNode(String path);

    void setLocalized(boolean localized);

    void setLocales(Collection locales);

    void removeLocales(Collection locales);

    /** 0 inserts, 2 updates, 1 deletes; gives a positive number when done. */
    int toDB(int mode);
}
