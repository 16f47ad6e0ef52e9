// Stand-in for the product server core: SearchQuery, a query of the search language over the
// catalogs of the current company. The forms read here:
//   select <column>[, <column>...] from catalog('C') [where <condition>]
//       [union|intersect select ...]
//   <column>:    item | item.pk | item['Spec/a']
//   <condition>: <condition> and|or <condition> | ( <condition> )
//                | <operand> <op> <value> | <operand> is [not] null
//   <operand>:   item['Spec/a'] (or 'a' below the catalog's spec) | item.pk
//                | item.category.path (with or without the hierarchy's name) | item.category
//   <op>: = != <> < <= > >= like   <value>: 'text' | number
// An initializer (item ids separated by commas) limits the items the query looks at.
package com.ibm.ccd.search.query;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AbstractEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.search.sql.SqlColumnType;
import com.ibm.ccd.serialized.common.EntryNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchQuery {
    private static final Pattern TOKEN = Pattern.compile("\\s*(?:('(?:[^']|'')*')|(<=|>=|<>|!=|[=<>()\\[\\].,])|(-?\\d+(?:\\.\\d+)?|\\w+))");

    private final List<Select> selects = new ArrayList<Select>();
    private final List<String> setOperations = new ArrayList<String>();
    private final Set<Integer> initialIds;
    private final List<String> tokens = new ArrayList<String>();
    private int pos;

    private static class Column {
        final SqlColumnType type;
        final Function<IItem, Object> value;

        Column(SqlColumnType type, Function<IItem, Object> value) {
            this.type = type;
            this.value = value;
        }
    }

    private static class Select {
        final List<Column> columns = new ArrayList<Column>();
        ICatalog catalog;
        Predicate<IItem> where = item -> true;
    }

    public SearchQuery(String query) {
        this(query, null);
    }

    public SearchQuery(String query, String initializer) {
        if (initializer == null) {
            initialIds = null;
        } else {
            initialIds = new HashSet<Integer>();
            for (String id : initializer.split(",")) {
                if (!id.trim().isEmpty()) {
                    initialIds.add(Integer.valueOf(id.trim()));
                }
            }
        }
        Matcher m = TOKEN.matcher(query);
        int end = 0;
        while (m.lookingAt()) {
            tokens.add(m.group(1) != null ? m.group(1).substring(0, m.group(1).length() - 1).replace("''", "'")
                    : m.group(2) != null ? m.group(2) : m.group(3));
            end = m.end();
            m.region(end, query.length());
        }
        if (!query.substring(end).trim().isEmpty()) {
            throw fail("cannot read " + query.substring(end).trim());
        }
        selects.add(select());
        while (pos < tokens.size()) {
            String operation = next().toLowerCase();
            if (!operation.equals("union") && !operation.equals("intersect")) {
                throw fail("union or intersect expected, not " + operation);
            }
            setOperations.add(operation);
            selects.add(select());
        }
    }

    private AustinException fail(String why) {
        return new AustinException("Invalid search query: " + why);
    }

    private String next() {
        if (pos >= tokens.size()) {
            throw fail("unexpected end");
        }
        return tokens.get(pos++);
    }

    private boolean accept(String word) {
        if (pos < tokens.size() && tokens.get(pos).equalsIgnoreCase(word)) {
            pos++;
            return true;
        }
        return false;
    }

    private void expect(String word) {
        if (!accept(word)) {
            throw fail(word + " expected" + (pos < tokens.size() ? ", not " + tokens.get(pos) : ""));
        }
    }

    /** A quoted text (its token starts with the quote). */
    private String text() {
        String t = next();
        if (!t.startsWith("'")) {
            throw fail("a quoted text expected, not " + t);
        }
        return t.substring(1);
    }

    private Select select() {
        Select select = new Select();
        expect("select");
        do {
            select.columns.add(column());
        } while (accept(","));
        expect("from");
        expect("catalog");
        expect("(");
        String name = text();
        expect(")");
        select.catalog = AustinContext.getCurrentContext().getCatalogMgr().getCatalogByName(name);
        if (select.catalog == null) {
            throw fail("no catalog " + name);
        }
        if (accept("where")) {
            select.where = or();
        }
        return select;
    }

    private Column column() {
        expect("item");
        if (accept(".")) {
            expect("pk");
            return new Column(SqlColumnType.PK, IItem::getPrimaryKey);
        }
        if (pos < tokens.size() && tokens.get(pos).equals("[")) {
            Function<IItem, List<String>> attribute = operandAfterItem();
            return new Column(SqlColumnType.STRING, item -> attribute.apply(item).isEmpty() ? null : attribute.apply(item).get(0));
        }
        return new Column(SqlColumnType.ITEM, item -> item);
    }

    private Predicate<IItem> or() {
        Predicate<IItem> p = and();
        while (accept("or")) {
            p = p.or(and());
        }
        return p;
    }

    private Predicate<IItem> and() {
        Predicate<IItem> p = condition();
        while (accept("and")) {
            p = p.and(condition());
        }
        return p;
    }

    private Predicate<IItem> condition() {
        if (accept("(")) {
            Predicate<IItem> p = or();
            expect(")");
            return p;
        }
        expect("item");
        Function<IItem, List<String>> operand = operandAfterItem();
        if (accept("is")) {
            boolean not = accept("not");
            expect("null");
            return item -> operand.apply(item).isEmpty() == !not;
        }
        String op = next().toLowerCase();
        String value = next();
        String v = value.startsWith("'") ? value.substring(1) : value;
        if (!op.matches("=|!=|<>|<|<=|>|>=|like")) {
            throw fail("unknown operator " + op);
        }
        return item -> operand.apply(item).stream().anyMatch(x -> compare(x, op, v));
    }

    /** The values of an operand of an item (none when it has no value). */
    private Function<IItem, List<String>> operandAfterItem() {
        if (accept("[")) {
            String path = text();
            expect("]");
            return item -> {
                INode node = item.getNode(path) != null ? item.getNode(path) : item.getNode(item.getCatalog().getSpec().getName() + "/" + path);
                EntryNode en = node == null ? null : item.getEntryNode(node.getPath());
                return en == null || en.getValue() == null ? Collections.<String>emptyList()
                        : Collections.singletonList(AbstractEntry.toText(en.getValue()));
            };
        }
        expect(".");
        if (accept("pk")) {
            return item -> item.getPrimaryKey() == null ? Collections.<String>emptyList() : Collections.singletonList(item.getPrimaryKey());
        }
        expect("category");
        boolean path = accept(".");
        if (path) {
            expect("path");
        }
        return item -> {
            List<String> values = new ArrayList<String>();
            for (ICategory category : item.getCategories()) {
                values.addAll(category.getFullPaths("/", false));
                if (path) {
                    values.addAll(category.getFullPaths("/", true));
                }
            }
            return values;
        };
    }

    private static boolean compare(String x, String op, String v) {
        if (op.equals("like")) {
            return x.matches(Pattern.quote(v).replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q"));
        }
        int c;
        try {
            c = Double.compare(Double.parseDouble(x), Double.parseDouble(v));
        } catch (NumberFormatException e) {
            c = x.compareTo(v);
        }
        switch (op) {
            case "=":
                return c == 0;
            case "<":
                return c < 0;
            case "<=":
                return c <= 0;
            case ">":
                return c > 0;
            case ">=":
                return c >= 0;
            default:
                return c != 0;
        }
    }

    /** The items of a select that match, by id. */
    private Map<Integer, IItem> items(Select select) {
        Map<Integer, IItem> items = new LinkedHashMap<Integer, IItem>();
        for (int id : select.catalog.getEntryIds()) {
            if (initialIds == null || initialIds.contains(id)) {
                IItem item = select.catalog.getItemById(id);
                if (select.where.test(item)) {
                    items.put(id, item);
                }
            }
        }
        return items;
    }

    public SearchResultSet execute() {
        Map<Integer, IItem> items = items(selects.get(0));
        for (int i = 1; i < selects.size(); i++) {
            Map<Integer, IItem> other = items(selects.get(i));
            if (setOperations.get(i - 1).equals("union")) {
                other.forEach(items::putIfAbsent);
            } else {
                items.keySet().retainAll(other.keySet());
            }
        }
        List<Column> columns = selects.get(0).columns;
        List<Object[]> rows = new ArrayList<Object[]>();
        for (IItem item : items.values()) {
            Object[] row = new Object[columns.size()];
            for (int c = 0; c < row.length; c++) {
                row[c] = columns.get(c).value.apply(item);
            }
            rows.add(row);
        }
        return new SearchResultSet(getMetaData(), rows);
    }

    public SqlColumnType[] getMetaData() {
        return selects.get(0).columns.stream().map(c -> c.type).toArray(SqlColumnType[]::new);
    }

    public SearchAST getSearchAST() {
        return new SearchAST(selects.get(0).catalog);
    }

    /** Whether the query gives items (its first column). */
    public boolean isItemQuery() {
        return selects.get(0).columns.get(0).type == SqlColumnType.ITEM;
    }
}
