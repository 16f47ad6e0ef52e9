/*
 * Holds one application's display text, its per-locale translation tables, a free-form JSON
 * payload and its extensions. translate(locale) picks the best-matching table once, resolves
 * "%nls:"-marked values in title, description and payload against it, and has each non-null
 * extension resolve its own values from its own tables. The tables are cleared at the end, so
 * translate is meant to run once per object: a second call finds no table and leaves every value
 * as it is.
 */
package com.ibm.vop.extensibility.translation;

import com.google.gson.JsonElement;

import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Application {

    /**
     * The class name from which the logger is retrieved. Class names can be long so use a
     * slightly shorter name for readability of this class.
     */
    private static final String clazz = Application.class.getName();

    /**
     * The logger to use for this class.
     */
    private static final Logger logger = Logger.getLogger(clazz);

    private String name;
    private String title;
    private String description;
    private List<String> services;
    private List<Extension> extensions;
    private String app_id;
    /**
     * Keyed by locale tag, with "" as the last fallback; each inner map goes from a variable name
     * to its translated text.
     */
    private Map<String, Map<String, String>> translations;
    private JsonElement payload;
    private String entitlement;
    private String url;
    private String icon;

    
    
   
    /**
     * Assigns the arguments directly, so the lists and maps stay shared with the caller.
     */
    public Application(String name, String title, String description, List<String> services, List<Extension> extensions, String app_id, Map<String, Map<String, String>> translations, JsonElement payload, String entitlement, String url,
            String icon) {
        final String sourceMethod = "Application";
        final boolean isTraceLogging = logger.isLoggable(Level.FINER);
        if (isTraceLogging) {
            logger.entering(clazz, sourceMethod, new Object[] { name, title, description, services, extensions, app_id, translations, payload, entitlement, url, icon });
        }
        this.name = name;
        this.title = title;
        this.description = description;
        this.services = services;
        this.extensions = extensions;
        this.app_id = app_id;
        this.translations = translations;
        this.payload = payload;
        this.entitlement = entitlement;
        this.url = url;
        this.icon = icon;

        if (isTraceLogging) {
            logger.exiting(clazz, sourceMethod);
         }
    }
    
    public void translate(String locale) {
        final String sourceMethod = "translate";
        final boolean isTraceLogging = logger.isLoggable(Level.FINER);
        if (isTraceLogging) {
            logger.entering(clazz, sourceMethod, locale);
        }
        
        // For "iw-IL" the keys tried are "iw-IL", "he-IL", "iw", "he", then "". If none of them is
        // present, the map is null and every value below stays untranslated.
        Map<String, String> translationMap = TranslationUtil.getTranslationMapByLocale(translations, locale);
        // A title of "%nls:appTitle" becomes the entry for "appTitle" when that entry is
        // non-blank; otherwise the title is kept unchanged.
        title = TranslationUtil.substituteVariable(TranslationUtil.TITLE_FIELD, title, translationMap);
        description = TranslationUtil.substituteVariable(TranslationUtil.DESCRIPTION_FIELD, description, translationMap);
        
        // Extensions are passed the locale rather than this map, because each one looks up its own
        // tables.
        if (null != extensions) {
            for(int i = 0; i < extensions.size(); i++) {
                Extension extension = extensions.get(i);
                if (null != extension) {
                    extension.translate(locale);
                }
            }
        }
       
        // A top-level array or string may come back as a new element, so keep the returned value.
        payload = TranslationUtil.doRecursiveSubstitute(TranslationUtil.PAYLOAD_FIELD, payload, translationMap);
        if (isTraceLogging) {
            logger.exiting(clazz, sourceMethod);
        }
        
        // reset the translations to null
        translations = null;
    }
}
