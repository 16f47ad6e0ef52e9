/*
 * Translates JSON holding one application object or an array of them into the given locale. Gson
 * binds the JSON to Application objects, each one is translated in place, and the list is turned
 * back into a JSON tree. The result is always an array, even when the input was a single object.
 */
package com.ibm.vop.extensibility.translation;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TranslationHandler {

    /**
     * The class name from which the logger is retrieved. Class names can be long so use a
     * slightly shorter name for readability of this class.
     */
    private static final String clazz = TranslationHandler.class.getName();

    /**
     * The logger to use for this class.
     */
    private static final Logger logger = Logger.getLogger(clazz);

    public static JsonElement substituteTranslations(JsonElement jsonElement, String locale) {
        final String sourceMethod = "substituteTranslations";
        final boolean isTraceLogging = logger.isLoggable(Level.FINER);
        if (isTraceLogging) {
            logger.entering(clazz, sourceMethod);
        }
        
        // Checked before Gson is used, so a null input fails with a clear message.
        if (null == jsonElement) {
            throw new IllegalArgumentException("Invalid value for the parameter 'jsonELement': the vaule is NULL!");
        }
        
        JsonElement result = jsonElement;
        
        Gson gson = new Gson();
       
        List<Application> applications = new ArrayList<Application>();
        Type applicationsListType = new TypeToken<ArrayList<Application>>() {}.getType();
        if (jsonElement.isJsonArray()) {
            applications = gson.fromJson(jsonElement, applicationsListType);
        } else {
            // A non-array input is read as a single application and wrapped in a one-item list, so
            // the loop and the serialization below handle both shapes the same way.
            Application app = gson.fromJson(jsonElement, Application.class);
            applications.add(app);
        }
        
        for (int i = 0; i < applications.size(); i++) {
            Application app = applications.get(i);
            // Null entries are skipped here and left in the list as they are.
            if (null != app) {
                app.translate(locale);
            }
        }
        
        // A single input object {"title":...} comes back as [{"title":...}]. The translations
        // field is null after translate, so Gson's default null handling leaves it out of the
        // output.
        result = gson.toJsonTree(applications, applicationsListType);

        if (isTraceLogging) {
            logger.exiting(clazz, sourceMethod, result);
        }

        return result;
    }
    
}
