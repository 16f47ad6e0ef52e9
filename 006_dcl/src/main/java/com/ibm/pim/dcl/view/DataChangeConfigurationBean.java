package com.ibm.pim.dcl.view;

import com.ibm.pim.dcl.configuration.DataChangeConfiguration;
import com.ibm.pim.dcl.configuration.PLPProcessor;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.List;

/**
 * Encapsulates the bean for data change configuration.
 * Wraps the data change configuration in itself and acts as bean
 *
 */
public class DataChangeConfigurationBean {

	private static final String DOWN = "DOWN";
	private static final String UP = "UP";
	private static final String EMPTY = "";
	
	/**
	 * All bean properties except the counter, dirty flag and dispatch sequence read and write
	 * through this wrapped configuration.
	 */
	private DataChangeConfiguration dclConfig;
	
	/**
	 * Counts processors added through the UI; it supplies each one a distinct negative id.
	 */
	private int noOfNewProcessors = 0;
	private int sequence = 0;
	private String validationError = EMPTY;
	private boolean isDirty = false;
	/**
	 * 1-based position of the processor being acted on, set by the helper after each step; -1
	 * until one is set.
	 */
	private int dispatchSequence = -1;

	/**
	 * The No-Args constructor.
	 */
	public DataChangeConfigurationBean() {
	    super();
		// Starts with an empty configuration so the setters have a target from the first wizard
		// step.
		dclConfig = new DataChangeConfiguration(); 
	}

	/**
	 * Constructor that initializes the data change configuration object.
	 * 
	 * @param dclConfig
	 */
	public DataChangeConfigurationBean(DataChangeConfiguration dclConfig) {
		super();
		// Wraps the given configuration as is, so the bean's setters change that object.
		this.dclConfig = dclConfig;
	}
	
	/**
	 * Returns the next sequence number for a newly added processor.
	 * 
	 * @return int the next sequence number.
	 */
	public int getSequenceForNewProcessor() {
		// Pre-increment: the first call returns 1 and the second returns 2, so values never repeat
		// within one bean.
		return ++this.noOfNewProcessors;
	}

	/**
	 * Returns the wrapped data change configuration.
	 * 
	 * @return DataChangeConfiguration the wrapped configuration.
	 */
	public DataChangeConfiguration getDataChangeConfiguration() {
		return dclConfig;
	}

	/**
	 * Returns the processor at the given 1-based dispatch sequence.
	 * 
	 * @param dispatchSequence the 1-based position of the processor.
	 * @return PLPProcessor the processor at that position.
	 */
	public PLPProcessor getProcessor(int dispatchSequence) {
		List<PLPProcessor> plpProcessors = dclConfig.getProcessors();
		// Positions are 1-based, so position 1 is list index 0. Position 0 or a position past the
		// end makes List.get throw IndexOutOfBoundsException.
		return plpProcessors.get(dispatchSequence - 1);
	}
	
	/**
	 * Returns the company code associated with the data change configuration.
	 * 
	 * @return String the company code.
	 */
	public String getCompanyCode() {
		return dclConfig.getCompanyCode();
	}

	/**
	 * Returns the id of the DCL config.
	 * 
	 * @return int the id of the DCL config.
	 */
	public int getConfigId() {
		return dclConfig.getConfigId();
	}
	
	/**
	 * Returns the container name associated with the data change configuration.
	 * 
	 * @return String the container name.
	 */
	public String getContainerName() {
		return dclConfig.getContainerName();
	}

	/**
	 * Returns the container type associate with the data change configuration.
	 * 
	 * @return String the container type.
	 */
	public String getContainerType() {
		return dclConfig.getContainerType();
	}

	/**
	 * Returns the name of the delta change calculator associated with the data change configuration.
	 * 
	 * @return String the name of the delta change calculator.
	 */
	public String getDeltaChangeCalculatorName() {
		return dclConfig.getDeltaChangeCalculatorName();
	}

	/**
	 * Returns the last modified timestamp of the data change configuration object.
	 * 
	 * @return Timestamp the last modified timestamp.
	 */
	public Timestamp getLastModifiedTimestamp() {
		return dclConfig.getLastModifiedTimestamp();
	}
	
	/**
	 * Returns the log level associated with the data change configuration.
	 * 
	 * @return String the log level.
	 */
	public String getLogLevel() {

		return dclConfig.getLogLevel();
	}

	/**
	 * Returns the list of PLPProcessors associated with the data change configuration.
	 * 
	 * @return List the list of PLPProcessors associated with the data change configuration.
	 */
	public List<PLPProcessor> getProcessors() {
		return dclConfig.getProcessors();
	}

	/**
	 * Returns the flag indicating if DCL is enabled for logging or not.
	 * 
	 * @return boolean the flag indicating if DCL is enabled for logging or not.
	 */
	public boolean isLoggingEnabled() {
		return dclConfig.isLoggingEnabled();
	}

	/**
	 * Sets the company code associated with the data change configuration.
	 * 
	 * @param companyCode the company code.
	 */
	public void setCompanyCode(String companyCode) {
		dclConfig.setCompanyCode(companyCode);

	}

	/**
	 * Sets the config id of the DCL config.
	 * 
	 * @param configId the config id.
	 */
	public void setConfigId(int configId) {
		dclConfig.setConfigId(configId);
	}
	
	/**
	 * Sets the container name associated with the data change configuration.
	 * 
	 * @param containerName the container name.
	 */
	public void setContainerName(String containerName) {
		dclConfig.setContainerName(containerName);
	}
	
	/**
	 * Sets the container type associated with the data change configuration.
	 * 
	 * @param containerType the container type.
	 */
	public void setContainerType(String containerType) {
		dclConfig.setContainerType(containerType);

	}

