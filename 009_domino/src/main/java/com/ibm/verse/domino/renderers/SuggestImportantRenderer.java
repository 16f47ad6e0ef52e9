/*
 * Answers a suggest-important query. It checks the query type, then opens the mail database from
 * the MailSource and passes the session, database, exclude list and alternate-name flag to
 * ImportantPeoplePopulator. The returned people are written through JsonResult into the
 * ActionResult's stream as a "response" object with a fixed start of 0 and a "docs" array. If the
 * database is null, an error payload is rendered instead.
 */
package com.ibm.verse.domino.renderers;

import com.ibm.verse.domino.backend.MailSource;
import com.ibm.verse.domino.core.JsonResult;
import com.ibm.verse.domino.dataprovider.ImportantPeoplePopulator;
import com.ibm.verse.domino.dataprovider.ImportantPerson;
import com.ibm.verse.domino.query.BaseQuery;
import com.ibm.verse.domino.query.SuggestImportant;
import com.ibm.verse.domino.resultmessages.ActionResult;

import java.util.Collection;
import java.util.List;

import lotus.domino.Database;

public class SuggestImportantRenderer extends BaseRenderer implements
        ResultRenderer {

    @Override
    protected void checkQuery(MailSource mailSource, BaseQuery query)
            throws WrongTypeOfQueryException {
        // The cast to SuggestImportant in render holds only for queries that pass this check.
        if (!(query instanceof SuggestImportant)) {
            throw new WrongTypeOfQueryException(query, SuggestImportant.class);
        }
    }

    @Override
    protected ActionResult render(MailSource mailSource, BaseQuery query) {
        Collection<String> excludeList = ((SuggestImportant) query).getExcludelist();
        boolean showAlterName = query.isAlterName();
        ActionResult result = new ActionResult();
        Database db = mailSource.getDatabase();
        if (db == null) {
            return result.renderError(this.getClass(),
                    new Exception("Mail database could not be opened"), null);
        }
        ImportantPeoplePopulator importantPopulator = new ImportantPeoplePopulator();
        List<ImportantPerson> people = importantPopulator.populate(mailSource.getSession(), db, excludeList, showAlterName);
        JsonResult j = new JsonResult(result.getStream());
        j.startObject("response");
        j.addObject("start", 0);
        j.addArray("docs", people);
        j.close();
        return result;
    }

}
