// Stand-in for the product server core: the context of the thread that works for one user of
// one company. It is bound to the thread by getInitializedContext and found again by
// getCurrentContext; it hands out the managers over the Database and formats messages.
package com.ibm.ccd.common.context;

import com.ibm.ccd.common.context.common.LocaleContext;
import com.ibm.ccd.common.context.common.SecurityContext;
import com.ibm.ccd.common.context.interfaces.ISecurityContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCmpCompany;
import com.ibm.ccd.common.gendb.GenSecCmpCompanyTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.ErrorMessage;
import com.ibm.ccd.common.resource.ErrorResource;
import com.ibm.ccd.content.common.CatalogMgr;
import com.ibm.ccd.content.common.CategoryTree;
import com.ibm.ccd.content.common.CtgViewMgr;
import com.ibm.ccd.content.common.LkpMgr;
import com.ibm.ccd.content.interfaces.ICatalogMgr;
import com.ibm.ccd.content.interfaces.ICtgViewMgr;
import com.ibm.ccd.docstore.common.DocStoreMgr;
import com.ibm.ccd.docstore.interfaces.IDocStoreMgr;
import com.ibm.ccd.element.common.PersistenceMgr;
import com.ibm.ccd.element.common.HistoryMgr;
import com.ibm.ccd.element.interfaces.IHistoryManager;
import com.ibm.ccd.element.interfaces.IPersistenceMgr;
import com.ibm.ccd.integration.cms.ContentIntegratorSSOMgr;
import com.ibm.ccd.report.common.ReportMgr;
import com.ibm.ccd.workflow.common.WorkflowMgr;
import com.ibm.ccd.workflow.interfaces.IWorkflowMgr;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Set;

public class AustinContext {
    private static final ThreadLocal<AustinContext> CURRENT = new ThreadLocal<AustinContext>();

    private final ISecurityContext securityContext;
    private final LocaleContext localeContext = new LocaleContext();
    private CatalogMgr catalogMgr;
    private ContentIntegratorSSOMgr ssoMgr;

    /** A context of nobody, bound to no thread (for messages before a login). */
    public AustinContext() {
        this(new SecurityContext(null, null));
    }

    private AustinContext(ISecurityContext securityContext) {
        this.securityContext = securityContext;
    }

    /** The context bound to this thread, or a context of nobody when none is. */
    public static AustinContext getCurrentContext() {
        AustinContext ctx = CURRENT.get();
        return ctx != null ? ctx : new AustinContext();
    }

    /** Binds to this thread a context for a user of a company; both must exist. */
    public static AustinContext getInitializedContext(String companyCode, String username) {
        GenSecCmpCompany company = GenSecCmpCompanyTable.getByCode(companyCode);
        GenSecScuUser user = company == null ? null : GenSecScuUserTable.getByUserCompany(null, username, company.getCompanyId());
        if (user == null) {
            throw new AustinException(new AustinContext().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_CREDENTIALS_ENTERED));
        }
        AustinContext ctx = new AustinContext(new SecurityContext(company, user));
        CURRENT.set(ctx);
        return ctx;
    }

    /**
     * Unbinds this context from the thread, drops the hierarchies' unsaved work and writes the
     * world to its file (when one is set).
     */
    public void cleanUp() {
        if (CURRENT.get() == this) {
            CURRENT.remove();
        }
        end();
    }

    /** Ends the work of this thread with the server. */
    public static void shutdown() {
        CURRENT.remove();
        end();
    }

    private static void end() {
        for (CategoryTree tree : Database.get().table(CategoryTree.class).values()) {
            tree.discardUnsaved();
        }
        Database.save();
    }

    public ISecurityContext getSecurityContext() {
        return securityContext;
    }

    public int getCompanyId() {
        return securityContext.getCompanyId();
    }

    public Set<Locale> getCompanyLocales() {
        return securityContext.getCompanyLocales();
    }

    public LocaleContext getLocaleContext() {
        return localeContext;
    }

    public ICatalogMgr getCatalogMgr() {
        if (catalogMgr == null) {
            catalogMgr = new CatalogMgr(getCompanyId());
        }
        return catalogMgr;
    }

    public IWorkflowMgr getWorkflowMgr() {
        return new WorkflowMgr(getCompanyId());
    }

    public ICtgViewMgr getCtgViewMgr() {
        return new CtgViewMgr();
    }

    public IDocStoreMgr getDocStoreMgr() {
        return new DocStoreMgr();
    }

    public LkpMgr getLkpMgr() {
        return new LkpMgr();
    }

    public ReportMgr getReportMgr() {
        return new ReportMgr();
    }

    public IHistoryManager getHistoryManager() {
        return new HistoryMgr(getCompanyId());
    }

    public IPersistenceMgr getPersistenceMgr() {
        return new PersistenceMgr();
    }

    public LDAPMgr getLDAPMgr() {
        return new LDAPMgr();
    }

    /** The content repository session of this context's user. */
    public synchronized ContentIntegratorSSOMgr getContentIntegratorSSOMgr() {
        if (ssoMgr == null) {
            ssoMgr = new ContentIntegratorSSOMgr(this);
        }
        return ssoMgr;
    }

    public String getMessage(ErrorResource key) {
        return getMessage(key, (Object[]) null);
    }

    /** The text of a message with its arguments put in. */
    public String getMessage(ErrorResource key, Object[] args) {
        String text = key.getText();
        if (args == null || args.length == 0) {
            int i = text.indexOf(": {0}");
            return i < 0 ? text : text.substring(0, i);
        }
        return MessageFormat.format(text, args);
    }

    public String getMessageByIdAndLocale(ErrorResource key, Locale locale, String[] args) {
        return getMessage(key, args);
    }

    public String getMessageByNameAndLocale(String name, Locale locale) {
        return getMessage(ResourceList.getId(name));
    }

    /** Messages the company defines itself; the stand-in server has none. */
    public String getCustomMessage(String name, String[] args) {
        return null;
    }

    public String getCustomMessageByNameAndLocale(String name, Locale locale, String[] args) {
        return getCustomMessage(name, args);
    }

    public ErrorMessage getErrorMessage(ErrorResource key) {
        return new ErrorMessage(getMessage(key));
    }

    public ErrorMessage getErrorMessage(ErrorResource key, Object[] args) {
        return new ErrorMessage(getMessage(key, args));
    }

    /** The HTML of an icon of the user interface. */
    public String getImageString(int imageId, int width, int height, int border) {
        return "<img src=\"/images/" + imageId + ".gif\" width=\"" + width + "\" height=\"" + height + "\" border=\"" + border + "\">";
    }
}
