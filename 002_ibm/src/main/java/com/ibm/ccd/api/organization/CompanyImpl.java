package com.ibm.ccd.api.organization;

import com.ibm.ccd.api.attribute.AttributeCollectionImpl;
import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.hierarchy.HierarchyImpl;
import com.ibm.ccd.api.spec.PrimarySpecImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.context.common.LocaleContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.context.interfaces.ISecurityContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCmpCompany;
import com.ibm.ccd.common.gendb.GenSecCmpCompanyTable;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.security.SecurityUtils;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.AttrGroupDataGatherer;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.icu.util.Currency;
import com.ibm.pim.attribute.AttributeCollection;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.Context;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.organization.AccessControlGroup;
import com.ibm.pim.organization.Company;
import com.ibm.pim.organization.OrganizationHierarchy;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.organization.Role;
import com.ibm.pim.organization.User;
import com.ibm.pim.spec.PrimarySpec;
import com.ibm.pim.spec.Spec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * A class that represents information in the GenSecCompany table in the database
 */
public class CompanyImpl extends PIMObject implements Company {

	static public final String copyright = "Licensed Material - " + "Property of Sample Vendor , 5725-E59. " + "Copyright Sample Vendor 2000, 2010 - All Rights Reserved. " + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "
			+ "Schedule Contract with Sample Vendor.";
	private ISecurityContext m_security_ctx;
	/**
	 * This holds per-instance results of the getDefault methods. Entries are added on first lookup
	 * and never removed here, so a value stays for the life of this object. Keys are the fixed
	 * DEFAULT_ constants, plus DEFAULT_AC_FOR_SPEC_ followed by a spec name.
	 */
	private HashMap<String, Object> m_DefaultObjectsCache = new HashMap<String, Object>();

	private GenSecCmpCompany m_cmp = null;

	private static final String EMPTY_STRING = "";
	private static final String PARAM_NAME_SPEC = "spec";
	private static final String PARAM_NAME_COMPANY_LOCALES = "companyLocales";
	private static final String PARAM_NAME_COMPANY_CURRENCIES = "companyCurrencies";
	private static final String CURRENCY_SAVE_SUCCESS = "CURRENCY_SAVE_SUCCESS";
	private static final String COMMA = ",";

	private final static String DEFAULT_ACCESS_CONTROL_GROUP_KEY = "DEFAULT_ACG";
	private final static String DEFAULT_LOCALE_KEY = "DEFAULT_LOCALE";
	private final static String DEFAULT_LOOKUPTABLE_HIERARCHY_KEY = "DEFAULT_LK_HIERARCHY";
	private final static String DEFAULT_ORGANIZATION_HIERARCHY_KEY = "DEFAULT_ORG_HIERARCHY";
	private final static String DEFAULT_SPEC_KEY = "DEFAULT_SPEC";
	private final static String DEFAULT_ATTRIBUTE_COLLECTION_FOR_SPEC_KEY_PREFIX = "DEFAULT_AC_FOR_SPEC_";

