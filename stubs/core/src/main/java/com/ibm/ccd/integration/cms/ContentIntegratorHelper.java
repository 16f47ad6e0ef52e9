// Stand-in for the product server core: the content repository settings of the server, read
// from these settings: cms_repositories (comma separated), cms_default_repository (else the first
// repository), cms_data_map, cms_default_search_operator (AND or OR; OR by default) and per
// repository cms_item_class.<repository>, cms_folder_urn.<repository>, cms_script.<repository>,
// cms_script_exec_on_load.<repository> (true or false; false by default). They name what the
// content repository bridge's own settings hold (see stubs/venetica).
package com.ibm.ccd.integration.cms;

import com.ibm.ccd.common.util.Configuration;

import java.util.ArrayList;
import java.util.Collection;

public class ContentIntegratorHelper {

    public static Collection<String> getAllRepositories() {
        Collection<String> repositories = new ArrayList<String>();
        for (String r : Configuration.getValue("cms_repositories", "").split(",")) {
            if (!r.trim().isEmpty()) {
                repositories.add(r.trim());
            }
        }
        return repositories;
    }

    public static String getDefaultRepository() {
        Collection<String> all = getAllRepositories();
        return Configuration.getValue("cms_default_repository", all.isEmpty() ? null : all.iterator().next());
    }

    public static String getDataMap() {
        return Configuration.getValue("cms_data_map");
    }

    public static String getDefaultSearchOperator() {
        return Configuration.getValue("cms_default_search_operator", "OR");
    }

    public static String getItemClassForRepository(String repository) {
        return Configuration.getValue("cms_item_class." + repository);
    }

    public static String getFolderURNForRepository(String repository) {
        return Configuration.getValue("cms_folder_urn." + repository);
    }

    public static String getScriptForRepository(String repository) {
        return Configuration.getValue("cms_script." + repository);
    }

    public static String isScriptExecOnLoad(String repository) {
        return Configuration.getValue("cms_script_exec_on_load." + repository, "false");
    }
}
