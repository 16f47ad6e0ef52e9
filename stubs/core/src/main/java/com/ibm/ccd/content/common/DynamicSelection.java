// Stand-in for the product server core: DynamicSelection, the items a search query over a catalog
// finds, found anew each time. Stored in the Database with the other selections.
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.enums.gen.SelectionTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.search.query.SearchQuery;
import com.ibm.ccd.search.query.SearchResultSet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DynamicSelection implements ISelection, Serializable {
    private int id = -1;
    private final int companyId;
    private String name;
    private int objectGroupId;
    private String queryString;

    public DynamicSelection(String name, String query) {
        AustinContext ctx = AustinContext.getCurrentContext();
        checkQuery(query);
        this.companyId = ctx.getCompanyId();
        this.name = name;
        this.queryString = query;
        this.objectGroupId = ctx.getSecurityContext().getDefaultObjectGroupId();
    }

    /** Fails when the query cannot be read or gives no items. */
    public void checkQuery(String query) {
        if (!new SearchQuery(query).isItemQuery()) {
            throw new AustinException("Not a query of items: " + query);
        }
    }

    public int delete(boolean unused) {
        return Database.get().table(ISelection.class).remove(id) == null ? 0 : 1;
    }

    public int getCompanyId() {
        return companyId;
    }

    /** The catalog the query is over. */
    public ICatalog getContainer() {
        return (ICatalog) new SearchQuery(queryString).getSearchAST().getContainer();
    }

    public int getId() {
        return id;
    }

    /** The items the query finds now. */
    public ItemSet getItemSet(boolean unused) {
        SearchResultSet rs = new SearchQuery(queryString).execute();
        List<Integer> ids = new ArrayList<Integer>();
        while (rs.next()) {
            ids.add(rs.getItem(1).getId());
        }
        return new ItemSet(getContainer(), ids.stream().mapToInt(Integer::intValue).toArray(), false);
    }

    public String getName() {
        return name;
    }

    public int getObjectGroupId() {
        return objectGroupId;
    }

    public String getQueryString() {
        return queryString;
    }

    public String getType() {
        return SelectionTypeEnum.DYNAMICSELECTION_ENUM.db;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObjectGroupId(int objectGroupId) {
        this.objectGroupId = objectGroupId;
    }

    public void setQueryString(String query) {
        checkQuery(query);
        this.queryString = query;
    }

    public int size() {
        return getItemSet(false).getSize();
    }

    /** Stores the selection (a new one gets its id). */
    public void toDB(boolean unused) {
        if (id < 0) {
            id = Database.get().newId();
        }
        Database.get().put(ISelection.class, id, this);
    }
}
