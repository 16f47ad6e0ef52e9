/*
 * Checks how PIM contexts are obtained and used. It covers direct login with user, password and
 * company, transactions with savepoints, and web-service login from the credentials of a SOAP
 * message context that the Engine helper binds to the current thread. After each test the binding
 * and the soap_user and soap_company system properties are cleared, so one test's login source
 * does not carry over to the next.
 */
package com.ibm.pim.context;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.pim.common.exceptions.PIMAlreadyInTransactionException;
import com.ibm.pim.common.exceptions.PIMAuthenticationException;
import com.ibm.pim.spec.PrimarySpec;
import com.ibm.pim.spec.Spec;
import com.ibm.pim.spec.SpecManager;

import org.apache.axis.MessageContext;
import org.apache.axis.server.AxisServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ContextLoginTest
{
    /** Binds a SOAP message context to this thread, as the Axis engine does for a request. */
    static class Engine extends AxisServer
    {
        static void bind(String username, String password)
        {
            MessageContext message = new MessageContext(null);
            message.setUsername(username);
            message.setPassword(password);
            // Binds the message to the current thread. PIMWebServicesContextFactory reads its
            // username and password from there.
            setCurrentMessageContext(message);
        }

        static void unbind()
        {
            setCurrentMessageContext(null);
        }
    }

    @AfterEach
    void unbind()
    {
        Engine.unbind();
        System.clearProperty("soap_user");
        System.clearProperty("soap_company");
    }

    /**
     * Saves a spec with a single key attribute, so its presence through getSpec(name) shows
     * whether the surrounding transaction kept it.
     */
    private static void saveSpec(SpecManager specs, String name)
    {
        PrimarySpec spec = (PrimarySpec) specs.createSpec(name, Spec.Type.PRIMARY_SPEC);
        spec.createAttributeDefinition(name + "/key", 0);
        spec.setPrimaryKey(name + "/key");
        spec.save();
    }

    @Test
    void aUserLogsInAndWorkIsKeptOrUndoneByTransactionsAndSavepoints() throws Exception
    {
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        // getContext also makes the new context the current one.
        assertSame(ctx, PIMContextFactory.getCurrentContext());
        assertEquals("Admin", ctx.getCurrentUser().getUserName());
        SpecManager specs = ctx.getSpecManager();

        ctx.startTransaction();
        // A second startTransaction inside an open one is refused rather than nested.
        assertThrows(PIMAlreadyInTransactionException.class, ctx::startTransaction);
        saveSpec(specs, "Kept");
        // The savepoint is set after Kept is saved, so rolling back to it undoes only Dropped. The
        // commit then keeps Kept.
        String savepoint = ctx.setSavepoint();
        saveSpec(specs, "Dropped");
        ctx.rollbackToSavepoint(savepoint);
        ctx.commit();
        assertNotNull(specs.getSpec("Kept"));
        assertNull(specs.getSpec("Dropped"));

        ctx.startTransaction();
        saveSpec(specs, "Undone");
        // rollback ends the transaction and undoes Undone, while Kept from the earlier commit
        // stays.
        ctx.rollback();
        assertFalse(ctx.inTransaction());
        assertNull(specs.getSpec("Undone"));
        assertNotNull(specs.getSpec("Kept"));
    }

    @Test
    void wrongPasswordUnknownUserAndUnknownCompanyAreRefused()
    {
        // Wrong password, unknown user and unknown company are all refused with the same exception
        // type.
        assertThrows(PIMAuthenticationException.class, () -> PIMContextFactory.getContext("Admin", "wrong", "trigo"));
        assertThrows(PIMAuthenticationException.class, () -> PIMContextFactory.getContext("Nobody", "trinitron", "trigo"));
        assertThrows(PIMAuthenticationException.class, () -> PIMContextFactory.getContext("Admin", "trinitron", "nowhere"));
    }

    @Test
    void aWebServiceLogsInWithTheCredentialsOfTheSoapMessage() throws Exception
    {
        // The SOAP username carries the company after an @ sign, and the password is separate.
        Engine.bind("Admin@trigo", "trinitron");
        Context ctx = PIMWebServicesContextFactory.getContext();
        assertEquals("Admin", ctx.getCurrentUser().getUserName());
        assertSame(ctx, PIMContextFactory.getCurrentContext());

        Engine.bind("Admin@trigo", "wrong");
        assertThrows(PIMAuthenticationException.class, PIMWebServicesContextFactory::getContext);
        // Without the @company part the login is refused even with the right password.
        Engine.bind("Admin", "trinitron");
        assertThrows(PIMAuthenticationException.class, PIMWebServicesContextFactory::getContext);
    }

    @Test
    void onlyTheConfiguredSoapUserMayCallWithoutPassword() throws Exception
    {
        // An empty password is refused until soap_user and soap_company name this same user and
        // company.
        Engine.bind("Admin@trigo", "");
        assertThrows(PIMAuthenticationException.class, PIMWebServicesContextFactory::getContext);
        System.setProperty("soap_user", "Admin");
        System.setProperty("soap_company", "trigo");
        assertEquals("Admin", PIMWebServicesContextFactory.getContext().getCurrentUser().getUserName());
    }
}
