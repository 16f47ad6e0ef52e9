// Stand-in for the product server core: CtgToDb, what the load job of an item import runs (its
// parameter "feed_id" names the import). It reads the import's file (the feed file stored for the
// import, else the document its docstore data source names) as delimited text: CSV, tab or the file
// spec's delimiter, less the file spec's header lines. The fields of a line are the file spec's
// attributes in order; the import's spec map carries them to the catalog's attributes. A line makes
// or updates the item of its primary key (semantics "replace": the item keeps only the file's
// values) or deletes it (semantics "delete"). The run's return value counts the items.
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.enums.gen.DataSourceEnum;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.ItmFeedSemanticsEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enums.gen.SpecAttributeEnum;
import com.ibm.ccd.common.enums.gen.SpecFileTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.IExecutable;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.Catalog;
import com.ibm.ccd.content.common.Item;
import com.ibm.ccd.content.common.SpecMap;
import com.ibm.ccd.content.interfaces.ICatalogMgr;
import com.ibm.ccd.docstore.common.Doc;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CtgToDb implements IExecutable {

    public String getDescription() {
        return "Import";
    }

    /** Runs the import of the parameter feed_id; false when a line was not imported. */
    public boolean execute(Map<?, ?> params, StringBuilder returnValue) {
        Feed feed = Feed.getById(Integer.parseInt(String.valueOf(params.get("feed_id"))));
        if (feed == null) {
            throw new AustinException("No import " + params.get("feed_id"));
        }
        ICatalogMgr mgr = AustinContext.getCurrentContext().getCatalogMgr();
        Catalog catalog = (Catalog) feed.getCtgId();
        SpecMap map = (SpecMap) mgr.getSpecMapById(feed.getSpecMapId());
        if (catalog == null || map == null) {
            throw new AustinException("The import " + feed.getName() + " needs a catalog and a spec map");
        }
        ISpec fileSpec = mgr.getSpecById(feed.getFileSpecId());
        List<Integer> columns = new ArrayList<Integer>();
        for (INode node : fileSpec.getOrderedNodeList()) {
            if (!node.isRoot()) {
                columns.add(node.getId());
            }
        }
        ISpec destination = SpecMap.spec(map.getDstObject());
        String semantics = feed.getFeedSemantics();
        int headerLines = StringUtils.checkInt(fileSpec.getAttributeValue(SpecAttributeEnum.IGNORE_HEADER_ENUM.db), 0);
        int added = 0, changed = 0, deleted = 0, failed = 0;
        StringBuilder errors = new StringBuilder();
        try (Reader in = data(feed).getContentReader(false, feed.getCharsetName() == null ? "UTF-8" : feed.getCharsetName())) {
            for (CSVRecord line : CSVFormat.DEFAULT.builder().setDelimiter(delimiter(fileSpec)).build().parse(in)) {
                if (line.getRecordNumber() <= headerLines) {
                    continue;
                }
                Map<String, String> values = new LinkedHashMap<String, String>();
                for (Map.Entry<Integer, Integer> m : map.getMappings().entrySet()) {
                    int column = columns.indexOf(m.getValue());
                    if (column >= 0 && column < line.size()) {
                        values.put(destination.getINode(m.getKey()).getPath(), line.get(column));
                    }
                }
                Item stored = (Item) catalog.getEntryByPrimaryKey(values.get(catalog.getSpec().getPrimaryKeyAttributePath()));
                EntryValidationErrors lineErrors = new EntryValidationErrors();
                if (ItmFeedSemanticsEnum.FEED_DELETE_ENUM.db.equals(semantics)) {
                    if (stored != null) {
                        stored.toDB(DatabaseActionEnum.DELETE_ENUM, lineErrors, SaveEventTypeEnum.DELETE_ENUM);
                        deleted++;
                    }
                    continue;
                }
                Item item = stored == null ? (Item) catalog.newItem()
                        : ItmFeedSemanticsEnum.FEED_REPLACE_ENUM.db.equals(semantics) ? ((Item) catalog.newItem()).copyTo(catalog, stored.getId()) : stored;
                values.forEach(item::setAttributeValue);
                int result = item.toDB(DatabaseActionEnum.UPDATE_ENUM, lineErrors, SaveEventTypeEnum.OTHER_ENUM);
                if (result == 0) {
                    added++;
                } else if (result == 2) {
                    changed++;
                } else {
                    failed++;
                    errors.append("\nline ").append(line.getRecordNumber()).append(": ").append(lineErrors.detailedToString().trim());
                }
            }
        } catch (IOException e) {
            throw new AustinException(e);
        }
        returnValue.append(added).append(" added, ").append(changed).append(" changed, ").append(deleted).append(" deleted, ")
                .append(failed).append(" failed").append(errors);
        return failed == 0;
    }

    /** The file of an import: the feed file stored for it, else the document its docstore data source names. */
    private static IDoc data(Feed feed) {
        Aggregation.FeedFile file = Database.get().table(Aggregation.FeedFile.class).get(feed.getFeedId());
        String path = file != null ? file.path : feed.getDsource().get(DataSourceEnum.DOC_STORE_PATH_ENUM.db);
        IDoc doc = path == null ? null : Doc.get(path, false);
        if (doc == null) {
            throw new AustinException("The import " + feed.getName() + " has no file " + path);
        }
        return doc;
    }

    private static char delimiter(ISpec fileSpec) {
        String type = fileSpec.getAttributeValue(SpecAttributeEnum.FILE_TYPE_ENUM.db);
        if (SpecFileTypeEnum.CSV_ENUM.db.equals(type)) {
            return ',';
        } else if (SpecFileTypeEnum.TAB_DELIMITED_ENUM.db.equals(type)) {
            return '\t';
        } else if (SpecFileTypeEnum.DELIMITED_ENUM.db.equals(type)) {
            return fileSpec.getAttributeValue(SpecAttributeEnum.DELIMITER_ENUM.db).charAt(0);
        }
        throw new AustinException("Files of type " + type + " are not read by this server");
    }
}
