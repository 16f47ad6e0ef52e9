// Stand-in for the product server core: a step of a workflow, with its type, its exit values and
// the steps each exit value leads to, its performers, deadline, notifications, script, flags and
// the attribute groups shown on its screens ("<catalog view>:<sub view id>" to the groups with
// their access, 'E' editable, 'V' viewable, 'R' required).
package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.enums.gen.CatalogViewEnum;
import com.ibm.ccd.common.enums.gen.WorkflowPerformerTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.gendb.GenSecUrmUserRoleMap;
import com.ibm.ccd.content.common.CtgSubView;
import com.ibm.ccd.content.common.CtgView;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.common.WorkflowDeadline;
import com.ibm.ccd.workflow.common.WorkflowPerformer;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps a step's settings in memory; its id is drawn from the Database when it is built, and only
 * a step of the initial type starts with addEntriesFlag set. Exit values live in a list, and each
 * maps to a set of step names that Workflow.isValid reads. addExitValue gives a new exit value an
 * empty set, while setNextStepsForExitValue acts only on an exit value already held and trims each
 * name. Attribute groups are kept per screen key, each group with one access character, so setting
 * a group under one access replaces any other access it had on that screen. The getters that take
 * no screen read the item edit sub view with id 0. isUserPerformer finds the user by name in the
 * workflow's company and matches user performers by id, or role performers through the user-role
 * map.
 */
public class AbstractStep implements IWorkflowStep, Serializable {
    private final Workflow workflow;
    private final int id;
    private final String type;
    private final String name;
    private String desc;
    private final List<String> exitValues = new ArrayList<String>();
    private final Map<String, HashSet<String>> nextSteps = new LinkedHashMap<String, HashSet<String>>();
    private ArrayList<WorkflowPerformer> performers = new ArrayList<WorkflowPerformer>();
    private WorkflowDeadline deadline;
    private String deadlineNotifications;
    private String entryNotifications;
    private String scriptPath;
    private boolean addEntriesFlag;
    private boolean reserveEntriesFlag;
    private boolean recategorizeFlag;
    private final HashMap<String, Boolean> locationAvailabilities = new HashMap<String, Boolean>();
    private final Map<String, LinkedHashMap<IAttrGroup, Character>> attrGroups = new HashMap<String, LinkedHashMap<IAttrGroup, Character>>();

    public AbstractStep(Workflow workflow, WorkflowStepTypeEnum type, String name) {
        this.workflow = workflow;
        this.id = Database.get().newId();
        this.type = type.db;
        this.name = name;
        this.addEntriesFlag = type == WorkflowStepTypeEnum.INITIAL_ENUM;
    }

