/*
 * Toggles single processing flags in a container's validate options and can put back the options
 * it found at construction. Each flag setter reads the container's current options, adds or
 * removes one ProcessingOptions constant depending on the boolean, and writes the result back with
 * setValidateOptions. The constructor reads the options object once, and resetProcessingOptions
 * hands that same object back to the container. Only setAllProcessingOptions also asks the
 * container's entry populator and entry validator to recalculate. The locale setter writes a
 * container attribute instead of a validate option.
 */
package com.ibm.ccd.api.common;

import com.ibm.ccd.common.enums.gen.ContainerAttributeEnum;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.pim.common.ProcessingOptions;

/**
 * A collection of utility methods to change the processing options of a container.
 */
public class ProcessingOptionsImpl implements ProcessingOptions {
	
	/**
	 * Every method reads and writes this container. It is assigned once in the constructor and
	 * never reassigned.
	 */
	private IContainer container = null;
	/**
	 * Options object read from the container at construction. Only resetProcessingOptions uses it,
	 * by passing it back to setValidateOptions; no setter changes this field.
	 */
	private com.ibm.ccd.element.common.ProcessingOptions originalOptions = null;
	
	
	/**
	 * Remembers the current processing options of the container so that they can be restored later.
	 * @param parent An interface to something whose processing options we want to manipulate
	 */
	public ProcessingOptionsImpl(IContainer parent) {
		container = parent;
		// getValidateOptions is called right away, so a null parent fails here with a
		// NullPointerException rather than on a later setter call.
		originalOptions = container.getValidateOptions();
	}

	
	/* (non-Javadoc)
	 * @see com.ibm.pim.common.ProcessingOptions#resetProcessingOptions()
	 */
	public void resetProcessingOptions() {
		// Writes back the object captured by the constructor, however many setters ran since.
		// Unlike setAllProcessingOptions, it does not ask the populator or validator to
		// recalculate, and it leaves the attribute written by setLocaleRestrictionsForScripts as
		// it is.
		container.setValidateOptions(originalOptions);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.pim.common.ProcessingOptions#setAllProcessingOptions(boolean)
	 */
	public void setAllProcessingOptions(boolean setEnabled) {
		// Adds or removes the ALL constant in one step. For example,
		// setAllProcessingOptions(false) removes ALL from whatever the container holds now, and
		// that result replaces the container's options.
		container.setValidateOptions(setEnabled ? 
				container.getValidateOptions().add(com.ibm.ccd.element.common.ProcessingOptions.ALL) : 
				container.getValidateOptions().remove(com.ibm.ccd.element.common.ProcessingOptions.ALL));
		// The new options are already on the container when these two calls run, so the populator
		// and then the validator recalculate from the updated container. Calling them before
		// setValidateOptions would let them read the old options.
		container.getEntryPopulator().recalculateValidateOptions(container);
		container.getEntryValidator().recalculateValidateOptions(container);
	}


	/* (non-Javadoc)
	 * @see com.ibm.pim.common.ProcessingOptions#setCategoryLockingForItemSaveProcessing(boolean)
	 */
	public void setCategoryLockingForItemSaveProcessing(boolean setEnabled) {
		// Same read, add-or-remove and write pattern as the other flag setters, here with the
		// category-locking constant. No recalculation follows, so this method does not notify the
		// populator or the validator of the change.
		container.setValidateOptions(setEnabled ? 
				container.getValidateOptions().add(com.ibm.ccd.element.common.ProcessingOptions.LOCK_CATEGORIES_FOR_ITEM_SAVE) : 
				container.getValidateOptions().remove(com.ibm.ccd.element.common.ProcessingOptions.LOCK_CATEGORIES_FOR_ITEM_SAVE));}


	/* (non-Javadoc)
	 * @see com.ibm.pim.common.ProcessingOptions#setCollaborationAreaLocksValidationProcessing(boolean)
	 */
	public void setCollaborationAreaLocksValidationProcessing(boolean setEnabled) {
		// Only one branch of the conditional is evaluated, so getValidateOptions is read once per
		// call. true adds the collaboration-area lock constant and false removes it.
		container.setValidateOptions(setEnabled ? 
				container.getValidateOptions().add(com.ibm.ccd.element.common.ProcessingOptions.COL_AREA_LOCKS_VALIDATION) : 
				container.getValidateOptions().remove(com.ibm.ccd.element.common.ProcessingOptions.COL_AREA_LOCKS_VALIDATION));}


	/* (non-Javadoc)
	 * @see com.ibm.pim.common.ProcessingOptions#setDefaultValueRulesProcessing(boolean)
	 */
	public void setDefaultValueRulesProcessing(boolean setEnabled) {
		// Touches only DEFAULT_VALUE_RULES. DEFAULT_VALUES has its own setter below.
		container.setValidateOptions(setEnabled ? 
				container.getValidateOptions().add(com.ibm.ccd.element.common.ProcessingOptions.DEFAULT_VALUE_RULES) : 
				container.getValidateOptions().remove(com.ibm.ccd.element.common.ProcessingOptions.DEFAULT_VALUE_RULES));}


	/* (non-Javadoc)
	 * @see com.ibm.pim.common.ProcessingOptions#setDefaultValuesProcessing(boolean)
	 */
	public void setDefaultValuesProcessing(boolean setEnabled) {
		container.setValidateOptions(setEnabled ? 
				container.getValidateOptions().add(com.ibm.ccd.element.common.ProcessingOptions.DEFAULT_VALUES) : 
				container.getValidateOptions().remove(com.ibm.ccd.element.common.ProcessingOptions.DEFAULT_VALUES));}


	/* (non-Javadoc)
	 * @see com.ibm.pim.common.ProcessingOptions#setEntryBuildScriptProcessing(boolean)
	 */
	public void setEntryBuildScriptProcessing(boolean setEnabled) {
		container.setValidateOptions(setEnabled ? 
				container.getValidateOptions().add(com.ibm.ccd.element.common.ProcessingOptions.ENTRY_BUILD_SCRIPT) : 
				container.getValidateOptions().remove(com.ibm.ccd.element.common.ProcessingOptions.ENTRY_BUILD_SCRIPT));}


	/* (non-Javadoc)
	 * @see com.ibm.pim.common.ProcessingOptions#setLocaleRestrictionsForScripts(boolean)
	 */
	public void setLocaleRestrictionsForScripts(boolean setEnabled) {
		
		// Unlike the flag setters, this stores an attribute on the container. The key is the db
		// field of the enum returned for code 11, and the value comes from Boolean.toString, so
		// the text stored is "true" or "false". The value sits outside the validate options, so
		// resetProcessingOptions does not undo it.
		container.setAttributeValue(
				ContainerAttributeEnum.getEnumFromIntValue(11).db, 
				Boolean.toString(setEnabled));
	}


	/* (non-Javadoc)
	 * @see com.ibm.pim.common.ProcessingOptions#setLockingProcessing(boolean)
	 */
	public void setLockingProcessing(boolean setEnabled) {
		// LOCKING is its own constant, separate from the category-locking and collaboration-area
		// lock constants that the setters above change.
		container.setValidateOptions(setEnabled ? 
				container.getValidateOptions().add(com.ibm.ccd.element.common.ProcessingOptions.LOCKING) : 
				container.getValidateOptions().remove(com.ibm.ccd.element.common.ProcessingOptions.LOCKING));}


	/* (non-Javadoc)
	 * @see com.ibm.pim.common.ProcessingOptions#setMergeWithOldVersionProcessing(boolean)
	 */
	public void setMergeWithOldVersionProcessing(boolean setEnabled) {
		// Another single-constant toggle. The result of add or remove replaces the container's
		// options.
		container.setValidateOptions(setEnabled ? 
				container.getValidateOptions().add(com.ibm.ccd.element.common.ProcessingOptions.MERGE_WITH_OLD_VERSION) : 
				container.getValidateOptions().remove(com.ibm.ccd.element.common.ProcessingOptions.MERGE_WITH_OLD_VERSION));}


	/* (non-Javadoc)
	 * @see com.ibm.pim.common.ProcessingOptions#setMinMaxLengthProcessing(boolean)
	 */
	public void setMinMaxLengthProcessing(boolean setEnabled) {
		container.setValidateOptions(setEnabled ? 
				container.getValidateOptions().add(com.ibm.ccd.element.common.ProcessingOptions.MIN_MAX_LENGTH) : 
				container.getValidateOptions().remove(com.ibm.ccd.element.common.ProcessingOptions.MIN_MAX_LENGTH));}


	/* (non-Javadoc)
	 * @see com.ibm.pim.common.ProcessingOptions#setMinMaxOccurrenceValidationProcessing(boolean)
	 */
	public void setMinMaxOccurrenceValidationProcessing(boolean setEnabled) {
		// Uses the MIN_MAX_OCCURANCE constant. MIN_MAX_LENGTH, set just above, is a different
		// constant, and this call leaves it unchanged.
		container.setValidateOptions(setEnabled ? 
				container.getValidateOptions().add(com.ibm.ccd.element.common.ProcessingOptions.MIN_MAX_OCCURANCE) : 
				container.getValidateOptions().remove(com.ibm.ccd.element.common.ProcessingOptions.MIN_MAX_OCCURANCE));}


	/* (non-Javadoc)
	 * @see com.ibm.pim.common.ProcessingOptions#setPatternValidationProcessing(boolean)
	 */
	public void setPatternValidationProcessing(boolean setEnabled) {
		container.setValidateOptions(setEnabled ? 
				container.getValidateOptions().add(com.ibm.ccd.element.common.ProcessingOptions.PATTERN_VALIDATION) : 
				container.getValidateOptions().remove(com.ibm.ccd.element.common.ProcessingOptions.PATTERN_VALIDATION));}


	/* (non-Javadoc)
	 * @see com.ibm.pim.common.ProcessingOptions#setPossibleValueProcessing(boolean)
	 */
	public void setPossibleValueProcessing(boolean setEnabled) {
		container.setValidateOptions(setEnabled ? 
				container.getValidateOptions().add(com.ibm.ccd.element.common.ProcessingOptions.POSSIBLE_VALUES) : 
				container.getValidateOptions().remove(com.ibm.ccd.element.common.ProcessingOptions.POSSIBLE_VALUES));}


	/* (non-Javadoc)
	 * @see com.ibm.pim.common.ProcessingOptions#setPostSaveScriptProcessing(boolean)
	 */
	public void setPostSaveScriptProcessing(boolean setEnabled) {
		// POST_SAVE_SCRIPT and POST_SCRIPT, set in the next method, are two constants, each
		// switched by its own setter.
		container.setValidateOptions(setEnabled ? 
				container.getValidateOptions().add(com.ibm.ccd.element.common.ProcessingOptions.POST_SAVE_SCRIPT) : 
				container.getValidateOptions().remove(com.ibm.ccd.element.common.ProcessingOptions.POST_SAVE_SCRIPT));}


	/* (non-Javadoc)
	 * @see com.ibm.pim.common.ProcessingOptions#setPostScriptProcessing(boolean)
	 */
	public void setPostScriptProcessing(boolean setEnabled) {
		container.setValidateOptions(setEnabled ? 
				container.getValidateOptions().add(com.ibm.ccd.element.common.ProcessingOptions.POST_SCRIPT) : 
				container.getValidateOptions().remove(com.ibm.ccd.element.common.ProcessingOptions.POST_SCRIPT));}


	/* (non-Javadoc)
	 * @see com.ibm.pim.common.ProcessingOptions#setPreScriptProcessing(boolean)
	 */
	public void setPreScriptProcessing(boolean setEnabled) {
		// PRE_SCRIPT is changed here on its own. Enabling it does not change the post-script
		// constants.
		container.setValidateOptions(setEnabled ? 
				container.getValidateOptions().add(com.ibm.ccd.element.common.ProcessingOptions.PRE_SCRIPT) : 
				container.getValidateOptions().remove(com.ibm.ccd.element.common.ProcessingOptions.PRE_SCRIPT));}


	/* (non-Javadoc)
	 * @see com.ibm.pim.common.ProcessingOptions#setSequencesProcessing(boolean)
	 */
	public void setSequencesProcessing(boolean setEnabled) {
		container.setValidateOptions(setEnabled ? 
				container.getValidateOptions().add(com.ibm.ccd.element.common.ProcessingOptions.SEQUENCES) : 
				container.getValidateOptions().remove(com.ibm.ccd.element.common.ProcessingOptions.SEQUENCES));}


	/* (non-Javadoc)
	 * @see com.ibm.pim.common.ProcessingOptions#setTypeValidationProcessing(boolean)
	 */
	public void setTypeValidationProcessing(boolean setEnabled) {
		container.setValidateOptions(setEnabled ? 
				container.getValidateOptions().add(com.ibm.ccd.element.common.ProcessingOptions.TYPE_VALIDATION) : 
				container.getValidateOptions().remove(com.ibm.ccd.element.common.ProcessingOptions.TYPE_VALIDATION));}


	/* (non-Javadoc)
	 * @see com.ibm.pim.common.ProcessingOptions#setUniquenessValidationProcessing(boolean)
	 */
	public void setUniquenessValidationProcessing(boolean setEnabled) {
		container.setValidateOptions(setEnabled ? 
				container.getValidateOptions().add(com.ibm.ccd.element.common.ProcessingOptions.UNIQUE_VALIDATION) : 
				container.getValidateOptions().remove(com.ibm.ccd.element.common.ProcessingOptions.UNIQUE_VALIDATION));}


	/* (non-Javadoc)
	 * @see com.ibm.pim.common.ProcessingOptions#setValidationRulesProcessing(boolean)
	 */
	public void setValidationRulesProcessing(boolean setEnabled) {
		// VALIDATION_RULES and VALUE_RULES, in the method below, are separate constants.
		container.setValidateOptions(setEnabled ? 
				container.getValidateOptions().add(com.ibm.ccd.element.common.ProcessingOptions.VALIDATION_RULES) : 
				container.getValidateOptions().remove(com.ibm.ccd.element.common.ProcessingOptions.VALIDATION_RULES));}


	/* (non-Javadoc)
	 * @see com.ibm.pim.common.ProcessingOptions#setValueRulesProcessing(boolean)
	 */
	public void setValueRulesProcessing(boolean setEnabled) {
		// The last flag setter, same pattern. Like every single-constant setter here, it neither
		// recalculates nor touches originalOptions.
		container.setValidateOptions(setEnabled ? 
				container.getValidateOptions().add(com.ibm.ccd.element.common.ProcessingOptions.VALUE_RULES) : 
				container.getValidateOptions().remove(com.ibm.ccd.element.common.ProcessingOptions.VALUE_RULES));}
	
	

}