	/**
	 * Constructor
	 * 
	 * @param context
	 *            The context in which the company object exists, such as providing information about who is calling this object and in what role
	 * @param id
	 *            The ID of the company
	 */
	public CompanyImpl(Context context, int id) throws PIMInternalException {
		// The company row is loaded once, here. getName and getCode read this loaded copy.
		super(context, id);
		AustinException ae;
		try {
			m_cmp = GenSecCmpCompanyTable.getById(ThreadResource.getResourceForCurrentThread().getDBContext(), id);

			// The security context is captured from the context current at construction. The
			// locale add and remove methods use this one even if they are called later.
			m_security_ctx = AustinContext.getCurrentContext().getSecurityContext();

		} catch (AustinException e) {
			ae = e;
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Add the given currencies to the supported list of currencies for the company
	 * 
	 * @param companyCurrencies
	 *            The company currencies
	 * @throws PIMInternalException
	 *             If there are any internal exceptions
	 * @throws PIMAuthorizationException
	 *             If the user does not have authorization for this operation
	 * @throws IllegalArgumentException
	 *             If any of the parameters does not have a value
	 */
	public void addCurrencies(List<Currency> companyCurrencies) throws PIMInternalException, PIMAuthorizationException {

		APIUtils.checkParameterForNull(companyCurrencies, PARAM_NAME_COMPANY_CURRENCIES);
		// An empty list is a no-op, with nothing validated or written. A null list is rejected by
		// the check above.
		if (companyCurrencies.size() > 0) {
			AustinException ae;

			try {
				validateCurrencies(companyCurrencies);
				
				// Stored codes and new codes are merged in a set, so adding a code that is already
				// present is harmless. The whole merged list is written, not only the new entries.
				Set<String> selectedCurrencies = new HashSet<String>();
				String[] currArrray = LocaleUtils.getCompanyDbCurrencies();
				// A null from the database is treated as no stored currencies.
				if(currArrray!=null) {
					List<String> currencyList = Arrays.asList(currArrray);
					selectedCurrencies.addAll(currencyList);
				}
				for(Currency currency: companyCurrencies) {
					selectedCurrencies.add(currency.getCurrencyCode());
				}
				String strSelectedCurrencies = createCurrencyCSVString(selectedCurrencies);
				// The add path always passes a leading comma, so the list both starts and ends
				// with a comma. For example, {USD, EUR} goes in as ",USD,EUR," in set iteration
				// order, which is not fixed. The empty second argument means no currency is
				// removed.
				LocaleUtils.handleCurrencyTable(COMMA + strSelectedCurrencies, EMPTY_STRING);
			} catch (AustinException e) {
				ae = e;
				throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
			}
		}
	}

	/**
	 * Add the given locales to the supported list of locales for the company
	 * 
	 * @param companyLocales
	 *            The company locales
	 * @throws PIMInternalException
	 *             If there are any internal exceptions
	 * @throws PIMAuthorizationException
	 *             If the user does not have authorization for this operation
	 * @throws IllegalArgumentException
	 *             If any of the parameters does not have a value
	 */
	public void addLocales(List<Locale> companyLocales) throws PIMInternalException, PIMAuthorizationException {

		APIUtils.checkParameterForNull(companyLocales, PARAM_NAME_COMPANY_LOCALES);
		// An empty list does nothing. Validation and the table write only run when at least one
		// locale is given.
		if (companyLocales.size() > 0) {
			AustinException ae;

			try {
				validateLocales(companyLocales);
				// The requested locales are merged into the current company locales. Duplicates
				// collapse, and the CSV handed to the localization table is the complete resulting
				// set.
				Set<Locale> companyLocalesSet = this.m_security_ctx.getCompanyLocales();
				companyLocalesSet.addAll(companyLocales);
				String allCompanyLocales = LocaleUtils.getCSVLocaleStringForLocales(companyLocalesSet);
				LocaleUtils.handleLocalizationTable(allCompanyLocales);
			} catch (AustinException e) {
				ae = e;
				throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
			}

		}
	}

	/**
	 * Return the roles supported for the company
	 */
	public PIMCollection<Role> getRoles() throws PIMInternalException {
		AustinException ae;
		try {
			GenSecRolRole[] roles = SecurityUtils.getRoles();
			int[] roleIds = new int[roles.length];
			for (int i = 0; i < roles.length; i++) {
				roleIds[i] = roles[i].getRoleId();
			}
			// This requires the context's organization manager to be an OrganizationManagerImpl,
			// because the ID resolvers are its inner classes.
			OrganizationManagerImpl orgMgrImpl = (OrganizationManagerImpl) getContext().getOrganizationManager();
			// Only role ids are collected here. Each id becomes a Role through the manager's
			// RoleIDResolver.
			return new PIMCollectionImpl<Role>(orgMgrImpl.new RoleIDResolver(), roleIds);
		} catch (AustinException e) {
			ae = e;
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Return the users of the company
	 */
	public PIMCollection<User> getUsers() throws PIMInternalException {
		AustinException ae;
		try {
			GenSecScuUser[] users = SecurityUtils.getUsers();
			int[] userIds = new int[users.length];
			for (int i = 0; i < users.length; i++) {
				userIds[i] = users[i].getUserId();
			}
			OrganizationManagerImpl orgMgrImpl = (OrganizationManagerImpl) getContext().getOrganizationManager();
			// Only user ids are collected. The manager's UserIDResolver turns each one into a
			// User.
			return new PIMCollectionImpl<User>(orgMgrImpl.new UserIDResolver(), userIds);
		} catch (AustinException e) {
			ae = e;
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	public Collection<Currency> getCurrencies() throws PIMInternalException {
		AustinException ae;
		try {
			String[] currencies = LocaleUtils.getCompanyDbCurrencies();
			List<Currency> currencyList = new ArrayList<Currency>();
			// A null from the database gives an empty list instead of an error.
			if(currencies != null){
				for(int i=0;i<currencies.length;i++) {
					currencyList.add((Currency.getInstance(currencies[i])));
				}
			}
			return currencyList;
		} catch (AustinException e) {
			ae = e;
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	public AccessControlGroup getDefaultAccessControlGroup() throws PIMInternalException, PIMAuthorizationException {
		AccessControlGroup defaultACG;
		AustinException ae;
		try {
			defaultACG = null;
			defaultACG = (AccessControlGroupImpl) m_DefaultObjectsCache.get(DEFAULT_ACCESS_CONTROL_GROUP_KEY);
			if (defaultACG == null) {
				// The default group's name is a message resolved in the default locale and looked
				// up within the current company. It therefore depends on that message staying in
				// step with the stored group name.
				String defaultACGName = LocaleContext.getMessage("OBJECTGROUPENUM_ENUM_STR_DEFAULT", LocaleContext.getDefaultLocale());
				IDBContext idbContext = ThreadResource.getResourceForCurrentThread().getDBContext();
				GenSecObgObjectGroup obg = GenSecObgObjectGroupTable.getByName(idbContext, defaultACGName, AustinContext.getCurrentContext().getCompanyId());
				defaultACG = new AccessControlGroupImpl(this.getContext(), obg);
				m_DefaultObjectsCache.put(DEFAULT_ACCESS_CONTROL_GROUP_KEY, defaultACG);
			}
			return defaultACG;
		} catch (AustinException e) {
			ae = e;
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Return the attribute collection that is applied by default on the specs
	 * 
	 * @param spec
	 *            The primary or lookup spec
	 * @return The default attribute collection generated for this spec
	 * @throws PIMInternalException
	 *             If there are any internal exceptions thrown by the API
	 * @throws IllegalArgumentException
	 *             If any of the parameters does not have a value
	 */
	public AttributeCollection getDefaultAttributeCollection(Spec spec) throws PIMInternalException, PIMAuthorizationException {
		APIUtils.checkParameterForNull(spec, PARAM_NAME_SPEC);
		AustinException ae;

		try {
			AttributeCollectionImpl defaultAttrCollectionForSpec = null;
			// The key depends only on the spec name. The type check below runs only when nothing
			// is cached yet for that name.
			defaultAttrCollectionForSpec = (AttributeCollectionImpl) m_DefaultObjectsCache.get(DEFAULT_ATTRIBUTE_COLLECTION_FOR_SPEC_KEY_PREFIX + spec.getName());
			if (defaultAttrCollectionForSpec == null) {
				// Only primary and lookup specs have a generated attribute group. Any other type
				// throws IllegalArgumentException before the cache is touched.
				if (!((spec.getType().equals(Spec.Type.PRIMARY_SPEC)) || (spec.getType().equals(Spec.Type.LOOKUP_SPEC)))) {
					throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_INCORRECT_SPEC_ARGUMENT, new Object[] { spec.getName() }));
				}
				// The group name comes from a message in the default locale with the spec name as
				// its argument. It must match the name under which the group was generated.
				String attrGroupName = LocaleContext.getMessage("ELEMENT_INFO_GENERATED_GROUP_NAME", new Object[] { spec.getName() }, LocaleContext.getDefaultLocale());
				defaultAttrCollectionForSpec = new AttributeCollectionImpl(this.getContext(), new AttrGroupDataGatherer().getByName(attrGroupName));
				m_DefaultObjectsCache.put(DEFAULT_ATTRIBUTE_COLLECTION_FOR_SPEC_KEY_PREFIX + spec.getName(), defaultAttrCollectionForSpec);
			}
			return defaultAttrCollectionForSpec;
		} catch (AustinException e) {
			ae = e;
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	public Locale getDefaultLocale() throws PIMInternalException {
		Locale defaultLocale;
		AustinException ae;
		try {
			defaultLocale = null;
			defaultLocale = (Locale) m_DefaultObjectsCache.get(DEFAULT_LOCALE_KEY);
			if (defaultLocale == null) {
				// The first value is cached, so later changes to the default locale are not seen
				// through this object.
				defaultLocale = LocaleContext.getDefaultLocale();
				m_DefaultObjectsCache.put(DEFAULT_LOCALE_KEY, defaultLocale);
			}
			return defaultLocale;
		} catch (AustinException e) {
			ae = e;
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Return the default lookup table hierarchy
	 * 
	 * @return A hierarchy that represents default lookup table hierarchy
	 * @throws PIMInternalException
	 *             If there are any internal exceptions thrown by the API
	 * @throws PIMAuthorizationException
	 *             If the user does not have authorization for this operation
	 */
	public Hierarchy getDefaultLookupTableHierarchy() throws PIMInternalException, PIMAuthorizationException {
		Hierarchy defaultLkuptblHierarchy = null;
		AustinException ae;
		try {
			defaultLkuptblHierarchy = (Hierarchy) m_DefaultObjectsCache.get(DEFAULT_LOOKUPTABLE_HIERARCHY_KEY);
			if (defaultLkuptblHierarchy == null) {
				String defaultLkuptblHierarchyName = LocaleContext.getMessage("COMMON_INFO_DEFAULT_LOOKUP_TABLE_HIERARCHY_NAME", LocaleContext.getDefaultLocale());
				ICategoryTree tree = AustinContext.getCurrentContext().getCatalogMgr().getCategoryTreeByName(defaultLkuptblHierarchyName);
				// The permission check happens before the object is created and cached, so a
				// failed check caches nothing. After a success, later calls on this object return
				// the cached hierarchy without checking again.
				checkAccess(Permission.HIERARCHY_LIST, tree.getObjectGroupId());
				defaultLkuptblHierarchy = new HierarchyImpl(this.getContext(), tree);
				m_DefaultObjectsCache.put(DEFAULT_LOOKUPTABLE_HIERARCHY_KEY, defaultLkuptblHierarchy);
			}
			return defaultLkuptblHierarchy;
		} catch (AustinException e) {
			ae = e;
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}

	}

	/**
	 * Return the default organization hierarchy
	 * 
	 * @return A hierarchy that represents default organization hierarchy
	 * @throws PIMInternalException
	 *             If there are any internal exceptions thrown by the API
	 * @throws PIMAuthorizationException
	 *             If the user does not have authorization for this operation
	 */
	public OrganizationHierarchy getDefaultOrganizationHierarchy() throws PIMInternalException, PIMAuthorizationException {
		OrganizationHierarchy defaultOrganizationHierarchy = null;
		AustinException ae;
		try {
			defaultOrganizationHierarchy = (OrganizationHierarchy) m_DefaultObjectsCache.get(DEFAULT_ORGANIZATION_HIERARCHY_KEY);
			if (defaultOrganizationHierarchy == null) {
				String defaultOrganizationHierarchyName = LocaleContext.getMessage("COMMON_INFO_DEFAULT_ORGANIZATION_HIERARCHY_NAME", LocaleContext.getDefaultLocale());
				ICategoryTree tree = AustinContext.getCurrentContext().getCatalogMgr().getCategoryTreeByName(defaultOrganizationHierarchyName);
				// This follows the same order as the lookup table hierarchy: check first, then
				// create and cache, so later calls skip the check.
				checkAccess(Permission.HIERARCHY_LIST, tree.getObjectGroupId());
				defaultOrganizationHierarchy = new OrganizationHierarchyImpl(this.getContext(), tree);
				m_DefaultObjectsCache.put(DEFAULT_ORGANIZATION_HIERARCHY_KEY, defaultOrganizationHierarchy);
			}
			return defaultOrganizationHierarchy;
		} catch (AustinException e) {
			ae = e;
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Return the specs that is used by default
	 * 
	 * @return The spec that is applied by default
	 * @throws PIMInternalException
	 *             If there are any internal exceptions thrown by the API
	 * @throws PIMAuthorizationException
	 *             If the user does not have authorization for this operation
	 */
	public PrimarySpec getDefaultSpec() throws PIMInternalException, PIMAuthorizationException {
		PrimarySpec defaultSpec = null;
		AustinException ae;
		try {
			defaultSpec = (PrimarySpec) m_DefaultObjectsCache.get(DEFAULT_SPEC_KEY);
			if (defaultSpec == null) {
				// The spec name is resolved the same way as the group name, from a default-locale
				// message, and is looked up within the current company.
				String defaultSpecName = LocaleContext.getMessage("COMMON_INFO_DEFAULT_HIERARCHY_SPEC_NAME", LocaleContext.getDefaultLocale());
				ISpec spec = AustinContext.getCurrentContext().getCatalogMgr().getSpecByName(defaultSpecName, AustinContext.getCurrentContext().getCompanyId());
				defaultSpec = new PrimarySpecImpl(this.getContext(), spec);
				m_DefaultObjectsCache.put(DEFAULT_SPEC_KEY, defaultSpec);
			}
			return defaultSpec;
		} catch (AustinException e) {
			ae = e;
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	public Collection<Locale> getLocales() throws PIMInternalException {
		AustinException ae;
		try {
			Set<Locale> s = AustinContext.getCurrentContext().getCompanyLocales();
			// The set is copied into a new list, so changes the caller makes to the result do not
			// reach the context's set.
			return new ArrayList<Locale>(s);
		} catch (AustinException e) {
			ae = e;
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Return the name of the company
	 */
	public String getName() throws PIMInternalException {
		AustinException ae;
		try {
			return m_cmp.getCompanyName();
		} catch (AustinException e) {
			ae = e;
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Remove the currencies from the list of supported currencies
	 * 
	 * @param companyCurrencies
	 *            The company currencies that will be deleted
	 * @throws PIMInternalException
	 *             If there are any internal exceptions thrown by the API
	 * @throws PIMAuthorizationException
	 *             If the user does not have authorization for this operation
	 * @throws IllegalArgumentException
	 *             If any of the parameters does not have a value
	 */
	public void removeCurrencies(List<Currency> companyCurrencies) throws PIMInternalException, PIMAuthorizationException {
		APIUtils.checkParameterForNull(companyCurrencies, PARAM_NAME_COMPANY_CURRENCIES);
		// An empty list does nothing. Validation and the table write only run for a non-empty
		// list.
		if (companyCurrencies.size() > 0) {
			AustinException ae;

			try {
				validateCurrencies(companyCurrencies);

				Set<String> selectedCurrencies = new HashSet<String>();
				Set<String> removedCurrencies = new HashSet<String>();
				String[] currArrray = LocaleUtils.getCompanyDbCurrencies();
				// When no currencies are stored, there is nothing to remove, so the method returns
				// without writing and without an error.
				if(currArrray!=null) {
					List<String> currencyList = Arrays.asList(currArrray);
					selectedCurrencies.addAll(currencyList);
					for(Currency currency: companyCurrencies) {					
						// Requested codes the company does not currently hold are skipped silently
						// rather than rejected.
						if(currencyList.contains(currency.getCurrencyCode())) {
							removedCurrencies.add(currency.getCurrencyCode());
							selectedCurrencies.remove(currency.getCurrencyCode());
						}
					}
					String strSelectedCurrencies = createCurrencyCSVString(selectedCurrencies);
					String strRemovedCurrencies = createCurrencyCSVString(removedCurrencies);
					// The table receives the full remaining list plus only those removals that
					// were actually stored. Any result other than CURRENCY_SAVE_SUCCESS is treated
					// as a refusal and put into the error message.
					String isSuccess = LocaleUtils.handleCurrencyTable(COMMA + strSelectedCurrencies, strRemovedCurrencies);

					if (!(CURRENCY_SAVE_SUCCESS.equals(isSuccess))) {
						throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_CURRENCY_CANNOT_BE_DELETED,
								new Object[] { isSuccess }));
					}
				}
			} catch (AustinException e) {
				ae = e;
				throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
			}
		}
	}

	/**
	 * Remove the locales from the list of supported locales
	 * 
	 * @param companyLocales
	 *            The company locales that will be deleted
	 * @throws PIMInternalException
	 *             If there are any internal exceptions thrown by the API
	 * @throws PIMAuthorizationException
	 *             If the user does not have authorization for this operation
	 * @throws IllegalArgumentException
	 *             If any of the parameters does not have a value
	 */
	public void removeLocales(List<Locale> companyLocales) throws PIMInternalException, PIMAuthorizationException {
		APIUtils.checkParameterForNull(companyLocales, PARAM_NAME_COMPANY_LOCALES);
		// An empty list does nothing, and the localization table is not rewritten.
		if (companyLocales.size() > 0) {
			AustinException ae;

			try {
				validateLocales(companyLocales);

				Set<Locale> originalCompanyLocalesSet = this.m_security_ctx.getCompanyLocales();
				// Locales that are not currently supported are ignored. What gets written is the
				// full set that remains, not the removed entries.
				originalCompanyLocalesSet.removeAll(companyLocales);
				String allCompanyLocales = LocaleUtils.getCSVLocaleStringForLocales(originalCompanyLocalesSet);
				LocaleUtils.handleLocalizationTable(allCompanyLocales);
			} catch (AustinException e) {
				ae = e;
				throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
			}
		}
	}

	/**
	 * Get the comma separated currency codes
	 * 
	 * @param currencyCodes
	 *            The currency codes to join, each followed by a comma
	 * @return Comma separated currency code
	 */
	private String createCurrencyCSVString(Set<String> currencyCodes) {
		// Each code is followed by a comma, with no separator logic. {USD} gives "USD," and an
		// empty set gives "". Callers add the leading comma, so an empty selection reaches the
		// table as ",".
		StringBuffer csvString = new StringBuffer();
		for (String currencyCode: currencyCodes) {
			csvString.append(currencyCode + COMMA);
		}
		return csvString.toString();
	}

	@Override
	public Collection<AccessControlGroup> getAccessControlGroups() throws PIMInternalException, PIMAuthorizationException {
		GenSecObgObjectGroup[] obgs = SecurityUtils.getAccessControlGroups();
		Collection<AccessControlGroup> acgs = new ArrayList<AccessControlGroup>();
		// One AccessControlGroupImpl is built per group, in the order SecurityUtils returns them.
		for (int i = 0; i < obgs.length; i++) {
			acgs.add(new AccessControlGroupImpl(this.getContext(), obgs[i]));
		}

		return acgs;
	}

	/**
	 * Return the company code
	 */
	public String getCode() {
		AustinException ae;
		try {
			return m_cmp.getCompanyCode();
		} catch (AustinException e) {
			ae = e;
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Validation runs before anything is read or written, so one bad entry leaves the table
	 * untouched. The IllegalArgumentException is not an AustinException, so it reaches the caller
	 * as it is and is not wrapped.
	 */
	private void validateCurrencies(List<Currency> companyCurrencies) {
		String cmp_CurrencyCodes = LocaleUtils.getAllCurrencyCode();
		for (Currency currency : companyCurrencies) {
			// A code passes when it occurs anywhere in the string from getAllCurrencyCode. A null
			// entry is always rejected, and the message argument is then null.
			if (!(currency != null && cmp_CurrencyCodes.indexOf(currency.getCurrencyCode()) != -1)) {
				throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_CURRENCY,
						new Object[] { (currency != null ? currency.getCurrencyCode() : null) }));
			}
		}

	}

	private void validateLocales(List<Locale> companyLocales) {
		Locale[] cmp_locales = LocaleUtils.getAvailableLocalesToSortedArray();
		List localeList = Arrays.asList(cmp_locales);
		Locale loc;
		for (Iterator i = companyLocales.iterator(); i.hasNext();) {
			loc = (Locale) i.next();
			// A locale is accepted only if it is non-null, has a non-empty country, and is in the
			// available list. A language-only locale such as Locale.ENGLISH is rejected even if
			// the same language is available with a country.
			if (!(loc != null && !loc.getCountry().equals(EMPTY_STRING) && localeList.contains(loc))) {
				throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_LOCALE,
						new Object[] { (loc != null ? loc.getDisplayName() : null) }));
			}
		}

	}

}
