/*
 * Rejects names that contain any forbidden character by throwing an IllegalArgumentException with
 * a localized message. It is reached through one shared instance returned by getInstance.
 */
package com.ibm.ccd.api.utils;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;

/**
 * This is a utility class that contains string validate methods. 
 */
final public class PIMStringValidator 
{
    public static final String JS_INVALID_CHARS = "\'\"<>/";
    
    private PIMStringValidator() {
                
    }
    
    private static class PIMStringValidatorHolder {
        /**
         * The JVM initializes this holder class on the first getInstance call, which creates the
         * single instance lazily.
         */
        private static PIMStringValidator validator = new PIMStringValidator();
    }

    public void checkNamingString(String name, String invalidChars) {
        for (int i = 0; i < invalidChars.length(); i++) {
            // Each forbidden character is tested on its own and the first hit throws. For name a/b
            // with the default set, the message carries the name and the whole forbidden set, not
            // the matching character.
            if (name.contains(invalidChars.subSequence(i, i + 1))) {
                throw new IllegalArgumentException(AustinContext.getCurrentContext()
                        .getMessage(ResourceList.JAVAAPI_ERROR_STRING_CONTAINS_INVALID_CHARACTERS,
                                        new Object[]{name, invalidChars}));
            }
        }
    }

    public void checkNamingString(String name) {
        
        checkNamingString(name, "[]{}:\\/\"\'#@<>,*|");
        
    }



    
    public static PIMStringValidator getInstance() {
        return PIMStringValidatorHolder.validator;
    }



}
