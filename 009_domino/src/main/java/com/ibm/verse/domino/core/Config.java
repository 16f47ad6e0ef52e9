/*
 * Holds service-wide settings in an enum singleton: cache sizes, admin group names, a customer id,
 * a group query delay and a fuzzy-search flag. Each getter calls initConfig on first use, which
 * reads Notes environment variables through the current user's session and replaces a default only
 * when that setting is present and valid. loadConfigSettings can also fill fields by name from
 * "name: value" lines through reflection. isOrangeboxAdmin compares a user's name and group tokens
 * with the admin group list.
 */
package com.ibm.verse.domino.core;

import com.ibm.domino.osgi.core.context.ContextInfo;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.logging.Logger;

import lotus.domino.Session;

/**
 * 
 *
 *          Config settings. Pulls data from a settings stream or Notes environment variables and determines if
 *          the user is a member of the admin group. The allowed groups can be specified with environment settings.
 *          Cache sizes for names and mail db entries can be set the same way.
 */
public enum Config {
    SETTINGS;

	private final static String INI_MAXDBCACHEENTRIES = "VOP_MaxDbCacheEntries";
    private final String NOTES_INI_ADMINNAME = "OrangeboxAdmins";
    private final String NOTES_INI_CUSTOMERID = "Domain";
    private final String NOTES_INI_GROUPQUERYDELAY = "VoPGroupQueryDelay";
    private final String NOTES_INI_FUZZYSEARCH = "OrangeboxFuzzySearch";

    private final Logger logger = Logger.getLogger(getClass().getName());
    /**
     * These sizes are final, so initConfig never changes them, and a loadConfigSettings line
     * naming one fails in Field.set and is logged.
     */
    private final int _dbPathCacheSize = 4000;
    private int _maxDbCacheEntries = 2500;
    private final int _nameCacheSize = 6000;
    private final Collection<String> adminGroups = new ArrayList<String>();
    private boolean useFuzzySearch = false;
    /**
     * Set once initConfig finishes, even with no session or after an error, so the environment is
     * not read again and any defaults left then stay in effect.
     */
    private boolean initialized = false;
    private String customerid = "OrangeBox";
    private int groupQueryDelay = 0;

    private Config() {
        adminGroups.addAll(Arrays.asList("LocalDomainAdmins", "OrangeBoxAdmins"));
    }

    public Collection<String> getAdminGroups() {
        if (!initialized) {
            initConfig();
        }
        return adminGroups;
    }

    public String getCustomerId() {
        if (!initialized) {
            initConfig();
        }
        return customerid;
    }

    public int getDbPathCacheSize() {
        if (!initialized) {
            initConfig();
        }
        return _dbPathCacheSize;
    }
    
    public int getMaxDbCacheEntries() {
    	if (!initialized) {
            initConfig();
    	}
    	return _maxDbCacheEntries;
    }

    public int getGroupQueryDelay() {
        if (!initialized) {
            initConfig();
        }
        return groupQueryDelay;
    }

    public int getNameCacheSize() {
        if (!initialized) {
            initConfig();
        }
        return _nameCacheSize;
    }

    /**
     * Determine if the user groups contain any of the admin group names given
     * in the environment settings
     * 
     * @param userGroups Set containing individual user name and group tokens
     * @return boolean
     */
    public boolean isOrangeboxAdmin(Collection userGroups) {
        boolean result = false;
        Collection<String> adminGroups = getAdminGroups();

        // The first case-insensitive match ends both loops; an empty collection yields false. With
        // the default groups, tokens ["staff", "localdomainadmins"] return true.
        for (Object o : userGroups) {
            String candidate = String.valueOf(o);
            for (String adminGroup : adminGroups) {
                if (adminGroup.equalsIgnoreCase(String.valueOf(candidate))) {
                    result = true;
                    break;
                }
            }
            if (result) {
                break;
            }
        }
        return result;
    }

    public boolean isUseFuzzySearch() {
        if (!initialized) {
            initConfig();
        }
        return useFuzzySearch;
    }

