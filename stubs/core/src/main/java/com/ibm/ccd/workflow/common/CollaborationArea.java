// Stand-in for the product server core: a collaboration area, where entries of a source catalog
// or hierarchy are worked on through the steps of a workflow. The area keeps its own container
// (a catalog or hierarchy that no list shows); a checked-out entry is a copy in it under an id of
// its own, with the id of its source entry, the steps it stands in and who reserved it there.
// The source entry names the areas it is checked out to (its collaboration info). Reaching the
// success step checks the copy in to the source; the failure step drops it. The area is kept in
// the Database from its first toDB.
package com.ibm.ccd.workflow.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.enums.gen.ColAreaEventTypeEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.enums.gen.WorkflowPerformerTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepExitValueEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.gendb.GenWflCehCollEntryHistory;
import com.ibm.ccd.common.gendb.GenWflCelCollEntryLock;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.content.common.Catalog;
import com.ibm.ccd.content.common.Category;
import com.ibm.ccd.content.common.CategorySet;
import com.ibm.ccd.content.common.CategoryTree;
import com.ibm.ccd.content.common.Item;
import com.ibm.ccd.content.common.ItemSet;
import com.ibm.ccd.element.common.AbstractContainer;
import com.ibm.ccd.element.common.AbstractEntry;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class CollaborationArea implements ICollaborationArea, Serializable {
    /** A checked-out entry: its source entry (-1: made in the area) and, per step it stands in, who reserved it (0: nobody). */
    private static class Entry implements Serializable {
        final int srcId;
        final Map<Integer, Integer> reservedBy = new LinkedHashMap<Integer, Integer>();
        final Map<Integer, Date> deadlines = new HashMap<Integer, Date>();

        Entry(int srcId) {
            this.srcId = srcId;
        }
    }

    private int id = -1;
    private final int companyId;
    private String name;
    private String desc;
    private final int workflowId;
    private final boolean catalogArea;
    private final int srcContainerId;
    private final AbstractContainer container;
    private int objectGroupId;
    private boolean locked;
    private boolean checkoutAndEdit;
    private boolean deleteOnExit;
    private WorkflowDeadline deadline = new WorkflowDeadline((Date) null);
    private final ArrayList<WorkflowPerformer> adminPerformers = new ArrayList<WorkflowPerformer>();
    private final Map<Integer, Entry> entries = new LinkedHashMap<Integer, Entry>();

    CollaborationArea(int companyId, String name, IWorkflow workflow, IContainer source) {
        this.companyId = companyId;
        this.name = name;
        this.workflowId = workflow.getId();
        this.srcContainerId = source.getId();
        this.objectGroupId = workflow.getObjectGroupId();
        this.catalogArea = source.getContainerType() == ContainerTypeEnum.CATALOG_ENUM;
        if (catalogArea) {
            Catalog catalog = new Catalog(companyId);
            catalog.setName(name);
            catalog.setSpec(((Catalog) source).getSpec());
            container = catalog;
        } else {
            CategoryTree src = (CategoryTree) source;
            container = new CategoryTree(companyId, name, src.getCategoryTreeTypeEnum().db, src.getSpec(),
                    src.getDisplayAttribute(), src.getPathAttribute(), src.getObjectGroupId());
        }
        container.setId(Database.get().newId());
    }

    /** The names of the company's collaboration areas. */
    public static String[] getColAreaNamesForUser() {
        int companyId = AustinContext.getCurrentContext().getCompanyId();
        return Database.get().select(CollaborationArea.class, a -> a.companyId == companyId).stream()
                .map(CollaborationArea::getName).toArray(String[]::new);
    }

    /** The names of the company's collaboration areas the role administers or performs a step of. */
    public static String[] getColAreaNamesForRole(int roleId) {
        int companyId = AustinContext.getCurrentContext().getCompanyId();
        return Database.get().select(CollaborationArea.class, a -> a.companyId == companyId && a.hasRolePerformer(roleId)).stream()
                .map(CollaborationArea::getName).toArray(String[]::new);
    }

    private boolean hasRolePerformer(int roleId) {
        List<WorkflowPerformer> performers = new ArrayList<WorkflowPerformer>(adminPerformers);
        for (IWorkflowStep step : getWorkflow().getSteps()) {
            performers.addAll(step.getPerformers());
        }
        return performers.stream().anyMatch(p -> p.getType() == WorkflowPerformerTypeEnum.ROLE_ENUM && p.getId() == roleId);
    }

    public int getCompanyId() {
        return companyId;
    }

    int getWorkflowId() {
        return workflowId;
    }

    int getSrcContainerId() {
        return srcContainerId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        container.setName(name);
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public IWorkflow getWorkflow() {
        return Database.get().table(Workflow.class).get(workflowId);
    }

    public boolean isContainerTypeCatalog() {
        return catalogArea;
    }

    public IContainer getContainer() {
        return container;
    }

    public IContainer getSrcContainer() {
        return catalogArea ? Database.get().table(Catalog.class).get(srcContainerId) : Database.get().table(CategoryTree.class).get(srcContainerId);
    }

    public int getObjectGroupId() {
        return objectGroupId;
    }

    /** The access control group of the company by its name. */
    public void setACG(String acgName) {
        GenSecObgObjectGroup acg = GenSecObgObjectGroupTable.getByName(null, acgName, companyId);
        if (acg != null) {
            objectGroupId = acg.getId();
        }
    }

    public boolean isUnlocked() {
        return !locked;
    }

    public void lock() {
        locked = true;
    }

    public void unlock() {
        locked = false;
    }

    public boolean getCheckoutAndEditFlag() {
        return checkoutAndEdit;
    }

    public void setCheckoutAndEditFlag(boolean flag) {
        checkoutAndEdit = flag;
    }

    public boolean getDeleteOnExitFlag() {
        return deleteOnExit;
    }

    public void setDeleteOnExitFlag(boolean flag) {
        deleteOnExit = flag;
    }

    public WorkflowDeadline getDeadline() {
        return deadline;
    }

    public void setDeadline(WorkflowDeadline deadline) {
        this.deadline = deadline;
    }

    public ArrayList<WorkflowPerformer> getAdminPerformers() {
        return new ArrayList<WorkflowPerformer>(adminPerformers);
    }

    /** The administrators of one type, in place of those of that type. */
    public void setAdminPerformers(ArrayList performers, WorkflowPerformerTypeEnum type) {
        adminPerformers.removeIf(p -> p.getType() == type);
        for (Object p : performers) {
            adminPerformers.add((WorkflowPerformer) p);
        }
    }

    /** 0 stores a new area, 2 stores its changes, 1 deletes it with its entries (their sources are no longer checked out). */
    public void toDB(int mode) {
        if (mode == 1) {
            drop(entries.keySet().stream().mapToInt(Integer::intValue).toArray(), "");
            Database.get().table(CollaborationArea.class).remove(id);
            return;
        }
        if (id < 0) {
            id = Database.get().newId();
        }
        Database.get().put(CollaborationArea.class, id, this);
    }

    // ---- entries and steps

    private IEntrySet set(int[] ids) {
        return catalogArea ? new ItemSet((Catalog) container, ids, false) : new CategorySet((CategoryTree) container, ids, false);
    }

    private int[] ids(java.util.function.Predicate<Map.Entry<Integer, Entry>> which) {
        return entries.entrySet().stream().filter(which).mapToInt(Map.Entry::getKey).toArray();
    }

    public IEntrySet getAllEntries() {
        return set(ids(e -> true));
    }

    public int getAllEntriesCount() {
        return entries.size();
    }

    public IEntrySet getAllEntriesInStep(IStepAtPath step) {
        return set(ids(e -> e.getValue().reservedBy.containsKey(step.getId())));
    }

    public int getStepEntriesCount(IStepAtPath step) {
        return ids(e -> e.getValue().reservedBy.containsKey(step.getId())).length;
    }

    public IEntry getEntryInStepForId(IStepAtPath step, int entryId) {
        Entry e = entries.get(entryId);
        return e == null || !e.reservedBy.containsKey(step.getId()) ? null : container.getEntryById(entryId);
    }

    /** The steps the entry stands in. */
    public List<StepAtPath> getStepsForEntry(IEntry entry) {
        List<StepAtPath> steps = new ArrayList<StepAtPath>();
        Entry e = entries.get(entry.getId());
        if (e != null) {
            for (int stepId : e.reservedBy.keySet()) {
                steps.add((StepAtPath) StepAtPath.getById(stepId));
            }
        }
        return steps;
    }

    public boolean isEntryReserved(int entryId) {
        Entry e = entries.get(entryId);
        return e != null && e.reservedBy.values().stream().anyMatch(u -> u != 0);
    }

    public boolean isEntryReserved(int entryId, IStepAtPath step) {
        Entry e = entries.get(entryId);
        return e != null && e.reservedBy.getOrDefault(step.getId(), 0) != 0;
    }

    public int[] getReservedEntries(IStepAtPath step) {
        return ids(e -> e.getValue().reservedBy.getOrDefault(step.getId(), 0) != 0);
    }

    /** Those of the entries the user reserved in the step. */
    public int[] getReservedEntries(int[] entryIds, IStepAtPath step, int userId) {
        return Arrays.stream(entryIds).filter(i -> entries.containsKey(i) && entries.get(i).reservedBy.getOrDefault(step.getId(), 0) == userId).toArray();
    }

    /** Who reserved the entry in the step, or null when nobody did. */
    public GenWflCelCollEntryLock getEntryLockInfo(int entryId, IStepAtPath step) {
        Entry e = entries.get(entryId);
        int userId = e == null ? 0 : e.reservedBy.getOrDefault(step.getId(), 0);
        return userId == 0 ? null : new GenWflCelCollEntryLock(userId);
    }

    /** When the entry's time in the step runs out (null: never); null too when it does not stand there. */
    public Date getEntryDeadline(int entryId, int stepId) {
        Entry e = entries.get(entryId);
        return e == null ? null : e.deadlines.get(stepId);
    }

    public boolean standsIn(int entryId, int stepId) {
        Entry e = entries.get(entryId);
        return e != null && e.reservedBy.containsKey(stepId);
    }

    public void setEntryDeadline(int entryId, int stepId, Date deadline) {
        Entry e = entries.get(entryId);
        if (e != null) {
            e.deadlines.put(stepId, deadline);
        }
    }

    /** The items of a step whose value at a path is the given one, under "ITEMSET" by their place ("0", "1"...). */
    public Map<String, Object> getItemSetByAttrValue(String stepPath, String attrPath, String value) {
        Map<String, Object> itemSet = new LinkedHashMap<String, Object>();
        IStepAtPath step = StepAtPath.getByTextPath(workflowId, stepPath);
        for (Object o : (Iterable<?>) () -> getAllEntriesInStep(step).getIterator()) {
            if (value.equals(textAt((IEntry) o, attrPath))) {
                itemSet.put(String.valueOf(itemSet.size()), o);
            }
        }
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("ITEMSET", itemSet);
        return result;
    }

    private static String textAt(IEntry entry, String path) {
        EntryNode en = ((AbstractEntry) entry).getEntryNode(path);
        return en == null || en.getValue() == null ? null : AbstractEntry.toText(en.getValue());
    }

    /** Step path and number of entries of the steps the user performs, himself or by a role. */
    public ArrayList<String[]> getWflStepsForUser(String username) {
        ArrayList<String[]> steps = new ArrayList<String[]>();
        for (IWorkflowStep step : getWorkflow().getSteps()) {
            if (step.isUserPerformer(username)) {
                steps.add(new String[] { step.getName(), String.valueOf(getStepEntriesCount(new StepAtPath(step))) });
            }
        }
        return steps;
    }

    /** Step path and number of entries of the steps the role performs. */
    public ArrayList<String[]> getWflStepsForRole(String roleName) {
        return getStepsAndCountForAttributeValueAndRole(null, null, roleName);
    }

    /** Step path and number of entries with the value at the path (all entries when no path is given) of the steps the role performs. */
    public ArrayList<String[]> getStepsAndCountForAttributeValueAndRole(String attrPath, String value, String roleName) {
        ArrayList<String[]> steps = new ArrayList<String[]>();
        GenSecRolRole role = GenSecRolRoleTable.getByRoleName(null, roleName, companyId);
        for (IWorkflowStep step : getWorkflow().getSteps()) {
            if (role != null && step.getPerformers().stream().anyMatch(p -> p.getType() == WorkflowPerformerTypeEnum.ROLE_ENUM && p.getId() == role.getRoleId())) {
                int count = 0;
                for (Object o : (Iterable<?>) () -> getAllEntriesInStep(new StepAtPath(step)).getIterator()) {
                    if (attrPath == null || Objects.equals(value, textAt((IEntry) o, attrPath))) {
                        count++;
                    }
                }
                steps.add(new String[] { step.getName(), String.valueOf(count) });
            }
        }
        return steps;
    }

    /** The steps with their numbers of entries as XML. */
    public String getAccessibleStepsInfoInXML(ArrayList stepsAndCounts) {
        StringBuilder xml = new StringBuilder("<steps>");
        for (Object o : stepsAndCounts) {
            String[] s = (String[]) o;
            xml.append("<step><name>").append(escape(s[0])).append("</name><count>").append(s[1]).append("</count></step>");
        }
        return xml.append("</steps>").toString();
    }

    public String getItemsXMLInStep(String stepPath, ArrayList items, int max, ArrayList attrPaths, String dateFormat) {
        return getItemsXMLInStep(stepPath, new ArrayList<Object>(items.subList(0, Math.min(max, items.size()))), attrPaths, dateFormat);
    }

    /** The items (of the step) with their values at the paths as XML. */
    public String getItemsXMLInStep(String stepPath, ArrayList items, ArrayList attrPaths, String dateFormat) {
        StringBuilder xml = new StringBuilder("<items step=\"").append(escape(stepPath)).append("\">");
        for (Object o : items) {
            IEntry item = (IEntry) o;
            xml.append("<item pk=\"").append(escape(item.getPrimaryKey())).append("\">");
            for (Object path : attrPaths) {
                String text = textAt(item, (String) path);
                xml.append("<attribute path=\"").append(escape((String) path)).append("\">").append(text == null ? "" : escape(text)).append("</attribute>");
            }
            xml.append("</item>");
        }
        return xml.append("</items>").toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- what the events do

    private IEntry source(int srcId) {
        IContainer src = getSrcContainer();
        return catalogArea ? ((Catalog) src).getItemById(srcId) : ((CategoryTree) src).getCategory(srcId);
    }

    private void history(int entryId, String event, IWorkflowStep step, String comment) {
        IEntry entry = container.getEntryById(entryId);
        GenWflCehCollEntryHistory row = new GenWflCehCollEntryHistory(Database.get().newId(), name, getWorkflow().getName(),
                entry == null ? null : entry.getPrimaryKey(), event, step == null ? null : step.getName(),
                AustinContext.getCurrentContext().getSecurityContext().getUsername(), comment);
        Database.get().put(GenWflCehCollEntryHistory.class, row.getId(), row);
    }

    /** The source entry names this area among those it is checked out to, or no longer does. */
    private void markSource(IEntry source, boolean checkedOut) {
        Set<String> areas = new LinkedHashSet<String>(Arrays.asList(AbstractEntry.getColAreasForCollabInfo(source.getColAreaInfoString())));
        if (checkedOut) {
            areas.add(name);
        } else {
            areas.remove(name);
        }
        source.setColAreaInfoString(String.join(";", areas));
        if (catalogArea) {
            ((Item) source).setMemberVariableEntryInDBToMatchCurrentEntry();
        }
    }

    /** Copies of the source entries into the step (the initial step when none is given): primary key to the WorkEntryStateEnum db name. */
    public Map<String, String> checkout(int[] srcIds, IStepAtPath step, String comment) {
        return checkout(srcIds, step, comment, ColAreaEventTypeEnum.CHECKOUT_ENUM);
    }

    private Map<String, String> checkout(int[] srcIds, IStepAtPath step, String comment, ColAreaEventTypeEnum event) {
        Map<String, String> states = new LinkedHashMap<String, String>();
        for (int srcId : srcIds) {
            IEntry source = source(srcId);
            if (source == null) {
                continue;
            }
            if (entries.values().stream().anyMatch(e -> e.srcId == srcId)) {
                states.put(source.getPrimaryKey(), WorkEntryStateEnum.ALREADY_CHECKEDOUT_ENUM.db);
                continue;
            }
            int entryId = Database.get().newId();
            if (catalogArea) {
                ((Item) source).copyTo((Catalog) container, entryId).setMemberVariableEntryInDBToMatchCurrentEntry();
            } else {
                ((Category) source).copyTo((CategoryTree) container, entryId);
            }
            entries.put(entryId, new Entry(srcId));
            markSource(source, true);
            history(entryId, event.db, step.getStep(), comment);
            states.put(source.getPrimaryKey(), WorkEntryStateEnum.CHECKOUT_SUCCESSFUL_ENUM.db);
            enter(entryId, step.getStep(), comment);
        }
        return states;
    }

    /** An entry made in the area (already stored in its container) stands in the step. */
    public void addEntry(int entryId, IStepAtPath step) {
        entries.putIfAbsent(entryId, new Entry(-1));
        entries.get(entryId).reservedBy.putIfAbsent(step.getId(), 0);
        history(entryId, ColAreaEventTypeEnum.BEGIN_STEP_ENUM.db, step.getStep(), "");
    }

    /** The step begins its work on those of the entries that stand in it. */
    public void beginStep(int[] entryIds, IStepAtPath step, String comment) {
        for (int entryId : entryIds) {
            Entry e = entries.get(entryId);
            if (e != null && e.reservedBy.containsKey(step.getId())) {
                begin(entryId, step.getStep(), comment);
            }
        }
    }

    private void enter(int entryId, IWorkflowStep step, String comment) {
        Entry e = entries.get(entryId);
        if (e == null) {
            return;
        }
        e.reservedBy.put(step.getId(), 0);
        history(entryId, ColAreaEventTypeEnum.BEGIN_STEP_ENUM.db, step, comment);
        begin(entryId, step, comment);
    }

    /**
     * The step's script runs its IN function for the entry first. The initial and automated steps
     * pass the entry on at once by the exit value the script gave it (else their first one), the
     * success step checks it in, the failure step drops it; other steps keep it until it is moved on.
     */
    private void begin(int entryId, IWorkflowStep step, String comment) {
        WorkflowStepTypeEnum type = step.getStepType();
        FastIntObjectHashMap exitValues = runStepScript(step, new int[] { entryId }, "IN");
        if ((type == WorkflowStepTypeEnum.INITIAL_ENUM || type == WorkflowStepTypeEnum.AUTOMATED_ENUM) && !step.getExitValues().isEmpty()) {
            String exitValue = (String) exitValues.get(entryId);
            endStep(new int[] { entryId }, new StepAtPath(step), exitValue != null ? exitValue : step.getExitValues().get(0), comment);
        } else if (type == WorkflowStepTypeEnum.SUCCESS_ENUM) {
            checkin(entryId, step, comment);
        } else if (type == WorkflowStepTypeEnum.FAILURE_ENUM) {
            drop(new int[] { entryId }, comment);
        }
    }

    /**
     * The entries leave the step by the exit value for the steps it leads to (fixit: the fixit
     * step), after the step's script ran its OUT function for them; entries not in the step, or
     * with an exit value that leads nowhere, are left as they are.
     */
    public void endStep(int[] entryIds, IStepAtPath step, String exitValue, String comment) {
        IWorkflow workflow = getWorkflow();
        List<IWorkflowStep> next = new ArrayList<IWorkflowStep>();
        if (WorkflowStepExitValueEnum.FIXIT_ENUM.db.equals(exitValue)) {
            next.add(workflow.getFixitStep());
        } else {
            for (String stepName : step.getStep().getNextStepsForExitValue(exitValue)) {
                next.add(workflow.getStep(stepName));
            }
        }
        int[] leaving = next.isEmpty() ? new int[0] : Arrays.stream(entryIds).filter(i -> standsIn(i, step.getId())).toArray();
        runStepScript(step.getStep(), leaving, "OUT");
        for (int entryId : leaving) {
            Entry e = entries.get(entryId);
            e.reservedBy.remove(step.getId());
            e.deadlines.remove(step.getId());
            history(entryId, ColAreaEventTypeEnum.END_STEP_ENUM.db, step.getStep(), exitValue);
            for (IWorkflowStep n : next) {
                enter(entryId, n, comment);
            }
        }
    }

    /** Runs a function ("IN", "OUT") of the step's script, when it has one, for the entries: the exit values they leave by (the step's first, unless the script gave another), by id. */
    private FastIntObjectHashMap runStepScript(IWorkflowStep step, int[] entryIds, String function) {
        FastIntObjectHashMap exitValues = new FastIntObjectHashMap();
        Script script = step.getScriptPath() == null || entryIds.length == 0 ? null : Script.getScriptFromDocstore(null, step.getScriptPath(), false);
        if (script != null) {
            String defaultExitValue = step.getExitValues().isEmpty() ? null : step.getExitValues().get(0);
            for (int entryId : entryIds) {
                exitValues.put(entryId, defaultExitValue);
            }
            HashMap<String, Object> context = new HashMap<String, Object>();
            context.put(ScriptContextEnum.CURRENT_COLAREA_ENUM.db, this);
            context.put(ScriptContextEnum.CURRENT_WORKFLOW_ENUM.db, getWorkflow());
            context.put(ScriptContextEnum.CURRENT_WORKFLOW_STEP_ENUM.db, step);
            context.put(ScriptContextEnum.CURRENT_WORKFLOW_STEPPATH_ENUM.db, step.getName());
            context.put(ScriptContextEnum.EXIT_VALUES_ENUM.db, exitValues);
            context.put(ScriptContextEnum.DEFAULT_EXIT_VALUE_ENUM.db, defaultExitValue);
            context.put(ScriptContextEnum.SCRIPT_EXIT_POINT_METHOD_ENUM.db, function);
            context.put(ScriptContextEnum.OUT_ENUM.db, new PrintWriter(System.out, true));
            context.put(ScriptContextEnum.ERR_ENUM.db, new PrintWriter(System.err, true));
            script.setExitPoint(context, Script.newExitPoint(Script.WORKFLOW_STEP));
            ArrayList<Object> entrySets = new ArrayList<Object>();
            entrySets.add(set(entryIds));
            script.run(function, context, entrySets);
        }
        return exitValues;
    }

    /** The entry's values go to its source entry (a new one when it was made in the area) and it leaves the area; an entry the source refuses goes to the fixit step. */
    private void checkin(int entryId, IWorkflowStep step, String comment) {
        Entry e = entries.get(entryId);
        IEntry back = copyBack(entryId, e.srcId);
        if (back == null) {
            e.reservedBy.remove(step.getId());
            enter(entryId, getWorkflow().getFixitStep(), comment);
            return;
        }
        history(entryId, ColAreaEventTypeEnum.CHECKIN_ENUM.db, step, comment);
        remove(entryId);
    }

    /** Puts the values of the area's entry into its source entry and saves it; null when the source refuses them. */
    private IEntry copyBack(int entryId, int srcId) {
        EntryValidationErrors errors = new EntryValidationErrors();
        if (catalogArea) {
            Item work = (Item) container.getEntryById(entryId);
            Catalog src = (Catalog) getSrcContainer();
            IEntry old = srcId < 0 ? null : src.getItemById(srcId);
            Item back = work.copyTo(src, srcId);
            back.setColAreaInfoString(old == null ? null : old.getColAreaInfoString());
            back.toDB(srcId < 0 ? DatabaseActionEnum.INSERT_ENUM : DatabaseActionEnum.UPDATE_ENUM, errors, SaveEventTypeEnum.OTHER_ENUM);
            if (errors.hasErrors()) {
                return null;
            }
            markSource(back, false);
            return back;
        }
        CategoryTree src = (CategoryTree) getSrcContainer();
        Category back = ((Category) container.getEntryById(entryId)).copyTo(src, srcId);
        src.toDB(2, errors, SaveEventTypeEnum.OTHER_ENUM);
        if (errors.hasErrors()) {
            return null;
        }
        markSource(back, false);
        return back;
    }

    /** The entries' values go to their source entries; they stay in the area. */
    public void interimCheckin(int[] entryIds, IStepAtPath step, String comment) {
        for (int entryId : entryIds) {
            Entry e = entries.get(entryId);
            if (e != null && e.srcId >= 0 && copyBack(entryId, e.srcId) != null) {
                markSource(source(e.srcId), true);
                history(entryId, ColAreaEventTypeEnum.INTERIM_CHECKIN_ENUM.db, step.getStep(), comment);
            }
        }
    }

    /** The entries leave the area unchanged; their sources are no longer checked out to it. */
    public void drop(int[] entryIds, String comment) {
        for (int entryId : entryIds) {
            Entry e = entries.get(entryId);
            if (e != null) {
                history(entryId, ColAreaEventTypeEnum.DROP_ENUM.db, null, comment);
                IEntry source = e.srcId < 0 ? null : source(e.srcId);
                if (source != null) {
                    markSource(source, false);
                }
                remove(entryId);
            }
        }
    }

    private void remove(int entryId) {
        entries.remove(entryId);
        IEntry work = container.getEntryById(entryId);
        if (work instanceof Item) {
            ((Item) work).toDB(DatabaseActionEnum.DELETE_ENUM, new EntryValidationErrors(), SaveEventTypeEnum.DELETE_ENUM);
        } else if (work instanceof Category) {
            ((Category) work).delete();
        }
    }

    /** The entries leave this area for the step of another area of the company (checked out from the same source). */
    public void moveTo(int[] entryIds, String areaName, IStepAtPath step, String comment) {
        CollaborationArea other = (CollaborationArea) new WorkflowMgr(companyId).getCollaborationAreaByName(areaName);
        for (int entryId : entryIds) {
            Entry e = entries.get(entryId);
            if (e == null || e.srcId < 0) {
                continue;
            }
            drop(new int[] { entryId }, comment);
            other.checkout(new int[] { e.srcId }, step, comment, ColAreaEventTypeEnum.MOVETOOTHERCOLLABORATIONAREA_ENUM);
        }
    }

    /** Whether the entries stand in the step and the other area exists and works on the same source. */
    public boolean canMoveTo(int[] entryIds, String areaName, IStepAtPath step) {
        CollaborationArea other = (CollaborationArea) new WorkflowMgr(companyId).getCollaborationAreaByName(areaName);
        return other != null && other.srcContainerId == srcContainerId && other.catalogArea == catalogArea
                && Arrays.stream(entryIds).allMatch(i -> entries.containsKey(i) && entries.get(i).reservedBy.containsKey(step.getId()));
    }

    /** The entries are reserved in the step for the user; one reserved by somebody else stays his. */
    public FastIntObjectHashMap reserve(int[] entryIds, IStepAtPath step, int userId, String comment) {
        FastIntObjectHashMap states = new FastIntObjectHashMap();
        for (int entryId : entryIds) {
            Entry e = entries.get(entryId);
            if (e == null || !e.reservedBy.containsKey(step.getId())) {
                continue;
            }
            int holder = e.reservedBy.get(step.getId());
            if (holder != 0 && holder != userId) {
                states.put(entryId, WorkEntryStateEnum.ENTRY_LOCKED_ENUM);
                continue;
            }
            e.reservedBy.put(step.getId(), userId);
            history(entryId, ColAreaEventTypeEnum.RESERVE_ENUM.db, step.getStep(), comment);
            states.put(entryId, WorkEntryStateEnum.RESERVE_SUCCESSFUL_ENUM);
        }
        return states;
    }

    /** The entries are no longer reserved in the step. */
    public FastIntObjectHashMap release(int[] entryIds, IStepAtPath step, String comment) {
        FastIntObjectHashMap states = new FastIntObjectHashMap();
        for (int entryId : entryIds) {
            Entry e = entries.get(entryId);
            if (e != null && e.reservedBy.getOrDefault(step.getId(), 0) != 0) {
                e.reservedBy.put(step.getId(), 0);
                history(entryId, ColAreaEventTypeEnum.RELEASE_ENUM.db, step.getStep(), comment);
                states.put(entryId, WorkEntryStateEnum.RELEASE_SUCCESSFUL_ENUM);
            }
        }
        return states;
    }
}