    /** The step of a workflow with the given id, or null. */
    public static IWorkflowStep getById(IWorkflow workflow, int stepId) {
        for (IWorkflowStep step : workflow.getSteps()) {
            if (step.getId() == stepId) {
                return step;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public WorkflowStepTypeEnum getStepType() {
        return WorkflowStepTypeEnum.getEnumFromDbName(type);
    }

    public IWorkflow getWorkflow() {
        return workflow;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<String> getExitValues() {
        return new ArrayList<String>(exitValues);
    }

    public void addExitValue(String exitValue) {
        if (!exitValues.contains(exitValue)) {
            exitValues.add(exitValue);
            nextSteps.put(exitValue, new HashSet<String>());
        }
    }

    public void removeExitValue(String exitValue) {
        exitValues.remove(exitValue);
        nextSteps.remove(exitValue);
    }

    /** Exit value to the names of the steps it leads to. */
    public Map<String, HashSet<String>> getNextSteps() {
        return new LinkedHashMap<String, HashSet<String>>(nextSteps);
    }

    public Set<String> getNextStepsForExitValue(String exitValue) {
        HashSet<String> next = nextSteps.get(exitValue);
        return next == null ? new HashSet<String>() : new HashSet<String>(next);
    }

    /** The exit value leads to these steps from now on; it is added first when asked. */
    public void setNextStepsForExitValue(String exitValue, Set stepNames, boolean addExitValue) {
        if (addExitValue) {
            addExitValue(exitValue);
        }
        if (exitValues.contains(exitValue)) {
            HashSet<String> next = new HashSet<String>();
            for (Object stepName : stepNames) {
                next.add(Workflow.normalizedWorkflowStepName((String) stepName));
            }
            nextSteps.put(exitValue, next);
        }
    }

    public ArrayList<WorkflowPerformer> getPerformers() {
        return new ArrayList<WorkflowPerformer>(performers);
    }

    public void setPerformers(ArrayList performers) {
        this.performers = new ArrayList<WorkflowPerformer>(performers);
    }

    /** Whether the user of the company is a performer of the step, himself or by one of his roles. */
    public boolean isUserPerformer(String username) {
        GenSecScuUser user = GenSecScuUserTable.getByUserCompany(null, username, (workflow).getCompanyId());
        if (user == null) {
            return false;
        }
        for (WorkflowPerformer p : performers) {
            if (p.getType() == WorkflowPerformerTypeEnum.USER_ENUM && p.getId() == user.getUserId()) {
                return true;
            }
            if (p.getType() == WorkflowPerformerTypeEnum.ROLE_ENUM && Database.get().first(GenSecUrmUserRoleMap.class,
                    m -> m.getUserId() == user.getUserId() && m.getRoleId() == p.getId()) != null) {
                return true;
            }
        }
        return false;
    }

    public WorkflowDeadline getDeadline() {
        return deadline;
    }

    public void setDeadline(WorkflowDeadline deadline) {
        this.deadline = deadline;
    }

    public String getDeadlineNotifications() {
        return deadlineNotifications;
    }

    public void setDeadlineNotifications(String notifications) {
        this.deadlineNotifications = notifications;
    }

    public String getEntryNotifications() {
        return entryNotifications;
    }

    public void setEntryNotifications(String notifications) {
        this.entryNotifications = notifications;
    }

    public String getScriptPath() {
        return scriptPath;
    }

    public void setScriptPath(String scriptPath) {
        this.scriptPath = scriptPath;
    }

    /** Where the step's script is kept when none is set: the docstore folder of the workflow. */
    public String getDefaultScriptPath() {
        return "/scripts/workflow/" + workflow.getName() + "/" + name;
    }

    public boolean getAddEntriesFlag() {
        return addEntriesFlag;
    }

    public void setAddEntriesFlag(boolean flag) {
        this.addEntriesFlag = flag;
    }

    public boolean getReserveEntriesFlag() {
        return reserveEntriesFlag;
    }

    public void setReserveEntriesFlag(boolean flag) {
        this.reserveEntriesFlag = flag;
    }

    public boolean getRecategorizeFlag() {
        return recategorizeFlag;
    }

    public void setRecategorizeFlag(boolean flag) {
        this.recategorizeFlag = flag;
    }

    /** Hierarchy id (as a string) to whether the availability of entries in it may be changed. */
    public HashMap<String, Boolean> getLocationHierarchyAvailabilities() {
        return new HashMap<String, Boolean>(locationAvailabilities);
    }

    public boolean getAvailabilityForLocationHierarchy(int hierarchyId) {
        return Boolean.TRUE.equals(locationAvailabilities.get(String.valueOf(hierarchyId)));
    }

    public void setAvailabilityForLocationHierarchy(int hierarchyId, boolean modifiable) {
        locationAvailabilities.put(String.valueOf(hierarchyId), modifiable);
    }

    private static String key(CtgSubView subView) {
        return subView.getType().db + ":" + subView.getId();
    }

    private static final CtgSubView ITEM_EDIT = new CtgSubView(CatalogViewEnum.ITEM_EDIT_ENUM, 0);

    private ArrayList<IAttrGroup> groups(CtgSubView subView, char access) {
        ArrayList<IAttrGroup> found = new ArrayList<IAttrGroup>();
        Map<IAttrGroup, Character> onView = attrGroups.get(key(subView));
        if (onView != null) {
            onView.forEach((group, a) -> {
                if (a == access) {
                    found.add(group);
                }
            });
        }
        return found;
    }

    private void setGroups(CtgSubView subView, ArrayList groups, char access) {
        LinkedHashMap<IAttrGroup, Character> onView = attrGroups.computeIfAbsent(key(subView), k -> new LinkedHashMap<IAttrGroup, Character>());
        onView.values().removeIf(a -> a == access);
        for (Object group : groups) {
            onView.put((IAttrGroup) group, access);
        }
    }

    /** The groups of one screen with their access, in place of those it had. */
    public void setAttributeGroups(CtgSubView subView, IAttrGroup[] groups, char[] access) {
        LinkedHashMap<IAttrGroup, Character> onView = new LinkedHashMap<IAttrGroup, Character>();
        for (int i = 0; i < groups.length; i++) {
            onView.put(groups[i], access[i]);
        }
        attrGroups.put(key(subView), onView);
    }

    public ArrayList<IAttrGroup> getEditableAttributeGroups() {
        return groups(ITEM_EDIT, 'E');
    }

    public ArrayList<IAttrGroup> getEditableAttributeGroups(CtgSubView subView) {
        return groups(subView, 'E');
    }

    public void setEditableAttributeGroups(CtgSubView subView, ArrayList groups) {
        setGroups(subView, groups, 'E');
    }

    public ArrayList<IAttrGroup> getViewableAttributeGroups() {
        return groups(ITEM_EDIT, 'V');
    }

    public ArrayList<IAttrGroup> getViewableAttributeGroups(CtgSubView subView) {
        return groups(subView, 'V');
    }

    public void setViewableAttributeGroups(CtgSubView subView, ArrayList groups) {
        setGroups(subView, groups, 'V');
    }

    public ArrayList<IAttrGroup> getRequiredAttributeGroups() {
        return groups(ITEM_EDIT, 'R');
    }

    public ArrayList<IAttrGroup> getRequiredAttributeGroups(CtgSubView subView) {
        return groups(subView, 'R');
    }

    public void setRequiredAttributeGroups(CtgSubView subView, ArrayList groups) {
        setGroups(subView, groups, 'R');
    }

    /** The step's views of the entries of its screens, by "<catalog view>:<sub view id>". */
    public HashMap<String, CtgView> getViews() {
        HashMap<String, CtgView> views = new HashMap<String, CtgView>();
        attrGroups.forEach((k, onView) -> views.put(k, CtgView.ofStep(k, onView)));
        return views;
    }
}
