// Stand-in for the product server core: a user as a working object. It is a copy of the user's
// row that the persistence manager writes back; it also maps the user to organizations.
package com.ibm.ccd.common.security.common;

import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.content.common.Category;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class User extends GenSecScuUser {
    private final Set<Integer> organizationIds = new LinkedHashSet<Integer>();

    public User() {
    }

    /** A working copy of a user row. */
    public User(GenSecScuUser row) {
        setUserId(row.getUserId());
        setCompanyId(row.getCompanyId());
        setDefaultObjectGroupId(row.getDefaultObjectGroupId());
        setUsername(row.getUsername());
        setPassword(row.getPassword());
        setFirstName(row.getFirstName());
        setLastName(row.getLastName());
        setActive(row.getActive());
        setLdapFlag(row.getLdapFlag());
        setLdapEntryDn(row.getLdapEntryDn());
        setLdapSvrUrl(row.getLdapSvrUrl());
        setNotifyEmail(row.getNotifyEmail());
        setUserAddress(row.getUserAddress());
        setUserEmail(row.getUserEmail());
        setUserFax(row.getUserFax());
        setUserPhone(row.getUserPhone());
        setUserTitle(row.getUserTitle());
        getSettings().putAll(row.getSettings());
        if (row instanceof User) {
            organizationIds.addAll(((User) row).organizationIds);
        }
    }

    public int getId() {
        return getUserId();
    }

    /** Maps the user to an organization (a category of an organization hierarchy). */
    public void addMappingAsSource(String mappingNameSpace, ICategory organization) {
        organizationIds.add(organization.getId());
    }

    public void removeMappingAsSource(String mappingNameSpace, ICategory organization) {
        organizationIds.remove(organization.getId());
    }

    public boolean isMappedTo(int organizationId) {
        return organizationIds.contains(organizationId);
    }

    /** The organizations a user is mapped to, at most max of them. */
    public static List<ICategory> getCategories(int userId, int max) {
        List<ICategory> organizations = new ArrayList<ICategory>();
        User user = Database.get().table(User.class).get(userId);
        for (int id : user.organizationIds) {
            Category category = Database.get().table(Category.class).get(id);
            if (category != null && organizations.size() < max) {
                organizations.add(category);
            }
        }
        return organizations;
    }
}
