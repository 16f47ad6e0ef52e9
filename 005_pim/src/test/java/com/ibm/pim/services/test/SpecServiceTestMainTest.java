package com.ibm.pim.services.test;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import org.junit.jupiter.api.Test;

class SpecServiceTestMainTest
{
    @Test
    void buildsItsContextFromUserAtCompany()
    {
        assertDoesNotThrow(() -> SpecServiceTest.main(new String[0]));
    }
}
