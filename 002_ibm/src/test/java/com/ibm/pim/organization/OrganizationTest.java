/*
 * Tests users, roles, access control groups, organizations and the company through the
 * organization manager, logging in first as the admin and then as newly made users. A helper
 * builds an organization hierarchy on a one-attribute primary spec and adds one organization to
 * it. Some tests switch on secure mode in the singleton authorization helper, so that permission
 * and attribute-collection checks take effect. The after-each hook turns secure mode off again, so
 * later tests run unchecked.
 */
package com.ibm.pim.organization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ccd.api.organization.AuthorizationHelperImpl;
import com.ibm.icu.util.Currency;
import com.ibm.pim.attribute.AttributeCollection;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.common.exceptions.PIMAuthenticationException;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.Context;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.spec.PrimarySpec;
import com.ibm.pim.spec.Spec;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class OrganizationTest
{
    /**
     * Runs after every test, including failed ones, so a test that ended with secure mode on does
     * not leave the next test subject to checks.
     */
    @AfterEach
    void securityOff()
    {
        AuthorizationHelperImpl.getInstance().setSecure(false);
    }

    /**
     * The spec is named after the hierarchy plus " spec", which a later test relies on to fetch it
     * again by name. The organization gets the given name in each of its three name arguments. The
     * hierarchy is saved a second time after the organization is added to it.
     */
    private static Organization department(Context ctx, String hierarchyName, String name)
    {
        PrimarySpec spec = (PrimarySpec) ctx.getSpecManager().createSpec(hierarchyName + " spec", Spec.Type.PRIMARY_SPEC);
        spec.createAttributeDefinition(hierarchyName + " spec/name", 0);
        spec.setPrimaryKey(hierarchyName + " spec/name");
        spec.save();
        OrganizationHierarchy hierarchy = ctx.getOrganizationManager().createOrganizationHierarchy(spec, hierarchyName);
        hierarchy.save();
        Organization organization = hierarchy.createOrganization(name, name, name);
        hierarchy.save();
        return organization;
    }

    @Test
    void aNewUserWithARoleInAnOrganizationLogsInAndIsCheckedByItsGrants() throws Exception
    {
        Context admin = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        OrganizationManager manager = admin.getOrganizationManager();
        Role buyer = manager.createRole("Buyer", "Buys the goods");
        buyer.save();
        // Role names are unique: saving a second role named Buyer fails with an internal
        // exception.
        assertThrows(PIMInternalException.class, () -> manager.createRole("Buyer", "Buys again").save());
        // The group ties the Buyer role to one permission, catalog listing, which the role later
        // reports back for this group.
        AccessControlGroup buying = manager.createAccessControlGroup("Buying", "Goods bought", buyer, EnumSet.of(Permission.CATALOG_LIST));
        buying.save();
        Organization purchasing = department(admin, "Staff", "Purchasing");
        // The user has the one role and belongs to the organization made just above. The password
        // and company code given here are the ones used to log in as this user further down.
        User user = manager.createUser("jdoe", "John", "Doe", "secret", false, "jdoe@example.com",
                Collections.singletonList(buyer), purchasing, false);
        user.save();

        // The company is reached through the admin's current user, and its code is the company
        // code passed at login.
        Company company = admin.getCurrentUser().getCompany();
        assertEquals("trigo", company.getCode());
        assertTrue(company.getUsers().contains(manager.getUser("jdoe")));
        assertTrue(company.getRoles().contains(manager.getRole("Buyer")));
        assertTrue(company.getAccessControlGroups().contains(manager.getAccessControlGroup("Buying")));
        assertEquals(EnumSet.of(Permission.CATALOG_LIST), manager.getRole("Buyer").getPermissionList(manager.getAccessControlGroup("Buying")));
        // Adding two currencies and then removing USD leaves only EUR, which is read back through
        // a fresh call chain from the context.
        company.addCurrencies(List.of(Currency.getInstance("EUR"), Currency.getInstance("USD")));
        company.removeCurrencies(List.of(Currency.getInstance("USD")));
        assertEquals(List.of(Currency.getInstance("EUR")), admin.getCurrentUser().getCompany().getCurrencies());
        assertEquals("Buyer", manager.getAccessControlGroup("Buying").getRoles().iterator().next().getName());
        assertEquals("jdoe", purchasing.getUsers().iterator().next().getUserName());

        // Logging in with the new user's name, password and company code yields a context whose
        // current user carries the saved email, the role and the organization.
        Context jdoe = PIMContextFactory.getContext("jdoe", "secret", "trigo");
        User me = jdoe.getCurrentUser();
        assertEquals("jdoe@example.com", me.getEmail());
        assertTrue(me.isEnabled());
        assertEquals("Buyer", me.getRoles().iterator().next().getName());
        assertEquals("Purchasing", me.getOrganizations().iterator().next().getDisplayName());

        AuthorizationHelperImpl access = AuthorizationHelperImpl.getInstance();
        // From here access checks are real. The group's ID is read through the implementation
        // class because hasAccess takes it by ID.
        access.setSecure(true);
        int buyingId = ((com.ibm.ccd.api.organization.AccessControlGroupImpl) manager.getAccessControlGroup("Buying")).getID();
        assertTrue(access.hasAccess(Permission.CATALOG_LIST, buyingId));
        // The group grants catalog listing but not catalog deletion. The Buyer role holds only
        // that listing permission through this group, so creating a role as this user is refused
        // with an authorization exception.
        assertTrue(!access.hasAccess(Permission.CATALOG_DELETE, buyingId));
        assertThrows(PIMAuthorizationException.class, () -> jdoe.getOrganizationManager().createRole("Boss", "Wants it all"));
    }

    @Test
    void aRoleEditsOnACatalogOnlyTheAttributeCollectionsItIsGivenThere() throws Exception
    {
        Context admin = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        PrimarySpec spec = (PrimarySpec) admin.getSpecManager().createSpec("Crate spec", Spec.Type.PRIMARY_SPEC);
        spec.createAttributeDefinition("Crate spec/code", 0);
        spec.createAttributeDefinition("Crate spec/colour", 1);
        spec.setPrimaryKey("Crate spec/code");
        spec.save();
        Hierarchy hierarchy = admin.getHierarchyManager().createHierarchy(spec, "Crate stacks");
        hierarchy.save();
        Catalog crates = admin.getCatalogManager().createCatalog(spec, "Crates", hierarchy);
        crates.save();
        AttributeCollection codes = admin.getAttributeCollectionManager().createAttributeCollection("Crate codes");
        codes.addAttribute(spec.getAttributeDefinition("Crate spec/code"));
        codes.save();
        Item crate = crates.createItem();
        // Checks are on from here, yet setting colour still succeeds, because the role's privilege
        // on this catalog is only narrowed below.
        AuthorizationHelperImpl.getInstance().setSecure(true);
        crate.setAttributeValue("Crate spec/colour", "red");

        Role role = admin.getOrganizationManager().getRole("Admin");
        // Gives the Admin role edit rights on this catalog only for the Crate codes collection,
        // which holds just the code attribute. With secure mode on, the code can then be set while
        // setting the colour is refused.
        role.setAttributeCollectionPrivilege(crates, Role.Privilege.EDIT, List.of(codes));
        role.save();
        assertEquals(List.of("Crate codes"), admin.getOrganizationManager().getRole("Admin")
                .getAttributeCollectionForPrivilegeType(crates, Role.Privilege.EDIT).stream().map(AttributeCollection::getName).toList());
        crate.setAttributeValue("Crate spec/code", "C1");
        assertThrows(PIMAuthorizationException.class, () -> crate.setAttributeValue("Crate spec/colour", "blue"));
    }

    @Test
    void aRoleKeepsItsLocalesAndThoseOfACatalogWhichElseAreItsOwn() throws Exception
    {
        Context admin = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        OrganizationManager manager = admin.getOrganizationManager();
        // The helper is used here only to get a saved spec named "Shop floor spec", which then
        // backs a second hierarchy and a catalog.
        department(admin, "Shop floor", "Till");
        PrimarySpec spec = (PrimarySpec) admin.getSpecManager().getSpec("Shop floor spec");
        Hierarchy kinds = admin.getHierarchyManager().createHierarchy(spec, "Stock kinds");
        kinds.save();
        Catalog stock = admin.getCatalogManager().createCatalog(spec, "Stock", kinds);
        stock.save();
        Role cashier = manager.createRole("Cashier", "Takes the money");
        cashier.save();
        // A role has general locales and, separately, locales for a given catalog; the catalog
        // setting here is one of the two general ones.
        cashier.setLocales(Arrays.asList(Locale.GERMANY, Locale.FRANCE));
        cashier.setLocales(stock, Collections.singletonList(Locale.FRANCE));
        cashier.save();

        Role read = manager.getRole("Cashier");
        assertEquals(new HashSet<Locale>(Arrays.asList(Locale.GERMANY, Locale.FRANCE)), new HashSet<Locale>(read.getLocales()));
        assertEquals(Collections.singletonList(Locale.FRANCE), read.getLocales(stock));
        // The hierarchy has no locales set for the role, so asking for it gives back the role's
        // two general locales.
        assertEquals(2, read.getLocales(kinds).size());
        assertTrue(admin.getLocales().contains(Locale.GERMANY));
    }

    @Test
    void aDisabledUserCannotLogInAndUnknownNamesGiveNothing() throws Exception
    {
        Context admin = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        OrganizationManager manager = admin.getOrganizationManager();
        // The new user gets the existing Admin role and a fresh organization made by the helper.
        User user = manager.createUser("rroe", "Richard", "Roe", "pw", false, "rroe@example.com",
                Collections.singletonList(manager.getRole("Admin")), department(admin, "Crew", "Deck"), false);
        user.save();
        // Before being disabled, the user can log in with this password.
        assertNotNull(PIMContextFactory.getContext("rroe", "pw", "trigo"));

        // The admin login is repeated after the new user's login. Its context is not kept, and the
        // manager obtained earlier is used for the change.
        PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        User rroe = manager.getUser("rroe");
        // Once the disabled flag is saved, a login with the right password fails with an
        // authentication exception.
        rroe.setEnabled(false);
        rroe.save();
        assertThrows(PIMAuthenticationException.class, () -> PIMContextFactory.getContext("rroe", "pw", "trigo"));

        // Lookups by an unknown name return null rather than throwing.
        assertNull(manager.getUser("nobody"));
        assertNull(manager.getRole("nobody"));
        assertNull(manager.getAccessControlGroup("nobody"));
    }
}
