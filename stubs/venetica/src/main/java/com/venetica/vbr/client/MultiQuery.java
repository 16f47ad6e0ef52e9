/*
 * The setters collect the repositories, data map name, selection and criteria, and execItemQuery
 * does all the work. It first checks each selected name against the data map; any name passes when
 * no data map is set. Parser then turns the criteria into a Predicate: it splits the text into
 * tokens, where a quoted value keeps a leading quote mark and a doubled quote becomes one quote,
 * and it descends from or to and to clause, so AND binds tighter than OR. Keywords match in any
 * case. Like must match the whole value, so 'a%' matches abc but not xabc. A clause is false, not
 * an error, when the item lacks the property or a non-STRING value is not a number. STRING values
 * compare by String.compareTo. Each row is built from an item's latest version, under the
 * Bridge.class lock, and folders are skipped. Once maxResults rows are held, the loops go on but
 * add nothing. The result set keeps the rows already built, so freeInstance does nothing.
 */
package com.venetica.vbr.client;

import java.net.URLConnection;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Pattern;

/**
 * Stand-in for the content repository bridge's federated query: runs one item query over several
 * repositories. The criteria are clauses "property op 'value'" (op one of = &lt;&gt; != &lt; &lt;= &gt; &gt;=
 * Like, where Like takes % and _ wildcards) joined by AND and OR, with parentheses; an empty
 * criteria matches every item. The result has the column URN, then ItemName and MimeType when
 * asked for, then the selection properties; each row is the latest version of one matching item.
 */
public class MultiQuery {
    private final List<Repository> repositories = new ArrayList<Repository>();
    private final List<String> selection = new ArrayList<String>();
    private String dataMapName;
    private boolean includeMimeTypes;
    private boolean includeItemNames;
    private String criteria;

    MultiQuery() {
    }

    public void addRepository(Repository repository) {
        repositories.add(repository);
    }

    /** The data map whose elements the selection and the criteria may name. */
    public void setDataMapInUseName(String dataMapName) {
        this.dataMapName = dataMapName;
    }

    public void setIncludeMimeTypes(boolean include) {
        includeMimeTypes = include;
    }

    public void setIncludeItemNames(boolean include) {
        includeItemNames = include;
    }

    /** Adds the comma-separated property names to the result columns. */
    public void addSelectionProperties(String properties) {
        for (String p : properties.split(",")) {
            if (p.trim().length() > 0) {
                selection.add(p.trim());
            }
        }
    }

    public void setSelectionCriteria(String criteria) {
        this.criteria = criteria;
    }

    /**
     * @param maxResults the most rows to return; 0 for all
     */
    public IResultSet execItemQuery(int maxResults) throws VeniceBridgeException, RemoteException {
        DataMap dataMap = null;
        if (dataMapName != null) {
            dataMap = Bridge.dataMaps.get(dataMapName);
            if (dataMap == null) {
                throw new VeniceBridgeException("no data map " + dataMapName);
            }
        }
        for (String p : selection) {
            checkProperty(dataMap, p);
        }
        Predicate<Map<String, String>> match = criteria == null || criteria.trim().length() == 0
                ? values -> true : new Parser(criteria, dataMap).parse();
        List<String> columns = new ArrayList<String>();
        columns.add("URN");
        if (includeItemNames) {
            columns.add("ItemName");
        }
        if (includeMimeTypes) {
            columns.add("MimeType");
        }
        columns.addAll(selection);
        final List<ResultRow> rows = new ArrayList<ResultRow>();
        synchronized (Bridge.class) {
            for (Repository repository : repositories) {
                for (Map.Entry<String, Bridge.Item> e : repository.loggedOn().items.entrySet()) {
                    Bridge.Item item = e.getValue();
                    if (item.folder || (maxResults > 0 && rows.size() >= maxResults)) {
                        continue;
                    }
                    Bridge.Version latest = item.versions.get(item.versions.size() - 1);
                    if (!match.test(latest.values)) {
                        continue;
                    }
                    List<String> row = new ArrayList<String>();
                    row.add(Bridge.urn(repository.repo.id, e.getKey(), String.valueOf(item.versions.size()), "CONTENT"));
                    if (includeItemNames) {
                        row.add(item.name);
                    }
                    if (includeMimeTypes) {
                        row.add(URLConnection.guessContentTypeFromName(latest.fileName));
                    }
                    for (String p : selection) {
                        row.add(latest.values.get(p));
                    }
                    rows.add(new ResultRow(row.toArray(new String[0])));
                }
            }
        }
        final String[] names = columns.toArray(new String[0]);
        return new IResultSet() {
            public String[] getColumnNames() {
                return names.clone();
            }

            public ResultRow[] getRows() {
                return rows.toArray(new ResultRow[0]);
            }

            public int getRowCount() {
                return rows.size();
            }

            public void freeInstance() {
            }
        };
    }

