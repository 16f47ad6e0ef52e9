// Stand-in for the product server core: the scripts read from files, kept by path until the cache
// is flushed (a script file changed meanwhile is read again only then).
package com.ibm.ccd.common.interpreter.engine;

import com.ibm.ccd.common.error.AustinException;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class ScriptCache {
    private static final ScriptCache INSTANCE = new ScriptCache();

    private final Map<String, Script> scripts = new ConcurrentHashMap<String, Script>();

    public static ScriptCache getInstance() {
        return INSTANCE;
    }

    /** The script of the path, read from the reader unless the cache holds it (the flags mean nothing to the stand-in). */
    public Script buildScript(BufferedReader reader, boolean unused, Object unused2, String path, boolean unused3) {
        return scripts.computeIfAbsent(path, p -> {
            try {
                return new Script(p, reader.lines().collect(Collectors.joining("\n")));
            } finally {
                try {
                    reader.close();
                } catch (IOException e) {
                    throw new AustinException(e);
                }
            }
        });
    }

    public void flushCache() {
        scripts.clear();
    }
}
