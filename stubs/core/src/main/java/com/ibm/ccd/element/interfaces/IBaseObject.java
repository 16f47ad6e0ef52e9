// Stand-in for the product server core: IBaseObject, an object the persistence manager stores.
package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;

public interface IBaseObject {

    /** Stores (insert, update) or deletes the object. */
    void persist(DatabaseActionEnum action);
}
