/*
 * Calls createWorkflowStep on the WorkflowService endpoint as user ann of company acme, and checks
 * that the reply's serviceRequest echoes only the company and user with status 0, and never
 * contains the password.
 */
package com.ibm.pim.services.impl;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class WorkflowServiceTest
{
    @Test
    void answersWithTheCallersRequestAndNoPassword() throws Exception
    {
        Soap soap = new Soap();
        try
        {
            String reply = soap.call("WorkflowService", "createWorkflowStep", Soap.context("ann", "secret", "acme") + "<arg1/>");
            assertTrue(reply.contains("<return><serviceRequest><companyName>acme</companyName><userName>ann</userName></serviceRequest><status>0</status></return>"), reply);
            assertFalse(reply.contains("secret"), reply);
        }
        finally
        {
            // Stopped in finally so the endpoint is released even when an assertion fails.
            soap.stop();
        }
    }
}
