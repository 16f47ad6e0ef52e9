/*
 * Runs a rich-search report user function and exposes the catalog, the hierarchy, the reported
 * entries, the document name and the view name. The report set and the two names are read from the
 * context map on first request and cached in fields for the life of this object, so later changes
 * to the map are not seen. setDocName updates both the map and the cache.
 */
package com.ibm.ccd.api.extensionpoints;

import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.collection.PIMIDResolver;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.content.interfaces.ICategorySet;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.Context;
import com.ibm.pim.extensionpoints.RichSearchReportFunction;
import com.ibm.pim.extensionpoints.RichSearchReportFunctionArguments;
import com.ibm.pim.hierarchy.Hierarchy;

import java.util.ArrayList;
import java.util.HashMap;

public class RichSearchReportFunctionArgumentsImpl extends AbstractUserFunctionInvoker implements RichSearchReportFunctionArguments {

    private DefaultArgumentMappings defaultMapping;
    private RichSearchReportFunction scriptClass;

    public RichSearchReportFunctionArgumentsImpl() {
    }

    public Object run(Object scriptClass, HashMap hmContext, ArrayList args, String methodName) {
        // Stored in the inherited field because getReportSet and the name getters read the map
        // directly rather than through the mapping.
        this.hmContext = hmContext;
        defaultMapping = new DefaultArgumentMappings(hmContext);
        this.scriptClass = (RichSearchReportFunction) scriptClass;
        this.scriptClass.richSearchReport(this);
        return null;
    }

    private boolean docNameCached = false;
    private String docName = null;
    private boolean viewNameCached = false;
    private String viewName = null;
    private PIMCollection reportSet = null;
    private boolean reportSetCached = false;

    //CMD DATA
    public Catalog getCatalog() {
        return defaultMapping.getContainerCatalog(null);
    }

    public PIMCollection getReportSet() {
        // Builds the collection once. An item set is passed as a one-element array, and a category
        // set goes to getCategories. Any other value, including a missing one, yields an empty
        // collection whose resolver returns null for every id.
        if(!reportSetCached) {
            IEntrySet e = (IEntrySet) hmContext.get(ScriptContextEnum.CURRENT_ENTRY_SET_ENUM.db);
            final DefaultContextImpl context = defaultMapping.getJavaApiCtx();
            PIMCollection p = null;
            if (e instanceof IItemSet) {
                p = defaultMapping.getItems(new IItemSet[]{(IItemSet) e});
            } else if (e instanceof ICategorySet) {
                // Reads the same key again rather than reusing e; both refer to the same map
                // value.
                ICategorySet ictrset = (ICategorySet) hmContext.get(ScriptContextEnum.CURRENT_ENTRY_SET_ENUM.db);
                p = defaultMapping.getCategories(ictrset);
            } else {
                p = new PIMCollectionImpl(new PIMIDResolver() {
                    public Context getContext() {
                        return context;
                    }
                    public PIMObject getByID(int id) throws PIMInternalException {
                        return null;
                    }
                }, new int[] {});
            }
            this.reportSet = p;
            reportSetCached = true;
        }

        return reportSet;
    }

    public String getDocName() {
        // A null value from the map is cached too, so a missing name is not looked up again.
        if(!docNameCached) {
            docName = (String) hmContext.get(ScriptContextEnum.DOC_NAME_ENUM.db);
            docNameCached = true;
        }
        return docName;
	}
    public void setDocName(String name) {
        // Writes the name into the context map as well as the cache, so the map and getDocName
        // stay in step.
        hmContext.put(ScriptContextEnum.DOC_NAME_ENUM.db, name);
        docName = name;
        docNameCached = true;
	}

    //CTR DATA
    public Hierarchy getHierarchy() {
        return defaultMapping.getContainerHierarchy(null);
    }

    public String getViewName() {
        if(!viewNameCached) {
            viewName = (String) hmContext.get(ScriptContextEnum.CTG_VIEW_NAME_ENUM.db);
            viewNameCached = true;
        }
        return viewName;
    }
}
