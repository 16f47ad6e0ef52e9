// Stand-in for the product server core: PersistenceMgr, stores objects in the Database: users (a
// working copy is read by id and written back) and the objects that store themselves (IBaseObject).
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.security.common.User;
import com.ibm.ccd.element.interfaces.IBaseObject;
import com.ibm.ccd.element.interfaces.IPersistenceMgr;

public class PersistenceMgr implements IPersistenceMgr {

    /** A working copy of the user of an id (objectType "User"), or null. */
    public User getById(int id, String objectType) {
        User user = Database.get().table(User.class).get(id);
        return user == null ? null : new User(user);
    }

    public void persistObject(User user, DatabaseActionEnum action, boolean unused) {
        if (action == DatabaseActionEnum.DELETE_ENUM) {
            Database.get().table(User.class).remove(user.getUserId());
        } else {
            Database.get().put(User.class, user.getUserId(), user);
        }
    }

    public void persistObject(IBaseObject object, DatabaseActionEnum action, boolean unused) {
        object.persist(action);
    }
}
