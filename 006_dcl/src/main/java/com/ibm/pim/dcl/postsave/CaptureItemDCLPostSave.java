/*
 * Post-save hook for items that logs the changes of added or modified items whose catalog has
 * attribute-level logging enabled. captureDCL filters out deletes, null items and other save
 * results, looks up the catalog's configuration, and for a modification collects deltas from the
 * configured calculator. processFormatterAndDispatcher then runs each enabled processor in list
 * order, formatting with its formatter and handing the result to its dispatcher. Class instances
 * come from the DCLFactory singleton, which creates one per class name and reuses it.
 */
package com.ibm.pim.dcl.postsave;

import com.ibm.pim.attribute.AttributeOwner;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.dcl.configuration.DataChangeConfiguration;
import com.ibm.pim.dcl.configuration.DataChangeConfigurationHolder;
import com.ibm.pim.dcl.configuration.PLPProcessor;
import com.ibm.pim.dcl.data.EntryChanges;
import com.ibm.pim.dcl.data.FormattedChanges;
import com.ibm.pim.dcl.dispatcher.Dispatcher;
import com.ibm.pim.dcl.exception.DCLException;
import com.ibm.pim.dcl.extractor.ItemDeltaChangeCalculator;
import com.ibm.pim.dcl.factory.DCLFactory;
import com.ibm.pim.dcl.formatter.Formatter;
import com.ibm.pim.extensionpoints.PostItemSaveFunctionArguments;
import com.ibm.pim.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaptureItemDCLPostSave
{	
	private static final String DELETE = "DELETE";
	private static final String ATTRIBUTE_LEVEL_LOGGING = "A";
	private static final String LOGGER_NAME = "DCL_Logger";
	/**
	 * Static, so the logger comes from the context that is current when the class is first loaded.
	 */
	private static Logger logger = PIMContextFactory.getCurrentContext().getLogger(LOGGER_NAME);
	
	public CaptureItemDCLPostSave() { 
	}

	/**
	 * Captures the data changes of an added or modified item and passes them to the configured processors.
	 * 
	 * @param inArgs
	 * @throws DCLException
	 */
	public void captureDCL(PostItemSaveFunctionArguments inArgs) throws DCLException
	{
		String saveEvent = inArgs.getSaveEvent();
		logger.logDebug(" Current Save event ::  " + saveEvent);

		// Deletes return before the item is read.
		if (DELETE.equals(inArgs.getSaveEvent()))
			return;

		Item item = inArgs.getItem();
		// A null item ends the call without logging anything.
		if(item!=null){

			Item.SaveResult saveResult = item.getSaveResult();
			boolean isItemModified = Item.SaveResult.MODIFIED.equals(saveResult);
			boolean isItemAdded = Item.SaveResult.ADDED.equals(saveResult);
			
			logger.logDebug(" Current save result :: " + saveResult.name());
			// Only ADDED and MODIFIED continue; every other save result does nothing.
			if(isItemModified || isItemAdded){
				
				DataChangeConfiguration dataChangeConfig;
				try {
					dataChangeConfig = null;
					// A null configuration means the catalog is not set up for change logging; the
					// catch only rethrows the DCLException to the caller.
					dataChangeConfig = DataChangeConfigurationHolder.getDataChangeConfiguration(DataChangeConfiguration.ContainerType.CATALOG, item.getCatalog().getName());
				} catch (DCLException e) {
					throw e;
				}
				if(dataChangeConfig != null) {
					logger.logDebug(" Logging enabled for catalog :: " + dataChangeConfig.getContainerName() + " enabled flag :: " + dataChangeConfig.isLoggingEnabled() + " log level flag :: " + dataChangeConfig.getLogLevel());
					// Both the enabled flag and log level A are needed; for example, an enabled
					// catalog with any other level logs nothing.
					if(dataChangeConfig.isLoggingEnabled() && ATTRIBUTE_LEVEL_LOGGING.equals(dataChangeConfig.getLogLevel())) { // process only Attribute level logging
						
						EntryChanges changes = null;
						// The calculator is looked up only for modified items, so a bad calculator
						// class name fails only modifications. For added items, changes stays null
						// and the formatter builds a full document instead.
						if(isItemModified){
							ItemDeltaChangeCalculator changeCalculator = DCLFactory.getInstance().getItemDeltaChangeCalculator(dataChangeConfig.getDeltaChangeCalculatorName());
							changes = changeCalculator.captureItemChanges(inArgs);
						}
						processFormatterAndDispatcher(item, isItemModified, dataChangeConfig, changes);
					}
				}
			}
		}
	}

	/**
	 * Formats the changes with each enabled processor's formatter and passes the result to its dispatcher.
	 * @param item the saved item
	 * @param isItemModified true for a modified item, false for an added one
	 * @param dataChangeConfig the configuration of the item's catalog
	 * @param changes the captured delta changes, null for an added item
	 * @throws DCLException
	 */
	private void processFormatterAndDispatcher(AttributeOwner item, boolean isItemModified, DataChangeConfiguration dataChangeConfig, EntryChanges changes) throws DCLException {
		
		List<PLPProcessor> plpProcessors = dataChangeConfig.getProcessors();
		logger.logDebug("Size of processors: "+plpProcessors.size());
		Map<String, Integer> formatterUsage = dataChangeConfig.getFormatterUsage();
		// Created fresh for each save, so results are shared only among the processors of this one
		// call, keyed by formatter class name.
		Map<String, FormattedChanges> formattedChangesCache = new HashMap<String, FormattedChanges>();
		
		for(PLPProcessor plpProcessor : plpProcessors){
			logger.logDebug("PLPProcessor enabled :: "+ plpProcessor.isEnabled() + " Formatter ClassName :: " + plpProcessor.getFormatter() + " Dispatchre ClassName :: " + plpProcessor.getDispatcher());
			if(plpProcessor.isEnabled()){
				String formatterClassName = plpProcessor.getFormatter();
				FormattedChanges formattedChanges = null;
				if(formattedChangesCache.containsKey(formatterClassName)){
					formattedChanges = formattedChangesCache.get(formatterClassName);
					logger.logDebug(" Fetching from cached formatting results ");
				}
				else{
					logger.logDebug(" Starting formatting with Formatter class name :: " + formatterClassName);
					Formatter formatter = DCLFactory.getInstance().getFormatter(formatterClassName);
					
					if(isItemModified){ // if item got modified
						formattedChanges = formatter.formatChanges(changes, item);
					}
					else{ // if item got added
						// Added items have no deltas, so the formatter is asked for the item's
						// full catalog document.
						formattedChanges = formatter.formatChanges(DataChangeConfiguration.ContainerType.CATALOG, item);
					}
					
					// Only formatters the configuration counts as used more than once are cached.
					// For example, a formatter used by three processors formats on the first and
					// is read from the cache for the next two, while a count of 1 or no count
					// never stores.
					if(formatterUsage.get(formatterClassName)!=null && formatterUsage.get(formatterClassName) > 1){
						formattedChangesCache.put(formatterClassName, formattedChanges);
					}
					logger.logDebug(" Ending formatting with Formatter class name :: " + formatterClassName);
				}
				
				String dispatcherName = plpProcessor.getDispatcher();
				logger.logDebug(" Starting dispatching with Dispatcher class name :: " + dispatcherName);
				Dispatcher dispatcher = DCLFactory.getInstance().getDispatcher(dispatcherName);
				// Each enabled processor dispatches, whether its result was cached or not. A
				// DCLException from the factory stops the loop, so later processors do not run.
				dispatcher.dispatchChanges(formattedChanges, item);
				logger.logDebug(" Ending dispatching with Dispatcher class name :: " + dispatcherName);
			}
		}
    }
}
