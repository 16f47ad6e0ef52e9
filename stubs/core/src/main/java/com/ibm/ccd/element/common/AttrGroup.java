// Stand-in for the product server core: an attribute group (an attribute collection of the API).
// It holds spec nodes picked one by one and specs taken whole ("dynamic specs"); it is a row of the
// Database from its creation, and seen by name or id once saved.
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.element.interfaces.IAttrGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class AttrGroup implements IAttrGroup, Serializable {
    final int id;
    final int companyId;
    private final String name;
    private String description;
    private final Set<Locale> locales = new LinkedHashSet<Locale>();
    final List<SpecNodeId> nodes = new ArrayList<SpecNodeId>();
    final List<Integer> dynamicSpecIds = new ArrayList<Integer>();
    boolean saved;

    AttrGroup(int id, int companyId, String name) {
        this.id = id;
        this.companyId = companyId;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Collection<Locale> getLocales() {
        return locales;
    }

    public void addLocales(Set locales) {
        this.locales.addAll(locales);
    }

    public void removeLocales(Set locales) {
        this.locales.removeAll(locales);
    }

    public void setLocales(Set locales) {
        this.locales.clear();
        this.locales.addAll(locales);
    }

    /** Groups the server makes itself; the stand-in makes none. */
    public boolean isGeneratedAttrGroup() {
        return false;
    }

    public void save() {
        saved = true;
        Database.get().put(AttrGroup.class, id, this);
    }
}
