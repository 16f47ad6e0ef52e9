// Stand-in for the product server core: the job that deletes a hierarchy with its categories; its
// parameter "ctr_id" names the hierarchy.
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.util.IExecutable;
import com.ibm.ccd.element.common.EntryValidationErrors;

import java.util.Map;

public class DeleteCtr implements IExecutable {

    public boolean execute(Map<?, ?> params) {
        CategoryTree tree = Database.get().table(CategoryTree.class).get(Integer.parseInt(String.valueOf(params.get("ctr_id"))));
        if (tree == null) {
            return false;
        }
        tree.toDB(1, new EntryValidationErrors(), SaveEventTypeEnum.DELETE_ENUM);
        return true;
    }

    public String getDescription() {
        return "Hierarchy delete";
    }
}
