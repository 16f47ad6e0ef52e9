package com.ibm.vop.extensibility.translation;

import com.google.common.collect.ImmutableMap;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class TranslationUtil {
    

    /**
     * The class name from which the logger is retrieved. Class names can be long so use a
     * slightly shorter name for readability of this class.
     */
    private static final String clazz = TranslationUtil.class.getName();

    /**
     * The logger to use for this class.
     */
    private static final Logger logger = Logger.getLogger(clazz);
    
    /**
     * A field value is translatable only when it starts with this exact, case-sensitive prefix.
     * For example, "%nls:appTitle" names the variable "appTitle".
     */
    private static final String NLS_PREFIX = "%nls:";
    
    public static final String TITLE_FIELD = "title"; 
    public static final String DESCRIPTION_FIELD = "description";
    public static final String PAYLOAD_FIELD = "payload";
    private static List<String> transFieldList = Arrays.asList(TITLE_FIELD, DESCRIPTION_FIELD, PAYLOAD_FIELD);
    
    /**
     * Legacy ISO 639 codes and their current ones, each mapped to the other, so a request for
     * either form can find entries stored under the other.
     */
    private static final Map<String, String> langCodeToAlias = ImmutableMap.of(
            "ji", "yi", "yi", "ji", // Yiddish
            "iw", "he", "he", "iw", // Hebrew
            "in", "id", "id", "in", // Indonesian
            "no", "nb", "nb", "no"  // Norwegian Bokmal
            );
   
    /**
     * Only these field names are substituted. doRecursiveSubstitute passes PAYLOAD_FIELD at every
     * depth, so nested payload keys are never checked here.
     */
    public static boolean isTranslatableField(String fieldName) {
        return transFieldList.contains(fieldName);
    }
    
    /**
     * Returns the text after the "%nls:" prefix, or null when the value is blank or has no prefix.
     * "%nls:" alone gives "", which callers treat as blank.
     */
    public static String getSubstitutableVariableName(String fieldValue) {
        final String sourceMethod = "getSubstitutedVariableName";
        final boolean isTraceLogging = logger.isLoggable(Level.FINER);
        if (isTraceLogging) {
            logger.entering(clazz, sourceMethod, fieldValue);
        }

        if (StringUtils.isBlank(fieldValue)) {
            return null;
        }
        
        if (fieldValue.startsWith(NLS_PREFIX)) {
            return fieldValue.substring(NLS_PREFIX.length());
        }

        if (isTraceLogging) {
            logger.exiting(clazz, sourceMethod);
        }

        return null;
    }

    /**
     * Tries the preferred locales in order and returns the first map found. For example, "pt-br"
     * tries "pt-BR", then "pt", then "". If none match, the result is null. If translations is
     * null, the result is an empty map.
     */
    public static Map<String, String> getTranslationMapByLocale(Map<String, Map<String, String>> translations, String locale) {
        final String sourceMethod = "getTranslationMapByLocale";
        final boolean isTraceLogging = logger.isLoggable(Level.FINER);
        if (isTraceLogging) {
            logger.entering(clazz, sourceMethod, new Object[] { translations, locale });
        }

        Map<String, String> result = new HashMap<String, String>();
        if (null != translations) {
            String[] preferredLocales = toPreferredLocaleArray(locale);
            String key;
            for (int i=0; i<preferredLocales.length; i++) {
                key = preferredLocales[i];
                // Each miss overwrites result with null, so an exhausted loop returns null rather
                // than the empty map.
                result = translations.get(key);
                if (null != result) {
                    break;
                }
            }
        }
        
        if (isTraceLogging) {
            logger.exiting(clazz, sourceMethod, result);
        }

        return result;
    }
    
    /**
     * Returns the translation when the field is translatable, the value carries a prefix and the
     * map has a non-blank entry. Otherwise the original value is returned, so a missing or blank
     * translation keeps the placeholder.
     */
    public static String substituteVariable(String fieldName, String fieldValue, Map<String, String> translationMap) {
        final String sourceMethod = "substituteVariable";
        final boolean isTraceLogging = logger.isLoggable(Level.FINER);
        if (isTraceLogging) {
            logger.entering(clazz, sourceMethod, new Object[] { fieldValue, translationMap });
        }

        String result = fieldValue;
        
        if (TranslationUtil.isTranslatableField(fieldName) && StringUtils.isNotBlank(fieldValue) && (null != translationMap)) {

            String variableName = getSubstitutableVariableName(fieldValue);
            if(StringUtils.isNotBlank(variableName)) {
                String translation = translationMap.get(variableName);
                if (StringUtils.isNotBlank(translation)) {
                    result = translation;
                }
            }
        }
        
        if (isTraceLogging) {
            logger.exiting(clazz, sourceMethod, result);
        }


        return result;
    }
    
    /**
     * Walks a JSON tree and substitutes string placeholders. Objects are changed in place and
     * returned. Arrays and string primitives come back as new elements, so callers that hold an
     * array or a string must use the return value. A null or empty map returns the element
     * unchanged.
     */
    public static JsonElement doRecursiveSubstitute(String fieldName, JsonElement element, Map<String, String> translationMap) {
        final String sourceMethod = "doRecursiveSubstitute";
        final boolean isTraceLogging = logger.isLoggable(Level.FINER);
        if (isTraceLogging) {
            logger.entering(clazz, sourceMethod, new Object[] { element,  translationMap});
        }
        
        // An empty map has nothing to substitute, so the walk is skipped entirely.
        if (!StringUtils.isBlank(fieldName) && (null != element) && (null != translationMap) && translationMap.size() != 0) {
            
            if (element.isJsonPrimitive()) {
                JsonPrimitive fieldValue = element.getAsJsonPrimitive();
                if (fieldValue.isString()) {
                    return new JsonPrimitive(substituteVariable(fieldName, fieldValue.getAsString(), translationMap));
                }
            } else if (element.isJsonArray()) {
                JsonArray oldJsonArray = element.getAsJsonArray();
                JsonArray newJsonArray = new JsonArray();

                JsonElement item;
                JsonPrimitive fieldValue;
                
                Iterator<JsonElement> iter = oldJsonArray.iterator();
                while (iter.hasNext()) {
                    item = iter.next();
                    // Nested arrays and objects recurse. A JsonNull goes through recursion and is
                    // added back as it was.
                    if (null == item || item.isJsonPrimitive() == false) {
                        item = doRecursiveSubstitute(fieldName, item, translationMap);
                        newJsonArray.add(item);
                        continue;
                    }
                    
                    fieldValue = item.getAsJsonPrimitive();
                    
                    if (fieldValue.isString()) {
                        newJsonArray.add(new JsonPrimitive(substituteVariable(fieldName, fieldValue.getAsString(), translationMap)));
                    } else {
                        newJsonArray.add(fieldValue);
                    }
                }
                
                return newJsonArray;
                
            } else if (element.isJsonObject()) {
                JsonObject elementObj = element.getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> children = elementObj.entrySet();
                
                Iterator<Map.Entry<String, JsonElement>> iterator =children.iterator();
                Map.Entry<String, JsonElement> child;
                String key;
                JsonElement oldItemValue;
                JsonElement newItemValue;
                while(iterator.hasNext()) {
                    child = iterator.next();
                    
                    key = child.getKey();
                    oldItemValue = child.getValue();
                    
                    newItemValue = doRecursiveSubstitute( fieldName, oldItemValue, translationMap);
                    
                    // The value is written back only when it changed. Putting an existing key
                    // keeps its position in the JsonObject, so the entry iterator is not
                    // disturbed.
                    if((newItemValue != null) && (false==newItemValue.equals(oldItemValue))){
                        elementObj.add(key, newItemValue);
                    }
                }
            }
            
            if (isTraceLogging) {
                logger.exiting(clazz, sourceMethod, element);
            }
            
            return element;
        }
        
        return element;
    }
    
    /**
     * Given a locale specification (format "language[-sublang[-...]]"), returns an array of preferred locales in
     * descending order of preference.
     * <p>
     * If the locale specification is null, blank, not in a recognized format, or has a main language code longer
     * than two characters, then the returned array only contains the empty string. Otherwise, the returned array
     * contains the full locale, the main language, their aliases (for language codes that have one, such as "iw"
     * for "he") and finally the empty string.
     * 
     * @param  specifiedLocale  The locale specification for which an ordered array of preferred alternatives is requested.
     * 
     * @return An ordered sequence of preferred locales ending with the empty string.
     */
    private static String[] toPreferredLocaleArray(String specifiedLocale) {
        
        final String sourceMethod = "toPreferredLocaleArray";
        final boolean isTraceLogging = logger.isLoggable(Level.FINER);
        if (isTraceLogging) {
            logger.entering(clazz, sourceMethod);
        }

        if (StringUtils.isBlank(specifiedLocale)) {
           return new String[]{""};
        }

        // language tag: a primary subtag followed by dash-separated subtags
        final String pattern = "[a-zA-Z]{1,8}(-[a-zA-Z0-9]{1,8})*";
        if (false == Pattern.matches(pattern, specifiedLocale)) {
           return new String[]{""}; // invalid format
        }

        /*
         * Split the specified locale at the first dash into the main
         * language and the sub(lingual) part. Only the first subtag is
         * kept as the sublang, and it is discarded if it is longer than
         * two characters.
         */

        int dashIndex = specifiedLocale.indexOf('-');
        String subLang = null;
        String mainLang;
        if (-1 == dashIndex) {
           mainLang = specifiedLocale;
        }
        else {
           mainLang = specifiedLocale.substring(0, dashIndex);
           subLang = specifiedLocale.substring(dashIndex + 1);
           // Only the first subtag is used as sublang. For example, "en-US-x" keeps "US".
           int variantIndex = subLang.indexOf('-');
           if (-1 != variantIndex) {
              subLang = subLang.substring(0, variantIndex);
           }
           if (subLang.length() > 2) {
              subLang = null;
           }
        }

        // Three-letter primary codes such as "fil" are outside scope and get only the default "".
        if (mainLang.length() > 2) {
           return new String[]{""}; // falls outside scope
        }
        
        // Locale.US gives a fixed case mapping, so the result does not depend on the default
        // locale's casing rules.
        mainLang = mainLang.toLowerCase(Locale.US);
        subLang = (null == subLang) ? null : subLang.toUpperCase(Locale.US);

        String alias = langCodeToAlias.get(mainLang);

        String[] aliases;
        if (null == alias) {
           if (-1 == dashIndex) {
              aliases = new String[]{mainLang, ""};
           }
           else {
              aliases = new String[]{mainLang + '-' + subLang, mainLang, ""};
           }
        }
        else {
           if (-1 == dashIndex) {
              aliases = new String[]{mainLang, alias, ""};
           }
           else {
              // For example, "iw-il" gives "iw-IL", "he-IL", "iw", "he", "". The exact region
              // comes before the language, and each form is tried before its alias.
              aliases = new String[]{mainLang + '-' + subLang, alias + '-' + subLang, mainLang, alias, ""};
           }
        }

        return aliases;
     }
}