	/**
	 * Sets the delta change calculator name associated with the data change configuration.
	 * 
	 * @param deltaChangeCalculatorName the name of the delta change calculator.
	 */
	public void setDeltaChangeCalculatorName(String deltaChangeCalculatorName) {
		dclConfig.setDeltaChangeCalculatorName(deltaChangeCalculatorName);
	}

	/**
	 * Sets the last modified timestamp of the data change configuration object.
	 * 
	 * @param lastModifiedTimestamp the last modified timestamp of the database row associated with the DCL configuration.
	 */
	public void setLastModifiedTimestamp(Timestamp lastModifiedTimestamp) {
		dclConfig.setLastModifiedTimestamp(lastModifiedTimestamp);

	}

	/**
	 * Sets the flag indicating if logging is enabled or disabled for DCL.
	 * 
	 * @param loggingEnabled True if logging is to be enabled, false for disabling logging.
	 */
	public void setLoggingEnabled(boolean loggingEnabled) {
		dclConfig.setLoggingEnabled(loggingEnabled);
	}

	/**
	 * Sets the log level associated with the DCL configuration.
	 * 
	 * @param logLevel the log level associated with the DCL configuration.
	 */
	public void setLogLevel(String logLevel) {
	    
		dclConfig.setLogLevel(logLevel);
	}
	
	/**
	 * Sets the list of processor associated with the DCL configuration.
	 * 
	 * @param processors the list of processor associated with the DCL configuration.
	 */
	public void setProcessors(List<PLPProcessor> processors) {
		dclConfig.setProcessors(processors);
	}
	
	
	/**
	 * Adds a PLPProcessor to the end of the processor list of the DCL configuration.
	 * 
	 * @param processor the PLPProcessor to be added to the end of the processor list.
	 */
	public void addProcessor(PLPProcessor processor) {
		List<PLPProcessor> plpProcessors = dclConfig.getProcessors();
		// The caller's sequence is replaced so that positions stay contiguous from 1; with 3
		// processors the new one becomes 4.
		processor.setDispatchSequence(plpProcessors.size() + 1);
		plpProcessors.add(processor);
	}

	/**
	 * Moves the processor up/down in the processor list.
	 * 
	 * @param indexToMove the old position of the processor to be moved up/down in the list.
	 * @param direction the new direction the processor needs to be moved. It can be 'UP' or 'DOWN'.
	 * @return int the new position of processor in the list.
	 */
	public int moveProcessor(int indexToMove, String direction) {
		PLPProcessor processor = null;
		PLPProcessor processorToSwap = null;
		
		// The target must have a neighbour in the given direction. Position 1 cannot move UP and
		// the last position cannot move DOWN, because getProcessor would be called out of range.
		if(UP.equals(direction)) {
			processor = getProcessor(indexToMove);
			processorToSwap = getProcessor(indexToMove - 1);
		} else if(DOWN.equals(direction)) {
			processor = getProcessor(indexToMove);
			processorToSwap = getProcessor(indexToMove + 1);
		}
		
		int dispatchSequence = processor.getDispatchSequence();
		
		// Sequence numbers are exchanged first so the list swap below can use the processor's new
		// position. E.g. moving 3 UP: the processor takes 2, its neighbour takes 3, list indexes 2
		// and 1 are swapped, and 2 is returned.
		processor.setDispatchSequence(processorToSwap.getDispatchSequence());
		processorToSwap.setDispatchSequence(dispatchSequence);
		Collections.swap(getProcessors(), indexToMove - 1, processor.getDispatchSequence() - 1);
		
		return processor.getDispatchSequence();
	}

	/**
	 * Removes the processor at the index specified.
	 * 
	 * @param indexToAct the position of the processor in the list which is to be deleted.
	 */
	public void removeProcessor(int indexToAct) {
		List<PLPProcessor> plpProcessors = getProcessors();
		// Renumbering after removal keeps each sequence equal to list index + 1; removing position
		// 2 from [1,2,3] leaves [1,2].
		plpProcessors.remove(indexToAct - 1);
		
		int lengthOfProcessors = plpProcessors.size();
		for(int i = 0; i < lengthOfProcessors; i++) {
			plpProcessors.get(i).setDispatchSequence(i + 1);
		}
	}

	/**
	 * Enables the processor specified at the position indicated.
	 * 
	 * @param indexToAct the position of the processor in the list which needs to be enabled.
	 */
	public void enableProcessor(int indexToAct) {
		PLPProcessor processor = getProcessor(indexToAct);
		processor.setEnabled(true);
	}
	
	/**
	 * Disables the processor specified at the position indicated.
	 * 
	 * @param indexToAct the position of the processor in the list which needs to be disabled.
	 */
	public void disableProcessor(int indexToAct) {
		PLPProcessor processor = getProcessor(indexToAct);
		processor.setEnabled(false);
	}
	
	/**
	 * Flag indicating if the DCL bean is modified by the user from the last saved state.
	 * 
	 * @return boolean the flag indicating if the DCL bean is modified by the user from the last saved state.
	 */
	public boolean isDirtyFlag() {
		return isDirty;
	}
	
	/**
	 * Sets the flag indicating if the DCL bean is modified by the user from the last saved state.
	 * 
	 * @param dirty the flag indicating if the dcl configuration bean is modified after last save.
	 */
	public void setDirtyFlag(boolean dirty) {
		this.isDirty = dirty;
	}

        /**
         * Sets the value of the sequence number which dispatch is to
         * be done
         * @param seqSeq the sequence number of an processor
         */
        public void setDispatchSequence(int seqSeq)
        {
            this.dispatchSequence = seqSeq;
        }

        /**
         * Returns the sequence for dispatch
         * @return the sequence for dispatch
         */
        public int getDispatchSequence()
        {
            return this.dispatchSequence;
        }
	
}
