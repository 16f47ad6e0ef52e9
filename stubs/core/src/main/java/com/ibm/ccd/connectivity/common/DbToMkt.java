// Stand-in for the product server core: DbToMkt, what the job of an export runs (its parameter
// "syndication_id" names the export). It writes the items of the export's catalog as CSV: a header
// line with the paths of the destination spec's attributes, then a line per item with the value of
// the catalog attribute that the export's spec map maps to each. The text goes, in the export's
// character set, into the docstore document "exports/<export name>/<time>"; the run's return value
// names it.
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgSynSyndication;
import com.ibm.ccd.common.util.IExecutable;
import com.ibm.ccd.content.common.Catalog;
import com.ibm.ccd.content.common.Item;
import com.ibm.ccd.content.common.SpecMap;
import com.ibm.ccd.content.interfaces.ICatalogMgr;
import com.ibm.ccd.docstore.common.Doc;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.serialized.common.EntryNode;
import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;

import java.io.IOException;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DbToMkt implements IExecutable {

    public String getDescription() {
        return "Export";
    }

    /** Runs the export of the parameter syndication_id. */
    public boolean execute(Map<?, ?> params, StringBuilder returnValue) {
        Syndication syndication = Syndication.getById(Integer.parseInt(String.valueOf(params.get("syndication_id"))));
        if (syndication == null) {
            throw new AustinException("No export " + params.get("syndication_id"));
        }
        GenCtgSynSyndication export = syndication.getGenSyn();
        ICatalogMgr mgr = AustinContext.getCurrentContext().getCatalogMgr();
        Catalog catalog = (Catalog) mgr.getCatalogById(export.getCatalogId());
        SpecMap map = (SpecMap) mgr.getSpecMapById(export.getSpecMapId());
        ISpec source = SpecMap.spec(map.getSrcObject());
        List<INode> columns = new ArrayList<INode>();
        List<String> header = new ArrayList<String>();
        for (INode node : mgr.getSpecById(export.getMktplaceSpecId()).getOrderedNodeList()) {
            if (!node.isRoot()) {
                columns.add(node);
                header.add(node.getPath());
            }
        }
        StringWriter text = new StringWriter();
        int count = 0;
        try (CSVPrinter out = CSVFormat.DEFAULT.print(text)) {
            out.printRecord(header);
            for (int itemId : catalog.getEntryIds()) {
                Item item = (Item) catalog.getItemById(itemId);
                List<String> values = new ArrayList<String>();
                for (INode column : columns) {
                    Integer from = map.getMappings().get(column.getId());
                    EntryNode en = from == null ? null : item.getEntryNode(source.getINode(from).getPath());
                    values.add(en == null || en.getValue() == null ? "" : Item.toText(en.getValue()));
                }
                out.printRecord(values);
                count++;
            }
        } catch (IOException e) {
            throw new AustinException(e);
        }
        String path = "exports/" + export.getName() + "/" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date());
        IDoc output = Doc.create(path, false);
        output.setAttribute(DocAttrsEnum.CHARSET_ENUM, export.getCharsetName() == null ? "UTF-8" : export.getCharsetName());
        output.setContent(text.toString());
        returnValue.append(count).append(" items exported to ").append(path);
        return true;
    }
}
