/*
 * Combines a configuration entity with its ordered pluggable processors and a count of how many
 * enabled processors use each formatter. Every constructor and setProcessors rebuild that count
 * from the processor list. The other getters and setters pass through to the entity.
 */
package com.ibm.pim.dcl.configuration;

import com.ibm.pim.dcl.configuration.entity.DataChangeConfigurationEntity;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataChangeConfiguration {
	
	public static enum ContainerType {
		CATALOG, HIERARCHY, LOOKUP_TABLE
	}
	
	private DataChangeConfigurationEntity dclConfig;
	private List<PLPProcessor> plpProcessors;
	/**
	 * Replaced rather than updated on each rebuild, so a map obtained earlier from
	 * getFormatterUsage does not change afterwards.
	 */
	private Map<String, Integer> formatterUsage = new HashMap<String, Integer>();
	
	public DataChangeConfiguration(){
		this.dclConfig = new DataChangeConfigurationEntity();
		this.plpProcessors = new ArrayList<PLPProcessor>();
		populateFormatterUsage(plpProcessors);
	}
	
	public DataChangeConfiguration(DataChangeConfigurationEntity dclConfig){
		this.dclConfig = dclConfig;
		this.plpProcessors = new ArrayList<PLPProcessor>();
		populateFormatterUsage(plpProcessors);
	}
	
	/**
	 * Builds a new entity and new processors from the source's, in a new list, so adding to or
	 * removing from the copy's list leaves the source's list unchanged.
	 */
	public DataChangeConfiguration(DataChangeConfiguration dclConfigObj){
		this.dclConfig = new DataChangeConfigurationEntity(dclConfigObj.dclConfig);
		List<PLPProcessor> processors = dclConfigObj.plpProcessors;
		this.plpProcessors = new ArrayList<PLPProcessor>(dclConfigObj.plpProcessors.size());
		for (PLPProcessor processor : processors) {
			this.plpProcessors.add(new PLPProcessor(processor));
		}
		populateFormatterUsage(this.plpProcessors);
	}
	
	public String getContainerName() {
		return this.dclConfig.getContainerName();
	}

	public String getContainerType() {
		return this.dclConfig.getContainerType();
	}

	public boolean isLoggingEnabled() {
		return this.dclConfig.isLoggingEnabled();
	}

	public String getLogLevel() {
		return this.dclConfig.getLogLevel();
	}


	public String getDeltaChangeCalculatorName() {
		return this.dclConfig.getDeltaChangeCalculatorName();
	}
	
	/**
	 * Returns the live list; changing it or its processors does not refresh formatterUsage, which
	 * only a setProcessors call recounts.
	 */
	public List<PLPProcessor> getProcessors() {
		return this.plpProcessors;
	}

	public Map<String, Integer> getFormatterUsage() {
		return this.formatterUsage;
	}
	
	public Timestamp getLastModifiedTimestamp() {
		return this.dclConfig.getLastModifiedTimestamp();
	}
	
	public String getCompanyCode() {
		return this.dclConfig.getCompanyCode();
	}
	
	public int getConfigId() {
		return this.dclConfig.getConfigId();
	}

	/**
	 * Keeps the given list itself, not a copy, and recounts formatter usage from it.
	 */
	public void setProcessors(List<PLPProcessor> processors) {
		this.plpProcessors = processors;
		populateFormatterUsage(processors);
	}
	
	/**
	 * Disabled processors are skipped. For enabled processors with formatters A, A and B plus a
	 * disabled one using C, the map becomes A=2 and B=1.
	 */
	private void populateFormatterUsage(List<PLPProcessor> processors) {
		this.formatterUsage = new HashMap<String, Integer>();
		for (PLPProcessor processor : processors) {
			if (processor.isEnabled()) {
				if (this.formatterUsage.containsKey(processor.getFormatter())) {
					this.formatterUsage.put(processor.getFormatter(), this.formatterUsage.get(
							processor.getFormatter())+1);
				} else {
					this.formatterUsage.put(processor.getFormatter(), 1);
				}
			}
		}
	}

	/**
	 * Replaces the entity without touching the processors or the formatter counts.
	 */
	public void setDclConfig(DataChangeConfigurationEntity dclConfig) {
		this.dclConfig = dclConfig;
	}

	public void setCompanyCode(String companyCode) {
		this.dclConfig.setCompanyCode(companyCode);
	}

	public void setConfigId(int configId) {
		this.dclConfig.setConfigId(configId);
	}

	public void setContainerName(String containerName) {
		this.dclConfig.setContainerName(containerName);
	}

	public void setContainerType(String containerType) {
		this.dclConfig.setContainerType(containerType);
	}

	public void setDeltaChangeCalculatorName(String deltaChangeCalculatorName) {
		this.dclConfig.setDeltaChangeCalculatorName(deltaChangeCalculatorName);
	}

	public void setLastModifiedTimestamp(Timestamp lastModifiedTimestamp) {
		this.dclConfig.setLastModifiedTimestamp(lastModifiedTimestamp);
	}

	public void setLoggingEnabled(boolean loggingEnabled) {
		this.dclConfig.setLoggingEnabled(loggingEnabled);
	}

	public void setLogLevel(String logLevel) {
		this.dclConfig.setLogLevel(logLevel);
	}

}