    /** The description of a property the data map in use has; any name when none is in use. */
    private static PropertyDescription checkProperty(DataMap dataMap, String property) throws VeniceBridgeException {
        if (dataMap == null) {
            return new PropertyDescription(property, property, "STRING", false);
        }
        DataMapElement element = dataMap.element(property);
        if (element == null) {
            throw new VeniceBridgeException("data map " + dataMap.getName() + " has no property " + property);
        }
        return element.getPropertyDescription();
    }

    /** Recursive-descent parser of the criteria into a test on an item's property values. */
    private static final class Parser {
        private final List<String> tokens = new ArrayList<String>();
        private final DataMap dataMap;
        private int pos;

        Parser(String text, DataMap dataMap) throws VeniceBridgeException {
            this.dataMap = dataMap;
            int i = 0;
            while (i < text.length()) {
                char c = text.charAt(i);
                if (Character.isWhitespace(c)) {
                    i++;
                } else if (c == '\'') {
                    StringBuilder sb = new StringBuilder("'");
                    i++;
                    while (true) {
                        if (i >= text.length()) {
                            throw new VeniceBridgeException("unclosed quote in criteria: " + text);
                        }
                        if (text.charAt(i) == '\'') {
                            if (i + 1 < text.length() && text.charAt(i + 1) == '\'') {
                                sb.append('\'');
                                i += 2;
                                continue;
                            }
                            i++;
                            break;
                        }
                        sb.append(text.charAt(i++));
                    }
                    tokens.add(sb.toString());
                } else if ("()".indexOf(c) >= 0) {
                    tokens.add(String.valueOf(c));
                    i++;
                } else if ("=<>!".indexOf(c) >= 0) {
                    int start = i++;
                    if (i < text.length() && "=>".indexOf(text.charAt(i)) >= 0) {
                        i++;
                    }
                    tokens.add(text.substring(start, i));
                } else {
                    int start = i;
                    while (i < text.length() && !Character.isWhitespace(text.charAt(i)) && "()=<>!'".indexOf(text.charAt(i)) < 0) {
                        i++;
                    }
                    tokens.add(text.substring(start, i));
                }
            }
        }

        Predicate<Map<String, String>> parse() throws VeniceBridgeException {
            Predicate<Map<String, String>> p = or();
            if (pos < tokens.size()) {
                throw new VeniceBridgeException("unexpected '" + tokens.get(pos) + "' in criteria");
            }
            return p;
        }

        private String next() throws VeniceBridgeException {
            if (pos >= tokens.size()) {
                throw new VeniceBridgeException("criteria end too early");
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

        private Predicate<Map<String, String>> or() throws VeniceBridgeException {
            Predicate<Map<String, String>> p = and();
            while (accept("OR")) {
                p = p.or(and());
            }
            return p;
        }

        private Predicate<Map<String, String>> and() throws VeniceBridgeException {
            Predicate<Map<String, String>> p = clause();
            while (accept("AND")) {
                p = p.and(clause());
            }
            return p;
        }

        private Predicate<Map<String, String>> clause() throws VeniceBridgeException {
            if (accept("(")) {
                Predicate<Map<String, String>> p = or();
                if (!accept(")")) {
                    throw new VeniceBridgeException("missing ) in criteria");
                }
                return p;
            }
            final String property = next();
            PropertyDescription pd = checkProperty(dataMap, property);
            if (!pd.getIsQueryable()) {
                throw new VeniceBridgeException("property " + property + " cannot be queried");
            }
            final String op = next();
            String raw = next();
            final String value = raw.startsWith("'") ? raw.substring(1) : raw;
            final boolean numeric = !pd.getDataTypeAsString().equals("STRING");
            if (op.equalsIgnoreCase("like")) {
                StringBuilder regex = new StringBuilder();
                for (String part : value.split("(?=[%_])|(?<=[%_])")) {
                    regex.append(part.equals("%") ? ".*" : part.equals("_") ? "." : Pattern.quote(part));
                }
                final Pattern pattern = Pattern.compile(regex.toString(), Pattern.DOTALL);
                return values -> values.get(property) != null && pattern.matcher(values.get(property)).matches();
            }
            if (!op.matches("=|<>|!=|<|<=|>|>=")) {
                throw new VeniceBridgeException("unknown operator " + op + " in criteria");
            }
            return values -> {
                String actual = values.get(property);
                if (actual == null) {
                    return false;
                }
                int cmp;
                try {
                    cmp = numeric ? Double.compare(Double.parseDouble(actual), Double.parseDouble(value)) : actual.compareTo(value);
                } catch (NumberFormatException e) {
                    return false;
                }
                switch (op) {
                    case "=": return cmp == 0;
                    case "<": return cmp < 0;
                    case "<=": return cmp <= 0;
                    case ">": return cmp > 0;
                    case ">=": return cmp >= 0;
                    default: return cmp != 0;
                }
            };
        }
    }
}
