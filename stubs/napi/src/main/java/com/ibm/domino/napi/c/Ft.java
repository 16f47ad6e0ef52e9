/*
 * Searches by testing each note's text item values word by word when the query runs. The server's
 * full-text index offers stemming, word variants and relevance scores, and none of these exist
 * here; the indexed flag only decides whether a search is allowed at all.
 */
package com.ibm.domino.napi.c;

import com.ibm.domino.napi.NException;
import com.ibm.domino.napi.c.ref.DHANDLERef;
import com.ibm.domino.napi.c.ref.DWORDRef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import parts.domino.DominoStore;

/**
 * Stand-in for the C API bridge's full-text search over the shared in-memory store: the words of
 * a note's text items are its index. Queries: words (with * wildcards), "phrases",
 * [Field]=words, AND/OR/NOT (also &amp; | !), parentheses; terms side by side must all match.
 * A database flagged as not indexed fails with "not indexed".
 */
public class Ft {

    private static final int ERR_FT_NOT_INDEXED = 0xF02;
    private static final int ERR_FT_BAD_QUERY = 0xF09;
    private static final Pattern TOKEN = Pattern.compile("\\s*(\"[^\"]*\"|[()\\[\\]=&|!]|[^\\s()\\[\\]=&|!\"]+)");

    private static final Set<Long> SEARCHES = ConcurrentHashMap.newKeySet();

    public static long FTOpenSearch() throws NException {
        long h = C.nextHandle();
        SEARCHES.add(h);
        return h;
    }

    public static void FTCloseSearch(long hSearch) throws NException {
        if (!SEARCHES.remove(hSearch)) {
            throw new NException(IdTable.ERR_BAD_HANDLE, "Invalid search handle " + hSearch);
        }
    }

    /** Puts the matching notes (at most limit, when limit is above 0) in a new ID table; returns their number. */
    public static int FTSearch(long hDB, DHANDLERef phSearch, long hColl, String query, int options, short limit,
            long hIDTable, DWORDRef retNumDocs, DHANDLERef rethResults) throws NException {
        DominoStore.Db db = BackendBridge.db(hDB);
        if (!db.indexed) {
            throw new NException(ERR_FT_NOT_INDEXED, "Database is not full text indexed");
        }
        Parser parser = new Parser(query);
        Predicate<DominoStore.Note> match = parser.or();
        if (parser.pos < parser.tokens.size()) {
            throw new NException(ERR_FT_BAD_QUERY, "Query is not understandable");
        }
        // phSearch, hColl, options and hIDTable are never read, so every note of the database is a
        // candidate and the result is always a plain ID table. The real call can narrow the search
        // to a collection or an ID table and, by option, return scored or sorted results.
        TreeSet<Integer> ids = new TreeSet<Integer>();
        for (DominoStore.Note note : db.notes.values()) {
            if ((limit <= 0 || ids.size() < limit) && match.test(note)) {
                ids.add(note.noteId);
            }
        }
        rethResults.value = IdTable.create(ids);
        if (retNumDocs != null) {
            retNumDocs.value = ids.size();
        }
        return ids.size();
    }

    private static class Parser {
        final List<String> tokens = new ArrayList<String>();
        int pos = 0;

        Parser(String query) throws NException {
            Matcher m = TOKEN.matcher(query);
            int end = 0;
            while (m.lookingAt()) {
                tokens.add(m.group(1));
                end = m.end();
                m.region(end, query.length());
            }
            if (!query.substring(end).trim().isEmpty()) {
                throw new NException(ERR_FT_BAD_QUERY, "Query is not understandable");
            }
        }

        private String peek() {
            return pos < tokens.size() ? tokens.get(pos) : null;
        }

        private boolean accept(String... any) {
            String t = peek();
            if (t != null && Arrays.stream(any).anyMatch(t::equalsIgnoreCase)) {
                pos++;
                return true;
            }
            return false;
        }

        Predicate<DominoStore.Note> or() throws NException {
            Predicate<DominoStore.Note> p = and();
            while (accept("OR", "|")) {
                p = p.or(and());
            }
            return p;
        }

        private Predicate<DominoStore.Note> and() throws NException {
            Predicate<DominoStore.Note> p = not();
            while (peek() != null && !peek().equals(")") && !peek().equalsIgnoreCase("OR") && !peek().equals("|")) {
                accept("AND", "&");
                p = p.and(not());
            }
            return p;
        }

        private Predicate<DominoStore.Note> not() throws NException {
            if (accept("NOT", "!")) {
                return not().negate();
            }
            if (accept("(")) {
                Predicate<DominoStore.Note> p = or();
                if (!accept(")")) {
                    throw new NException(ERR_FT_BAD_QUERY, "Query is not understandable");
                }
                return p;
            }
            if (accept("[")) {
                String field = term();
                if (!accept("]") || !accept("=", "CONTAINS")) {
                    throw new NException(ERR_FT_BAD_QUERY, "Query is not understandable");
                }
                List<String> words = words(term());
                return note -> contains(note.values(field), words);
            }
            List<String> words = words(term());
            return note -> note.items.values().stream().anyMatch(item -> contains(item.values, words));
        }

        private String term() throws NException {
            String t = peek();
            if (t == null || t.length() == 1 && "()[]=&|!".contains(t)) {
                throw new NException(ERR_FT_BAD_QUERY, "Query is not understandable");
            }
            pos++;
            return t.startsWith("\"") ? t.substring(1, t.length() - 1) : t;
        }
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<String>();
        for (String w : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}*]+")) {
            if (!w.isEmpty()) {
                words.add(w);
            }
        }
        return words;
    }

    /** Whether the words follow each other in one of the (text) values; * stands for any letters. */
    private static boolean contains(List<Object> values, List<String> phrase) {
        for (Object value : values) {
            if (value instanceof String) {
                List<String> text = words((String) value);
                for (int i = 0; i + phrase.size() <= text.size(); i++) {
                    int j = 0;
                    while (j < phrase.size() && text.get(i + j).matches(phrase.get(j).replace("*", "[\\p{L}\\p{N}]*"))) {
                        j++;
                    }
                    if (j == phrase.size() && !phrase.isEmpty()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