    /**
     * Feeds "name: value" lines to the fields of the same name in this enum instance
     * @param in InputStream opened on the config settings
     */
    @SuppressWarnings("rawtypes")
	public void loadConfigSettings(InputStream in) {
        Class clazz = this.getClass();
        Field fields[] = clazz.getDeclaredFields();
        Map<String, Field> fieldLookup = new HashMap<String, Field>();

        for (Field field : fields) {
            fieldLookup.put(field.getName(), field);
        }

        // initialized is left as it is, so if no getter has run yet, the next getter still calls
        // initConfig and any environment setting overwrites what this stream set.
        Scanner scanner = new Scanner(in);
        while (scanner.hasNextLine()) {
            String line = scanner.nextLine();
            try {
                if (line != null && !line.startsWith("#") && line.contains(":")) {
                    // Only the text between the first and second colon counts: "customerid: a:b"
                    // sets "a", while "customerid:" has no second part, so the index error is
                    // logged and the line skipped.
                    String[] nameValue = line.split(":");
                    String name = nameValue[0].trim();
                    String value = nameValue[1].trim();
                    // Names must match a declared field exactly, such as groupQueryDelay; unknown
                    // names are ignored.
                    if (fieldLookup.containsKey(name)) {
                        Field curField = fieldLookup.get(name);
                        // Type conversions
                        Class fieldType = curField.getType();
                        if (fieldType == int.class || fieldType == Integer.class) {
                            curField.set(this, Integer.valueOf(value));
                        }
                        else if (fieldType == boolean.class || fieldType == Boolean.class) {
                            // True when the first letter is y, t or 1 in any case, so "Yes",
                            // "true" and "1" give true; an empty value makes substring throw and
                            // the line is logged.
                            boolean bValue = "yt1".indexOf(value.substring(0, 1).toLowerCase()) > -1;
                            curField.set(this, bValue);
                        }
                        else {
                            curField.set(this, value);
                        }
                    }
                }
            }
            catch (Exception e) {
                Utils.logError(logger, e);
            }
        }
    }

    private void initConfig() {
        try {
            Session session = ContextInfo.getUserSession();
            // With no user session nothing is read and the defaults stay.
            if (session != null) {
            	final String maxDbCacheEntriesString = session.getEnvironmentString(INI_MAXDBCACHEENTRIES, true);
                final String adminSetting = session.getEnvironmentString(NOTES_INI_ADMINNAME, true);
                final String pobCustId = session.getEnvironmentString(NOTES_INI_CUSTOMERID, true);
                final String groupDelayString = session.getEnvironmentString(NOTES_INI_GROUPQUERYDELAY, true);
                final String fuzzSearchString = session.getEnvironmentString(NOTES_INI_FUZZYSEARCH, true);
                
                if (maxDbCacheEntriesString != null && !maxDbCacheEntriesString.isEmpty()){
                	try {
                		int maxDbCacheEntries = Integer.parseInt(maxDbCacheEntriesString);
                		if (maxDbCacheEntries > 0){
                			_maxDbCacheEntries = maxDbCacheEntries;
                		}
                	}
                	catch (Throwable t){};
                }
                
                // The list is split on commas without trimming, so "A, B" yields "A" and " B", and
                // isOrangeboxAdmin must then match " B" with its space.
                if (adminSetting != null && !adminSetting.equals("")) {
                    adminGroups.clear();
                    adminGroups.addAll(Arrays.asList(adminSetting.split(","  )));
                }
                // Unlike the other settings, an empty string still replaces the default customer
                // id.
                if (pobCustId != null) {
                    customerid = pobCustId;
                }

                if (groupDelayString != null && !groupDelayString.equals("")) {
                    try {
                        // Any integer is accepted, zero or negative included; non-numeric text
                        // keeps the previous delay.
                        int candidate = Integer.parseInt(groupDelayString);
                        groupQueryDelay = candidate;
                    }
                    catch (Throwable t) {}
                }

                if (fuzzSearchString != null && !fuzzSearchString.equals("")) {
                    useFuzzySearch = "yt1".indexOf(fuzzSearchString.substring(0, 1).toLowerCase()) > -1;
                }
            }
        }
        catch (Exception e) {
            Utils.logError(logger, e);
        }
        initialized = true;
    }
}
