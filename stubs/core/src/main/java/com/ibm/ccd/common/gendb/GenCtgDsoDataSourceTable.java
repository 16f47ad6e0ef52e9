// Stand-in for the product server core: finders over the data sources of the Database.
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.austinBeans.DataSourceBean;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.enums.gen.DataSourceEnum;

import java.util.function.Predicate;

public class GenCtgDsoDataSourceTable {

    private static GenCtgDsoDataSource[] rows(int companyId, Predicate<DataSourceBean> where) {
        return Database.get().select(DataSourceBean.class, d -> d.getCompanyId() == companyId && where.test(d)).stream()
                .map(d -> new GenCtgDsoDataSource(d.sourceId)).toArray(GenCtgDsoDataSource[]::new);
    }

    public static GenCtgDsoDataSource[] getByName(IDBContext dbc, int companyId, String name) {
        return rows(companyId, d -> name.equals(d.get(DataSourceEnum.SOURCE_NAME_ENUM.db)));
    }

    public static GenCtgDsoDataSource[] getDataSourcesList(IDBContext dbc, int companyId) {
        return rows(companyId, d -> true);
    }
}
