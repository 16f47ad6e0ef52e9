/*
 * Serves the application extension definition JSON read from a local file and translated per
 * locale. getData rereads and parses the file only when its last-modified time differs from the
 * cached one, using double-checked locking on this instance. Translations come from
 * TranslationHandler and are memoized in a concurrent map keyed by locale, and every reread
 * discards all of them. checkConfigurationUpdated tells a caller whether new settings call for a
 * different provider.
 */
package com.ibm.vop.extensibility;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.ibm.vop.extensibility.translation.TranslationHandler;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * This is an implementation of IDataProvider to get the application extension
 * definition JSON from the local file.
 */
public class LocalFileDataProvider implements IDataProvider {
    private static final String clazz = LocalFileDataProvider.class.getName();
    private static final Logger logger = Logger.getLogger(clazz);

    private final String filePath;
    private volatile JsonElement cachedData;
    private ConcurrentHashMap<String, JsonElement> cachedTranslatedDataMap; // map of locale->TranslatedJSON
    /**
     * Last-modified time of the file version last read. It starts at 0, so the first call reads
     * any existing file whose modification time is nonzero.
     */
    private volatile long cachedLastModifiedTime = 0L;

    /**
     * Requires non-null settings with a non-blank file path; otherwise it logs a warning and
     * throws IllegalArgumentException. The file is not opened here, so a missing file is first
     * noticed in getData.
     */
    public LocalFileDataProvider(Map<String, String> configurations) {
        String sourceMethod = "LocalFileDataProvider";
        boolean isTraceLogging = logger.isLoggable(Level.FINER);

        if (isTraceLogging) {
            logger.entering(clazz, sourceMethod, configurations);
        }

        if (configurations == null) {
            final String logMsg = "Invalid argument provided: the value of parameter 'configurations' is NULL.";

            if (logger.isLoggable(Level.WARNING)) {
                logger.log(Level.WARNING, logMsg);
            }

            throw new IllegalArgumentException(logMsg);
        }

        this.filePath = NotesIniConfigurationsHelper.getApplicationsJsonFilePath(configurations);

        if (StringUtils.isBlank(this.filePath)) {
            final String logMsg = "The value of parameter 'filePath' is NULL.";

            if (logger.isLoggable(Level.WARNING)) {
                logger.log(Level.WARNING, logMsg);
            }

            throw new IllegalArgumentException(logMsg);
        }

        this.cachedTranslatedDataMap = new ConcurrentHashMap <String, JsonElement>();
        
        if (isTraceLogging) {
            logger.exiting(clazz, sourceMethod);
        }
    }

    @Override
    public JsonElement getData(String locale) throws DataNotFoundException {
        String sourceMethod = "getData";
        boolean isTraceLogging = logger.isLoggable(Level.FINER);
        if (isTraceLogging) {
            logger.entering(clazz, sourceMethod, locale);
        }
        
        JsonElement translatedData = null;
        
        // Blank and null locales share the empty-string key, because ConcurrentHashMap rejects
        // null keys.
        if (StringUtils.isBlank(locale)) {
            locale = "";
        }
        translatedData = cachedTranslatedDataMap.get(locale);

        try {
            File file = new File(this.filePath);
            long lastModified;
            // A missing file skips the reread and leaves earlier content in use, and if nothing
            // was ever read the call returns null. For example, a cached time of 0 and a file
            // modified at 5000 differ, so the file is read and 5000 is stored. While the file
            // stays at 5000, later calls use the map.
            if (file != null && file.exists() && (lastModified = file.lastModified()) != cachedLastModifiedTime) {
                synchronized (this) {
                    // Checked again under the lock so threads that waited behind a reread of the
                    // same file version do not read it again.
                    if (lastModified != cachedLastModifiedTime) {
                        // Stored before reading, so a failed read of this file version is not
                        // retried until its modification time changes.
                        cachedLastModifiedTime = lastModified;

                        if (logger.isLoggable(Level.INFO)) {
                            logger.log(Level.INFO, "The file " + this.filePath + " is being read!");
                        }

                        String content = FileUtils.readFileToString(file, "UTF-8");

                        Gson gson = new GsonBuilder().create();
                        // Parses the whole file into a generic JsonElement tree.
                        cachedData = gson.fromJson(content, JsonElement.class);
                        translatedData = TranslationHandler.substituteTranslations(cachedData,  locale);
                        // Translations of the earlier file contents are dropped for every locale.
                        cachedTranslatedDataMap.clear();
                        cachedTranslatedDataMap.put(locale, translatedData);
                    }
                }
            }
        } catch (IOException e) {
            final String logMsg = "Fail to read the file '" + this.filePath + "'.";

            if (logger.isLoggable(Level.WARNING)) {
                logger.log(Level.WARNING, logMsg, e);
            }

            // I/O failures reach the caller as DataNotFoundException with the cause kept.
            throw new DataNotFoundException(logMsg, e);
        }

        // Translates a locale missing from the map while the file is unchanged, then memoizes it
        // until the next reread clears the map.
        if ((translatedData == null) && (cachedData != null)) {
            translatedData = TranslationHandler.substituteTranslations(cachedData, locale);
            cachedTranslatedDataMap.put(locale, translatedData);
        }
        
        if (isTraceLogging) {
            logger.exiting(clazz, sourceMethod);
        }
        
        return translatedData;
    }

    @Override
    public boolean checkConfigurationUpdated(Map<String, String> configurations) {
        String sourceMethod = "checkConfigurationUpdated";
        boolean isTraceLogging = logger.isLoggable(Level.FINER);

        if (isTraceLogging) {
            logger.entering(clazz, sourceMethod, configurations);
        }

        boolean result = false;

        String newDataProviderName = NotesIniConfigurationsHelper.getConfiguredDataProviverName(configurations);
        if (!"localFileProvider".equalsIgnoreCase(newDataProviderName)) {
            result = true;
        }

        String newFilePath = NotesIniConfigurationsHelper.getApplicationsJsonFilePath(configurations);
        if (!StringUtils.isEmpty(this.filePath)) {
            if (!this.filePath.equalsIgnoreCase(newFilePath))
                    result = true;
        }

        if (isTraceLogging) {
            logger.exiting(clazz, sourceMethod,result);
        }
        return result;
    }
}
