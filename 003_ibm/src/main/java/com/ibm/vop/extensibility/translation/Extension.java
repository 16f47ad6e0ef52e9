package com.ibm.vop.extensibility.translation;

import com.google.gson.JsonElement;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * One extension inside an application. It carries its own translations map, so its placeholders
 * are resolved without using the application's map.
 */
public class Extension {

    /**
     * The class name from which the logger is retrieved. Class names can be long so use a
     * slightly shorter name for readability of this class.
     */
    private static final String clazz = Extension.class.getName();

    /**
     * The logger to use for this class.
     */
    private static final Logger logger = Logger.getLogger(clazz);
    
    private String type;
    private String name;
    private String title;
    private String description;
    private String ext_id;
    private String path;
    private String object;
    /**
     * Same shape as in Application: locale tag, then variable name to text.
     */
    private Map<String, Map<String, String>> translations;
    
    private JsonElement payload;
    
   
    public Extension(String type, String name, String title, String description, String ext_id, String path, String object, Map<String, Map<String, String>> translations, JsonElement payload) {
        final String sourceMethod = "Extension";
        final boolean isTraceLogging = logger.isLoggable(Level.FINER);
        if (isTraceLogging) {
            logger.entering(clazz, sourceMethod, new Object[] { type, name, title, description, ext_id, path, object, translations, payload });
        }
        this.type = type;
        this.name = name;
        this.title = title;
        this.description = description;
        this.ext_id = ext_id;
        this.path = path;
        this.object = object;
        this.translations = translations;
        this.payload = payload;

        if (isTraceLogging) {
            logger.exiting(clazz, sourceMethod);
         }
    }
    
    /**
     * Replaces "%nls:" placeholders in title, description and payload for the given locale. If no
     * locale matches, or the map is null, the fields keep their raw values.
     */
    public void translate(String locale) {
        final String sourceMethod = "translate";
        final boolean isTraceLogging = logger.isLoggable(Level.FINER);
        if (isTraceLogging) {
            logger.entering(clazz, sourceMethod, locale);
        }
        
        Map<String, String> translationMap = TranslationUtil.getTranslationMapByLocale(translations, locale);
        title = TranslationUtil.substituteVariable(TranslationUtil.TITLE_FIELD, title, translationMap);
        description = TranslationUtil.substituteVariable(TranslationUtil.DESCRIPTION_FIELD, description, translationMap);
        // Keep the returned element, since a top-level array or string may be replaced rather than changed.
        payload = TranslationUtil.doRecursiveSubstitute(TranslationUtil.PAYLOAD_FIELD, payload, translationMap);
        
        // reset the translations to null
        translations = null;

        if (isTraceLogging) {
            logger.exiting(clazz, sourceMethod);
        }
        
    }
}
