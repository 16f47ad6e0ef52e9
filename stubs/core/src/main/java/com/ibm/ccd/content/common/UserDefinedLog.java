// Stand-in for the product server core: a user-defined log of a catalog or hierarchy, holding
// text entries about its items or categories (and, for items, the category they were written for).
// A running log keeps every entry; another keeps the latest entry of an item (in a category) only.
// The log with its entries is kept in the Database from its first toDb.
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry;
import com.ibm.ccd.element.interfaces.IContainer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class UserDefinedLog implements Serializable {
    /** The id of an entry not stored yet. */
    public static final int LOG_ENTRY_ID_DEFAULT_VALUE = -1;

    private int id = -1;
    private final int companyId;
    private String name;
    private String description;
    private final int containerId;
    private final int containerType;
    private boolean runningLog;
    private final List<GenCtgUleUserLogEntry> entries = new ArrayList<GenCtgUleUserLogEntry>();

    /** A new log of the container (a ContainerTypeEnum num). */
    public UserDefinedLog(String name, int containerId, int containerType, String description, boolean runningLog) {
        this.companyId = AustinContext.getCurrentContext().getCompanyId();
        this.name = name;
        this.containerId = containerId;
        this.containerType = containerType;
        this.description = description;
        this.runningLog = runningLog;
    }

    public static UserDefinedLog getLogById(int id) {
        return Database.get().table(UserDefinedLog.class).get(id);
    }

    /** The logs of the container of the type (a ContainerTypeEnum db name). */
    public static UserDefinedLog[] getLogByContainerIdContainerType(int containerId, String containerType) {
        return logs(l -> l.containerId == containerId && l.getContainerTypeEnum().db.equals(containerType)).toArray(new UserDefinedLog[0]);
    }

    public static UserDefinedLog getLogByName(String name, int containerId, String containerType) {
        List<UserDefinedLog> found = logs(l -> l.containerId == containerId && l.getContainerTypeEnum().db.equals(containerType) && l.name.equals(name));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The logs of the company of the context that match. */
    private static List<UserDefinedLog> logs(Predicate<UserDefinedLog> where) {
        int companyId = AustinContext.getCurrentContext().getCompanyId();
        return Database.get().select(UserDefinedLog.class, l -> l.companyId == companyId && where.test(l));
    }

    public int getCompanyId() {
        return companyId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean getRunningLog() {
        return runningLog;
    }

    public void setRunningLog(boolean runningLog) {
        this.runningLog = runningLog;
    }

    public int getContainerId() {
        return containerId;
    }

    /** 0 for a catalog, 1 for a hierarchy (the ContainerTypeEnum num). */
    public int getContainerType() {
        return containerType;
    }

    public ContainerTypeEnum getContainerTypeEnum() {
        return ContainerTypeEnum.getEnumFromIntValue(containerType);
    }

    public IContainer getContainerObject() {
        return containerType == ContainerTypeEnum.CATALOG_ENUM.num ? Database.get().table(Catalog.class).get(containerId)
                : Database.get().table(CategoryTree.class).get(containerId);
    }

    /** A new id for an entry. */
    public int getLogEntrySequence() {
        return Database.get().newId();
    }

    /** Adds an entry; a log that is not running drops the entries it had for the same item (and category). */
    public void insertLogEntry(GenCtgUleUserLogEntry entry) {
        if (!runningLog) {
            entries.removeIf(e -> e.getEntryId() == entry.getEntryId() && e.getCategoryId() == entry.getCategoryId());
        }
        entries.add(entry);
    }

    public GenCtgUleUserLogEntry[] getEntireLogEntry() {
        return entries.toArray(new GenCtgUleUserLogEntry[0]);
    }

    public GenCtgUleUserLogEntry getLogEntryById(int logEntryId) {
        return entries.stream().filter(e -> e.getLogEntryId() == logEntryId).findFirst().orElse(null);
    }

    /** The entries about an entry of the container. */
    public GenCtgUleUserLogEntry[] getLogEntryByEntryId(int containerId, int entryId) {
        return entries.stream().filter(e -> e.getContainerId() == containerId && e.getEntryId() == entryId).toArray(GenCtgUleUserLogEntry[]::new);
    }

    /** The entries about an item of the container written for the category. */
    public GenCtgUleUserLogEntry[] getLogEntryByEntryId(int containerId, int entryId, int categoryId) {
        return entries.stream().filter(e -> e.getContainerId() == containerId && e.getEntryId() == entryId && e.getCategoryId() == categoryId)
                .toArray(GenCtgUleUserLogEntry[]::new);
    }

    public void deleteLogEntryByEntryId(int containerId, int entryId) {
        entries.removeIf(e -> e.getContainerId() == containerId && e.getEntryId() == entryId);
    }

    public void deleteLogEntryByEntryId(int containerId, int entryId, int categoryId) {
        entries.removeIf(e -> e.getContainerId() == containerId && e.getEntryId() == entryId && e.getCategoryId() == categoryId);
    }

    /** Deletes the entry with the id about the entry; the number of entries deleted. */
    public int deleteLogEntryById(int logEntryId, int entryId) {
        int before = entries.size();
        entries.removeIf(e -> e.getLogEntryId() == logEntryId && e.getEntryId() == entryId);
        return before - entries.size();
    }

    /** 0 stores a new log, 2 stores its changes, 1 deletes it with its entries. */
    public void toDb(int mode) {
        if (mode == 1) {
            Database.get().table(UserDefinedLog.class).remove(id);
            return;
        }
        if (id < 0) {
            id = Database.get().newId();
        }
        Database.get().put(UserDefinedLog.class, id, this);
    }
}
