// Stand-in for the product server core: the processing options of a container (which checks and
// scripts run when entries are saved). An options object never changes; add and remove give new
// ones. A new container has all options.
package com.ibm.ccd.element.common;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ProcessingOptions implements Serializable {
    public static final String ALL = "ALL";
    public static final String COL_AREA_LOCKS_VALIDATION = "COL_AREA_LOCKS_VALIDATION";
    public static final String DEFAULT_VALUES = "DEFAULT_VALUES";
    public static final String DEFAULT_VALUE_RULES = "DEFAULT_VALUE_RULES";
    public static final String ENTRY_BUILD_SCRIPT = "ENTRY_BUILD_SCRIPT";
    public static final String LOCKING = "LOCKING";
    public static final String LOCK_CATEGORIES_FOR_ITEM_SAVE = "LOCK_CATEGORIES_FOR_ITEM_SAVE";
    public static final String MERGE_WITH_OLD_VERSION = "MERGE_WITH_OLD_VERSION";
    public static final String MIN_MAX_LENGTH = "MIN_MAX_LENGTH";
    public static final String MIN_MAX_OCCURANCE = "MIN_MAX_OCCURANCE";
    public static final String PATTERN_VALIDATION = "PATTERN_VALIDATION";
    public static final String POSSIBLE_VALUES = "POSSIBLE_VALUES";
    public static final String POST_SAVE_SCRIPT = "POST_SAVE_SCRIPT";
    public static final String POST_SCRIPT = "POST_SCRIPT";
    public static final String PRE_SCRIPT = "PRE_SCRIPT";
    public static final String SEQUENCES = "SEQUENCES";
    public static final String TYPE_VALIDATION = "TYPE_VALIDATION";
    public static final String UNIQUE_VALIDATION = "UNIQUE_VALIDATION";
    public static final String VALIDATION_RULES = "VALIDATION_RULES";
    public static final String VALUE_RULES = "VALUE_RULES";

    private static final List<String> EACH = Arrays.asList(COL_AREA_LOCKS_VALIDATION, DEFAULT_VALUES,
            DEFAULT_VALUE_RULES, ENTRY_BUILD_SCRIPT, LOCKING, LOCK_CATEGORIES_FOR_ITEM_SAVE, MERGE_WITH_OLD_VERSION,
            MIN_MAX_LENGTH, MIN_MAX_OCCURANCE, PATTERN_VALIDATION, POSSIBLE_VALUES, POST_SAVE_SCRIPT, POST_SCRIPT,
            PRE_SCRIPT, SEQUENCES, TYPE_VALIDATION, UNIQUE_VALIDATION, VALIDATION_RULES, VALUE_RULES);

    private final Set<String> options;

    public ProcessingOptions() {
        this(new LinkedHashSet<String>(EACH));
    }

    private ProcessingOptions(Set<String> options) {
        this.options = Collections.unmodifiableSet(options);
    }

    public ProcessingOptions add(String option) {
        Set<String> s = new LinkedHashSet<String>(options);
        s.addAll(ALL.equals(option) ? EACH : Collections.singleton(option));
        return new ProcessingOptions(s);
    }

    public ProcessingOptions remove(String option) {
        Set<String> s = new LinkedHashSet<String>(options);
        s.removeAll(ALL.equals(option) ? EACH : Collections.singleton(option));
        return new ProcessingOptions(s);
    }

    public boolean has(String option) {
        return options.contains(option);
    }
}
