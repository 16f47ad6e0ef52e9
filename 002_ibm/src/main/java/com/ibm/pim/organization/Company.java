package com.ibm.pim.organization;

import com.ibm.icu.util.Currency;
import com.ibm.pim.attribute.AttributeCollection;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.spec.PrimarySpec;
import com.ibm.pim.spec.Spec;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * A company with its roles, users, locales, currencies and defaults.
 */
public interface Company {
	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. "
			+ "Copyright IBM Corp. 2000, 2011 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Locales and currencies are changed in batches through lists; getLocales and getCurrencies
	 * return the resulting sets.
	 */
	public abstract void removeLocales(List<Locale> locales);
	public abstract void addLocales(List<Locale> locales);
	/**
	 * The Currency type here is the ICU class, not java.util.Currency, so callers must build
	 * values with the ICU API.
	 */
	public abstract void addCurrencies(List<Currency> currencys);
	public abstract void removeCurrencies(java.util.List<Currency> currencies);
	
	/**
	 * @return locales supported by the company
	 */
	public abstract Collection<Locale> getLocales();
	
	/**
	 * @return currencies supported by the company
	 */
	public abstract Collection<Currency> getCurrencies();
	

	/**
	 * Users and roles come back as PIMCollection, unlike locales and access control groups, which
	 * are plain collections.
	 */
	public abstract String getCode();

	public abstract PIMCollection<Role> getRoles();

	public abstract PIMCollection<User> getUsers();

	
	/**
	 * @return the default organization hierarchy of the company
	 */
	public abstract OrganizationHierarchy getDefaultOrganizationHierarchy();
	
		
	/**
	 * @return access control groups of the company
	 */
	public abstract Collection<AccessControlGroup> getAccessControlGroups();

	/**
	 * @return name of the company
	 */
	public abstract String getName();

	/**
	 * @return default access control group of the company
	 */
	public abstract AccessControlGroup getDefaultAccessControlGroup();

	/**
	 * @return default locale
	 */
	public abstract Locale getDefaultLocale();

	/**
	 * @param spec the spec
	 * @return default attribute collection for the given spec
	 */
	public abstract AttributeCollection getDefaultAttributeCollection(Spec spec);

	/**
	 * @return hierarchy that holds lookup tables
	 */
	public abstract Hierarchy getDefaultLookupTableHierarchy();

	/**
	 * Returns a PrimarySpec, while getDefaultAttributeCollection takes any Spec.
	 */
	public abstract PrimarySpec getDefaultSpec();
}
