package com.ibm.pim.common;

/**
 * ProcessingOptions are used to expedite entry actions for known import scenarios.
 */
public interface ProcessingOptions {
	
	/**
	 * Each setter switches one check or script stage on or off. setAllProcessingOptions overrides
	 * every individual setting, and resetProcessingOptions returns all of them to system defaults,
	 * so call order decides which value wins.
	 */
	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


	/**
	 * Resets processing options to default system values
	 */
	public void resetProcessingOptions();

	/**
	 * Sets all processing options to the same value (on or off)<br>
	 * (Use with care)
	 * 
	 * @param val  processing option value for all
	 */
	public void setAllProcessingOptions(boolean val);

	/**
	 * When true enable category locking when saving items.
	 * 
	 * @param val  the processing option value
	 */
	public void setCategoryLockingForItemSaveProcessing(boolean val);

	/**
	 * Allows default values to be ignored when true.
	 * Stamped values with a value of "" will override the default value
	 * 
	 * @param val  the processing option value
	 */
	public void setDefaultValuesProcessing(boolean val);

	/**
	 * Allows default value rules to be ignored when true
	 * Anything with a value rule id set will override the rules value
	 * 
	 * @param val  the processing option value
	 */
	public void setDefaultValueRulesProcessing(boolean val);

	/**
	 * Allows the execution of EntryBuild scripts when saving or writing
	 * an entry to a catalog.
	 * 
	 * @param val  the processing option value
	 */
	public void setEntryBuildScriptProcessing(boolean val);

	/**
	 * Allows the locale restriction logic of scripts to be ignored.
	 *
	 * @param val  the processing option value
	 */
	public void setLocaleRestrictionsForScripts(boolean val);

	/**
	 * When true enable validation of entry as in use for operation.
	 * 
	 */
	public void setLockingProcessing(boolean val);

	/**
	 * When true enable validation for items and categories that are in non-checked in collaboration areas.
	 * 
	 */
	public void setCollaborationAreaLocksValidationProcessing(boolean val);

    /**
     * When true enables processing of last modified entry for new changes to maintain if necessary.
     */
    public void setMergeWithOldVersionProcessing(boolean val);

    /**
	 * Allows min/max occurrence validation to be ignored. Stamped values will
	 * not be validated based upon the the min/max occurrences defined in Specs.
	 *
	 * @param val  the processing option value
	 */
	public void setMinMaxOccurrenceValidationProcessing(boolean val);

	/**
	 * Allows minlength/maxlength validation to be ignored. Stamped values will
	 * not be validated based upon the max length defined in either an
	 * Attribute's Spec(s) or an Attribute's pattern (only certain pattern types).
	 *
	 * @param val  the processing option value
	 */
	public void setMinMaxLengthProcessing(boolean val);

	/**
	 * Allows pattern validation to be ignored. Stamped values will not be 
	 * validated based upon the the pattern(s) defined in Specs.
	 *
	 * @param val  the processing option value
	 */
	public void setPatternValidationProcessing(boolean val);

	/**
	 * Allows possible value lists to be ignored. Stamped values will not be 
	 * checked against the possible values on the Specs.
	 * 
	 * @param val  the processing option value
	 */
	public void setPossibleValueProcessing(boolean val);
	
	/**
	 * Allows of processing of entry build post scripts
	 * 
	 * @param val  the processing option value
	 */
	public void setPostScriptProcessing(boolean val);

	/**
	 * Allows of processing of post save scripts
	 * 
	 * @param val  the processing option value
	 */
	public void setPostSaveScriptProcessing(boolean val);

	/**
	 * Allows of processing of entry build pre scripts
	 * 
	 * @param val  the processing option value
	 */
	public void setPreScriptProcessing(boolean val);

	/**
	 * Allows sequence logic to be ignored
	 * 
	 * @param val  the processing option value
	 */
	public void setSequencesProcessing(boolean val);
	
	/**
	 * Allows data type validation to be ignored. Stamped values will not be 
	 * validated based upon the the datatype(s) defined in Specs.
	 *
	 * @param val  the processing option value
	 */
	public void setTypeValidationProcessing(boolean val);
	
	/**
	 * Allows uniqueness validation to be ignored. Stamped values will not be 
	 * validated based upon the Uniqueness definitions.
	 *
	 * @param val  the processing option value
	 */
	public void setUniquenessValidationProcessing(boolean val);
	
	/**
	 * Allows of execution of validation rules
	 * 
	 * @param val  the processing option value
	 */
	public void setValidationRulesProcessing(boolean val);

	/**
	 * Allows value rule logic to be ignored
	 * 
	 * @param val  the processing option value
	 */
	public void setValueRulesProcessing(boolean val);
}
