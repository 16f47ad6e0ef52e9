/*
 * Post-save hook for categories: for an added or modified category whose hierarchy has
 * attribute-level logging enabled, it formats the change and dispatches it through each enabled
 * processor of that hierarchy's configuration. captureDCL decides whether anything is done and,
 * for a modification, asks the configured delta calculator for the changes.
 * processFormatAndDispatch then walks the processors in list order. Formatter, calculator and
 * dispatcher instances come from the DCLFactory singleton, which keeps one instance per class
 * name, so they are shared across saves.
 */
package com.ibm.pim.dcl.postsave;

import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.dcl.configuration.DataChangeConfiguration;
import com.ibm.pim.dcl.configuration.DataChangeConfigurationHolder;
import com.ibm.pim.dcl.configuration.PLPProcessor;
import com.ibm.pim.dcl.data.EntryChanges;
import com.ibm.pim.dcl.data.FormattedChanges;
import com.ibm.pim.dcl.dispatcher.Dispatcher;
import com.ibm.pim.dcl.exception.DCLException;
import com.ibm.pim.dcl.extractor.CategoryDeltaChangeCalculator;
import com.ibm.pim.dcl.factory.DCLFactory;
import com.ibm.pim.dcl.formatter.Formatter;
import com.ibm.pim.extensionpoints.PostCategorySaveFunctionArguments;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaptureCategoryDCLPostSave {
	
	private static final String DELETE = "DELETE";
	/**
	 * Log level value that turns on capture; any other level makes captureDCL do nothing.
	 */
	private static final String ATTRIBUTE_LEVEL_LOGGING = "A";
	private static Logger logger = PIMContextFactory.getCurrentContext().getLogger("DCL_Logger");
	
	public void captureDCL(PostCategorySaveFunctionArguments inArgs) throws DCLException {
		
		String saveEvent = inArgs.getSaveEvent();
		logger.logDebug(" Current Save event ::  " + saveEvent);

		// Deleted categories return before the save result is read, so deletes are never logged.
		if (DELETE.equals(inArgs.getSaveEvent()))
			return;

		Category category = inArgs.getCategory();
		Category.SaveResult saveResult = category.getSaveResult();
		logger.logDebug(" Current save result :: " + saveResult.name());
		
		boolean isCategoryAdded = Category.SaveResult.ADDED.equals(saveResult);
		boolean isCategoryModified = Category.SaveResult.MODIFIED.equals(saveResult);
		
		// Any other save result ends the call without looking up the configuration.
		if(isCategoryAdded || isCategoryModified){ // process only Add and Modify
			DataChangeConfiguration dataChangeConfig = null;
			
			try {
				
				dataChangeConfig = DataChangeConfigurationHolder.getDataChangeConfiguration(DataChangeConfiguration.ContainerType.HIERARCHY, inArgs.getCategory().getHierarchy().getName());
				
			} catch (DCLException e) {
				
				// Rethrowing unchanged lets configuration lookup failures reach the caller.
				throw e;
			}
			
			// A null configuration means the hierarchy is not set up for change logging, and
			// nothing is done.
			if (dataChangeConfig != null) {
				
				logger.logDebug(" Logging enabled for hierarchy :: " + dataChangeConfig.getContainerName() + " enabled flag :: " + dataChangeConfig.isLoggingEnabled() + " log level flag :: " + dataChangeConfig.getLogLevel());
				if(dataChangeConfig.isLoggingEnabled() && ATTRIBUTE_LEVEL_LOGGING.equals(dataChangeConfig.getLogLevel())){ // process only Attribute level logging
					// The calculator is fetched even for an added category, where it is never
					// called, so a bad calculator class name fails both adds and modifies with
					// DCLException.
					CategoryDeltaChangeCalculator changeCalculator = DCLFactory.getInstance().getCategoryDeltaChangeCalculator(dataChangeConfig.getDeltaChangeCalculatorName());
					logger.logDebug(" Change Calculator Class being used :: " + changeCalculator.getClass().getName());
					EntryChanges changes = null;

					// An added category has no previous state, so changes stays null and each
					// formatter later builds a full document instead.
					if(isCategoryModified){ // no deltas for addition
						changes = changeCalculator.captureCategoryChanges(inArgs);
						// A null result from the calculator ends the call, so no processor sees
						// this save.
						if(changes == null){			
							return;
						}
						
					}
					processFormatAndDispatch(category, isCategoryModified, dataChangeConfig, changes);

				}
			
			}
		}
	}

	/**
	 * Formats the changes with each enabled processor's formatter and passes the result to its dispatcher.
	 * @param category the saved category
	 * @param isCategoryModified true for a modified category, false for an added one
	 * @param dataChangeConfig the configuration of the category's hierarchy
	 * @param changes the captured delta changes, null for an added category
	 * @throws DCLException
	 */
	private void processFormatAndDispatch(Category category, boolean isCategoryModified, DataChangeConfiguration dataChangeConfig, EntryChanges changes) throws DCLException {
		List<PLPProcessor> plpProcessors = dataChangeConfig.getProcessors();
		Map<String, Integer> formatterUsage = dataChangeConfig.getFormatterUsage();
		// Created fresh for each call and keyed by formatter class name, so a saved category is
		// formatted at most once for each formatter that several processors share.
		Map<String, FormattedChanges> formattedChangesCache = new HashMap<String, FormattedChanges>();
		
		for(PLPProcessor plpProcessor : plpProcessors){
			logger.logDebug(new StringBuffer("PLPProcessor enabled :: ").append(plpProcessor.isEnabled()).append(" Formatter ClassName :: " + plpProcessor.getFormatter()).append(" Dispatcher ClassName :: " + plpProcessor.getDispatcher()));
			if(plpProcessor.isEnabled()){
				String formatterClassName = plpProcessor.getFormatter();
				FormattedChanges formattedChanges = null;
				if(formattedChangesCache.containsKey(formatterClassName)){
					formattedChanges = formattedChangesCache.get(formatterClassName);
					logger.logDebug(" Fetching from cached formatting results ");
				}
				else{
					logger.logDebug(" Start of formatting ");
					Formatter formatter = DCLFactory.getInstance().getFormatter(formatterClassName);
					
					if(isCategoryModified){
						formattedChanges = formatter.formatChanges(changes, category);
					}
					else{
						formattedChanges = formatter.formatChanges(DataChangeConfiguration.ContainerType.HIERARCHY, category);
					}
					
					// Results are cached only when the configuration counts more than one use of
					// this formatter. For example, with a usage of 2 the first processor formats
					// and stores, and the second reads the cache; a usage of 1 or a missing entry
					// formats without storing.
					if(formatterUsage.get(formatterClassName)!=null && formatterUsage.get(formatterClassName) > 1){
						formattedChangesCache.put(formatterClassName, formattedChanges);
					}
					logger.logDebug(" End of formatting ");
					
				}
				
				String dispatcherName = plpProcessor.getDispatcher();
				// Dispatchers are looked up per processor, so processors sharing a formatter can
				// still send the same formatted result to different dispatchers, each receiving
				// the category as the container.
				Dispatcher dispatcher = DCLFactory.getInstance().getDispatcher(dispatcherName);
			
				logger.logDebug(" Start of Dispatcher ");
				// Start of dispatching
				dispatcher.dispatchChanges(formattedChanges, category);
				logger.logDebug(" End of Dispatcher ");
			}
		}
	}

}
