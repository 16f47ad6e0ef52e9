// Stand-in for the product server core: the history of the objects of a company: which object
// (type and id, in which container) had which event (CREATE, UPDATE, DELETE) when. The core records
// the events of items and categories as they are saved or deleted, unless logging is switched off
// for all, for an object type, an event type or both. Searches give the ids of the objects (their
// foreign keys), oldest event first, each once.
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.element.interfaces.IHistoryManager;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class HistoryMgr implements IHistoryManager {
    public static final String ITEM = "ITEM";
    public static final String CATEGORY = "CATEGORY";
    public static final String CREATE = "CREATE";
    public static final String UPDATE = "UPDATE";
    public static final String DELETE = "DELETE";

    private static class Event implements Serializable {
        final int companyId;
        final String objectType;
        final int objectId;
        final int containerId;
        final String eventType;
        final Date time = new Date();

        Event(int companyId, String objectType, int objectId, int containerId, String eventType) {
            this.companyId = companyId;
            this.objectType = objectType;
            this.objectId = objectId;
            this.containerId = containerId;
            this.eventType = eventType;
        }
    }

    /** What a company does not log: "*" all, "TYPE/" an object type, "/EVENT" an event type, "TYPE/EVENT" both. */
    private static class Switches implements Serializable {
        final Set<String> off = new HashSet<String>();
    }

    private final int companyId;

    public HistoryMgr(int companyId) {
        this.companyId = companyId;
    }

    private Set<String> off() {
        Switches s = Database.get().table(Switches.class).get(companyId);
        if (s == null) {
            s = Database.get().put(Switches.class, companyId, new Switches());
        }
        return s.off;
    }

    /** Records an event of an object of the company of the context, unless it is not logged. */
    public static void record(String objectType, int objectId, int containerId, String eventType) {
        HistoryMgr mgr = new HistoryMgr(AustinContext.getCurrentContext().getCompanyId());
        Set<String> off = mgr.off();
        if (off.contains("*") || off.contains(objectType + "/") || off.contains("/" + eventType) || off.contains(objectType + "/" + eventType)) {
            return;
        }
        Database db = Database.get();
        db.put(Event.class, db.newId(), new Event(mgr.companyId, objectType, objectId, containerId, eventType));
    }

    public void disableAll() {
        off().add("*");
    }

    public void disableByObjectType(String objectType) {
        off().add(objectType + "/");
    }

    public void disableByEventType(String eventType) {
        off().add("/" + eventType);
    }

    public void disableByObjectAndEventType(String objectType, String eventType) {
        off().add(objectType + "/" + eventType);
    }

    /** Logs everything again. */
    public void resetSubscriptions() {
        off().clear();
    }

    private List<String> find(Predicate<Event> where) {
        return Database.get().select(Event.class, e -> e.companyId == companyId && where.test(e)).stream()
                .map(e -> String.valueOf(e.objectId)).distinct().collect(Collectors.toList());
    }

    private static Predicate<Event> between(Date from, Date to) {
        return e -> !e.time.before(from) && (to == null || !e.time.after(to));
    }

    public List<String> retrieveHistory(Date from) {
        return find(between(from, null));
    }

    public List<String> retrieveHistory(Date from, Date to) {
        return find(between(from, to));
    }

    public List<String> retrieveHistory(String objectType) {
        return find(e -> e.objectType.equals(objectType));
    }

    public List<String> retrieveHistory(String objectType, Date from) {
        return find(between(from, null).and(e -> e.objectType.equals(objectType)));
    }

    public List<String> retrieveHistory(String objectType, Date from, Date to) {
        return find(between(from, to).and(e -> e.objectType.equals(objectType)));
    }

    public List<String> retrieveHistory(int objectId, String objectType) {
        return retrieveHistory(new int[] { objectId }, objectType);
    }

    public List<String> retrieveHistory(int objectId, String objectType, Date from) {
        return retrieveHistory(new int[] { objectId }, objectType, from);
    }

    public List<String> retrieveHistory(int objectId, String objectType, Date from, Date to) {
        return retrieveHistory(new int[] { objectId }, objectType, from, to);
    }

    private static Predicate<Event> of(int[] objectIds, String objectType) {
        return e -> e.objectType.equals(objectType) && Arrays.stream(objectIds).anyMatch(i -> i == e.objectId);
    }

    public List<String> retrieveHistory(int[] objectIds, String objectType) {
        return find(of(objectIds, objectType));
    }

    public List<String> retrieveHistory(int[] objectIds, String objectType, Date from) {
        return find(between(from, null).and(of(objectIds, objectType)));
    }

    public List<String> retrieveHistory(int[] objectIds, String objectType, Date from, Date to) {
        return find(between(from, to).and(of(objectIds, objectType)));
    }

    public List<String> retrieveHistory(List<String> objectTypes) {
        return find(e -> objectTypes.contains(e.objectType));
    }

    public List<String> retrieveHistory(List<String> objectTypes, Date from) {
        return find(between(from, null).and(e -> objectTypes.contains(e.objectType)));
    }

    public List<String> retrieveHistory(List<String> objectTypes, Date from, Date to) {
        return find(between(from, to).and(e -> objectTypes.contains(e.objectType)));
    }

    public List<String> retrieveHistoryByContainer(String objectType, int containerId) {
        return find(e -> e.objectType.equals(objectType) && e.containerId == containerId);
    }

    public List<String> retrieveHistoryByContainer(String objectType, int containerId, Date from) {
        return find(between(from, null).and(e -> e.objectType.equals(objectType) && e.containerId == containerId));
    }

    public List<String> retrieveHistoryByContainer(String objectType, int containerId, Date from, Date to) {
        return find(between(from, to).and(e -> e.objectType.equals(objectType) && e.containerId == containerId));
    }

    public List<String> retrieveHistoryByEvent(String objectType, String eventType) {
        return find(e -> e.objectType.equals(objectType) && e.eventType.equals(eventType));
    }

    public List<String> retrieveHistoryByEvent(String objectType, String eventType, Date from) {
        return find(between(from, null).and(e -> e.objectType.equals(objectType) && e.eventType.equals(eventType)));
    }

    public List<String> retrieveHistoryByEvent(String objectType, String eventType, Date from, Date to) {
        return find(between(from, to).and(e -> e.objectType.equals(objectType) && e.eventType.equals(eventType)));
    }

    public List<String> retrieveHistoryByEventAndContainer(String objectType, String eventType, int containerId) {
        return find(e -> e.objectType.equals(objectType) && e.eventType.equals(eventType) && e.containerId == containerId);
    }

    public List<String> retrieveHistoryByEventAndContainer(String objectType, String eventType, int containerId, Date from) {
        return find(between(from, null).and(e -> e.objectType.equals(objectType) && e.eventType.equals(eventType) && e.containerId == containerId));
    }

    public List<String> retrieveHistoryByEventAndContainer(String objectType, String eventType, int containerId, Date from, Date to) {
        return find(between(from, to).and(e -> e.objectType.equals(objectType) && e.eventType.equals(eventType) && e.containerId == containerId));
    }
}
