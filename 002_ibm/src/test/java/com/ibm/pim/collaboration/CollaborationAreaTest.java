/*
 * Exercises item and category collaboration areas against a spec, catalog, workflow and area built
 * afresh before each test. A nanoTime suffix makes the names differ on every setUp. Items are
 * checked out into an area, edited as collaboration items and moved through the Review step by
 * exit values. The source catalog only changes once ApiTestHelper.processPendingWorkflowEvents
 * handles the queued moves. Other tests cover step timeouts, recategorization hierarchies,
 * reservation by performers, dropping and rejecting, a category area, and an automated step driven
 * by StampStep.
 */
package com.ibm.pim.collaboration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ccd.api.ApiTestHelper;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.Context;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.docstore.Document;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.spec.PrimarySpec;
import com.ibm.pim.spec.Spec;
import com.ibm.pim.workflow.Workflow;
import com.ibm.pim.workflow.WorkflowStep;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CollaborationAreaTest
{
    private Context ctx;
    private Catalog catalog;
    private Workflow workflow;
    private ItemCollaborationArea area;

    /** A catalog of two items and an area whose workflow sends checked-out items to a review step. */
    @BeforeEach
    void setUp() throws Exception
    {
        // The suffix keeps each setUp's spec, hierarchy, catalog, workflow and area names apart
        // from those of earlier tests in the same store.
        String n = String.valueOf(System.nanoTime());
        ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        PrimarySpec spec = (PrimarySpec) ctx.getSpecManager().createSpec("Part" + n, Spec.Type.PRIMARY_SPEC);
        // Attribute paths are the spec name, a slash and the attribute name, for example
        // Part123/name. name() rebuilds that path from the catalog's spec.
        spec.createAttributeDefinition("Part" + n + "/sku", 0);
        spec.createAttributeDefinition("Part" + n + "/name", 1);
        // sku is the primary key, so item.setPrimaryKey fills it, and getItemByPrimaryKey("P-1")
        // later finds the item by that value.
        spec.setPrimaryKey("Part" + n + "/sku");
        spec.save();
        Hierarchy hierarchy = ctx.getHierarchyManager().createHierarchy(spec, "Lines" + n);
        hierarchy.save();
        catalog = ctx.getCatalogManager().createCatalog(spec, "Parts" + n, hierarchy);
        catalog.save();
        for (String[] kv : new String[][] { { "P-1", "Anvil" }, { "P-2", "Bolt" } }) {
            Item item = catalog.createItem();
            item.setPrimaryKey(kv[0]);
            item.setAttributeValue("Part" + n + "/name", kv[1]);
            // Each seed item is expected to save with a null result.
            assertNull(item.save());
        }

        workflow = ctx.getWorkflowManager().createItemWorkflow("Review" + n, "items are reviewed");
        WorkflowStep review = workflow.addStep("Review", "check the name", WorkflowStep.Type.MODIFY_STEP);
        // The initial step's SUCCESS exit leads to Review, so a checked-out item lands there. The
        // tests below count it there.
        workflow.getInitialStep().setNextStep("SUCCESS", review);
        // APPROVED ends at the success step, where the edited item is checked back into the
        // catalog. REJECTED ends at the failure step, which leaves the source as it was.
        review.setNextStep("APPROVED", workflow.getSuccessStep());
        review.setNextStep("REJECTED", workflow.getFailureStep());
        workflow.save();

        area = ctx.getCollaborationAreaManager().createItemCollaborationArea("Area" + n, workflow, catalog);
        area.save();
    }

    private String name()
    {
        // Rebuilt on each call from the catalog's spec, so it matches the Part<suffix>/name path
        // created in setUp.
        return catalog.getSpec().getName() + "/name";
    }

    @Test
    void aStepTimeoutIsClearedAndRecategorizationHierarchiesComeFromAPlainList()
    {
        WorkflowStep review = workflow.getStep("Review");
        review.setTimeoutDuration(60);
        assertEquals(60, review.getTimeoutDuration());
        review.setTimeoutDuration(-1);
        // A negative timeout is read back as 0.
        assertEquals(0, review.getTimeoutDuration());

        Hierarchy lines = catalog.getPrimaryHierarchy();
        // A plain List is enough. The workflow is then fetched again by name, which checks that
        // the hierarchy survives save and reload.
        workflow.setHierarchiesForRecategorization(List.of(lines));
        workflow.save();
        assertEquals(List.of(lines.getName()), ctx.getWorkflowManager().getWorkflow(workflow.getName())
                .getHierarchiesForRecategorization().stream().map(Hierarchy::getName).toList());
    }

    @Test
    void checkedOutItemIsEditedReservedAndCheckedInWhenApproved()
    {
        assertTrue(workflow.validate());
        // Returns the status once checkout finishes. Only then are the isCheckedOut flag and the
        // Review count of 1 checked.
        assertEquals(CheckoutStatus.CHECKOUT_SUCCESSFUL, area.checkoutAndWaitForStatus(catalog.getItemByPrimaryKey("P-1")));
        assertTrue(catalog.getItemByPrimaryKey("P-1").isCheckedOut());

        CollaborationStep review = area.getStep("Review");
        assertEquals(1, review.getNumberOfObjects());
        CollaborationItem item = area.getCheckedOutItem("P-1");
        item.setAttributeValue(name(), "Anvil Mk2");
        // The edit is saved on the area copy only. The catalog item keeps Anvil until the approved
        // move is processed.
        assertNull(item.save());
        assertTrue(review.reserve(item));
        assertTrue(item.isReserved(review));
        assertTrue(review.release(item));

        // The fourth argument is a comment for the move. Moving returns true even though the
        // checkin happens only after the events are processed.
        assertTrue(area.moveToNextStep(item, review, "APPROVED", "looks good"));
        assertEquals("Anvil", catalog.getItemByPrimaryKey("P-1").getAttributeValue(name()), "moved on only once the events are handled");
        ApiTestHelper.processPendingWorkflowEvents();

        // After approval, the area holds no checked-out items and the source item is free again
        // with the edited name.
        assertEquals(0, area.getNumberOfCheckedOutItems());
        assertFalse(catalog.getItemByPrimaryKey("P-1").isCheckedOut());
        assertEquals("Anvil Mk2", catalog.getItemByPrimaryKey("P-1").getAttributeValue(name()));
    }

    @Test
    void anItemMadeInTheAreaGoesToTheSourceCatalogOnlyWhenApproved()
    {
        // Fetching by name returns an area equal to this one, which only holds once save has given
        // it an id.
        assertEquals(area, ctx.getCollaborationAreaManager().getCollaborationArea(area.getName()), "a saved area has its id");

        CollaborationItem made = area.createCollaborationItem("P-9");
        made.setAttributeValue(name(), "Chisel");
        // A new item starts with no organizations mapped.
        assertTrue(made.getOrganizationsMappedTo().isEmpty());
        assertTrue(area.addIntoCollaborationArea(made));
        ApiTestHelper.processPendingWorkflowEvents();
        // Adding and processing events puts P-9 into Review but writes nothing to the catalog yet.
        assertNull(catalog.getItemByPrimaryKey("P-9"));
        assertEquals(1, area.getStep("Review").getNumberOfObjects());

        // getCheckedOutItem finds the item made in the area by its key, just as for checked-out
        // catalog items.
        area.moveToNextStep(area.getCheckedOutItem("P-9"), area.getStep("Review"), "APPROVED");
        ApiTestHelper.processPendingWorkflowEvents();
        assertEquals("Chisel", catalog.getItemByPrimaryKey("P-9").getAttributeValue(name()));
    }

    @Test
    void droppedRejectedAndStrandedItemsLeaveTheSourceUnchanged()
    {
        Item source = catalog.getItemByPrimaryKey("P-2");
        // checkout without waiting queues the work, so events are processed before the second
        // checkout, which then reports ALREADY_CHECKEDOUT.
        area.checkout(source);
        ApiTestHelper.processPendingWorkflowEvents();
        assertEquals(CheckoutStatus.ALREADY_CHECKEDOUT, area.checkoutAndWaitForStatus(source));
        CollaborationStep review = area.getStep("Review");

        CollaborationItem item = area.getCheckedOutItem("P-2");
        item.setAttributeValue(name(), "Bolt Mk2");
        // Bolt Mk2 is saved only on the area copy. The assertions after drop show it never reaches
        // the catalog.
        item.save();
        area.moveToNextStep(item, review, "NO_SUCH_EXIT");
        ApiTestHelper.processPendingWorkflowEvents();
        assertEquals(1, review.getNumberOfObjects(), "an exit value that leads nowhere moves nothing");

        // Dropping empties the area and frees the source, discarding the saved edit.
        area.drop(item);
        ApiTestHelper.processPendingWorkflowEvents();
        assertEquals(0, area.getNumberOfCheckedOutItems());
        assertFalse(catalog.getItemByPrimaryKey("P-2").isCheckedOut());
        assertEquals("Bolt", catalog.getItemByPrimaryKey("P-2").getAttributeValue(name()));

        // After the drop the same source can be checked out again, giving a new area copy for the
        // rejection case.
        area.checkoutAndWaitForStatus(source);
        item = area.getCheckedOutItem("P-2");
        item.setAttributeValue(name(), "Bolt Mk3");
        item.save();
        // REJECTED leads to the failure step. The area empties but the source keeps Bolt, not Bolt
        // Mk3.
        area.moveToNextStep(item, review, "REJECTED");
        ApiTestHelper.processPendingWorkflowEvents();
        assertEquals(0, area.getNumberOfCheckedOutItems());
        assertEquals("Bolt", catalog.getItemByPrimaryKey("P-2").getAttributeValue(name()));
    }

    @Test
    void reservingForAUserNeedsHimAmongThePerformersOfTheStep()
    {
        area.checkoutAndWaitForStatus(catalog.getItemByPrimaryKey("P-1"));
        CollaborationStep review = area.getStep("Review");
        CollaborationItem item = area.getCheckedOutItem("P-1");

        // The current user is not yet a performer of the Review step, so reserving for him throws.
        assertThrows(PIMInternalException.class, () -> review.reserve(item, "", ctx.getCurrentUser()));
        // Adding him as a performer is what lets the same call succeed on the next line.
        review.getWorkflowStep().addPerformer(ctx.getCurrentUser());
        assertTrue(review.reserve(item, "", ctx.getCurrentUser()));
        assertEquals(ctx.getCurrentUser(), review.getUserWhoReserved(item));
        // Once the item is reserved for a user, the one-argument reserve is refused with
        // UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class, () -> review.reserve(item));
    }

    @Test
    void aCategoryCheckedOutToACategoryAreaIsCheckedInWithItsNewValue() throws Exception
    {
        String n = String.valueOf(System.nanoTime());
        PrimarySpec spec = (PrimarySpec) ctx.getSpecManager().createSpec("Shelf" + n, Spec.Type.PRIMARY_SPEC);
        spec.createAttributeDefinition("Shelf" + n + "/code", 0);
        spec.createAttributeDefinition("Shelf" + n + "/label", 1);
        spec.setPrimaryKey("Shelf" + n + "/code");
        spec.save();
        Hierarchy shelves = ctx.getHierarchyManager().createHierarchy(spec, "Shelves" + n);
        shelves.save();
        // The category Books is looked up later by the path "Books" once checkin is done.
        com.ibm.pim.hierarchy.category.Category books = shelves.createCategory("", "/", "Books");
        books.setAttributeValue("Shelf" + n + "/label", "old");
        shelves.save();

        Workflow flow = ctx.getWorkflowManager().createCategoryWorkflow("Shelf review" + n, "categories are reviewed");
        WorkflowStep check = flow.addStep("Check", "check the label", WorkflowStep.Type.MODIFY_STEP);
        flow.getInitialStep().setNextStep("SUCCESS", check);
        check.setNextStep("DONE", flow.getSuccessStep());
        flow.save();
        CategoryCollaborationArea shelfArea = ctx.getCollaborationAreaManager().createCategoryCollaborationArea("Shelf area" + n, flow, shelves);
        shelfArea.save();

        // The key is taken from the source category before checkout, because the area copy is
        // found by it.
        String key = books.getPrimaryKey();
        assertEquals(CheckoutStatus.CHECKOUT_SUCCESSFUL, shelfArea.checkoutAndWaitForStatus(books));
        CollaborationCategory copy = shelfArea.getCheckedOutCategory(key);
        copy.setAttributeValue("Shelf" + n + "/label", "new");
        // DONE leads straight to the success step, so processing the events checks the category in
        // with the label "new".
        shelfArea.moveToNextStep(copy, shelfArea.getStep("Check"), "DONE");
        ApiTestHelper.processPendingWorkflowEvents();

        // The hierarchy is fetched again through the manager, so the value read is the checked-in
        // one and not the in-memory category.
        com.ibm.pim.hierarchy.category.Category read = ctx.getHierarchyManager().getHierarchy("Shelves" + n).getCategoryByPath("Books");
        assertEquals("new", read.getAttributeValue("Shelf" + n + "/label"));
        assertFalse(read.isCheckedOut());
    }

    @Test
    void anAutomatedStepRunsItsScriptAndMovesEachItemByTheExitValueItGave() throws Exception
    {
        String n = String.valueOf(System.nanoTime());
        Document script = ctx.getDocstoreManager().createAndPersistDocument("/scripts/workflow/stamp" + n);
        script.setContent("japi:///" + StampStep.class.getName() + ".class");
        Workflow flow = ctx.getWorkflowManager().createItemWorkflow("Stamping" + n, "items are stamped");
        WorkflowStep stamp = flow.addStep("Stamp", "stamp the name", WorkflowStep.Type.AUTOMATED_STEP);
        stamp.setStepScript(script);
        flow.getInitialStep().setNextStep("SUCCESS", stamp);
        stamp.setNextStep("DONE", flow.getSuccessStep());
        // Items without a name leave by NO_NAME into the fixit step rather than to success.
        stamp.setNextStep("NO_NAME", flow.getFixit());
        flow.save();
        ItemCollaborationArea stamping = ctx.getCollaborationAreaManager().createItemCollaborationArea("Stamping" + n, flow, catalog);
        stamping.save();
        Item nameless = catalog.createItem();
        nameless.setPrimaryKey("P-3");
        // P-3 is saved with no name value, so StampStep gives it the NO_NAME exit.
        nameless.save();

        // No processPendingWorkflowEvents call follows. The assertions below expect the step's
        // moves to be done once these checkouts return.
        stamping.checkoutAndWaitForStatus(catalog.getItemByPrimaryKey("P-1"));
        stamping.checkoutAndWaitForStatus(catalog.getItemByPrimaryKey("P-3"));

        assertEquals("Anvil (stamped)", catalog.getItemByPrimaryKey("P-1").getAttributeValue(name()));
        assertFalse(catalog.getItemByPrimaryKey("P-1").isCheckedOut());
        // Only P-3 ends up in the fixit step. P-1 went through DONE and was checked in stamped.
        assertEquals(1, stamping.getStep(flow.getFixit().getName()).getNumberOfObjects());
    }
}
