package com.ibm.pim.dcl.factory;

import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.dcl.dispatcher.Dispatcher;
import com.ibm.pim.dcl.exception.DCLException;
import com.ibm.pim.dcl.extractor.CategoryDeltaChangeCalculator;
import com.ibm.pim.dcl.extractor.ItemDeltaChangeCalculator;
import com.ibm.pim.dcl.extractor.LookupEntryDeltaChangeCalculator;
import com.ibm.pim.dcl.formatter.Formatter;
import com.ibm.pim.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Factory for instantiating all DCL configured pluggable point implementation classes.
 * 
 * <br><br><b><OL><LI> Formatter <LI> Catalog Delta Change Calculator <LI> Lookup Table Delta Change Calculator <LI> Hierarchy Delta Change Calculator <LI> Dispatcher </OL></b>
 */
public class DCLFactory {
	/**
	 * Caches one instance per class name, shared by all five getters, so a class named for two
	 * roles is created once and cast to each. Lookups and puts are not synchronized.
	 */
	private Map<String, Object> classMap = new HashMap<String, Object>();
	/**
	 * Resolved once, when the class is first loaded, from whatever context is current at that
	 * moment.
	 */
	private static Logger logger = PIMContextFactory.getCurrentContext().getLogger("DCL_Logger");
	
	/**
	 * Private so the only instance is the one the holder creates.
	 */
	private DCLFactory(){
		
	}
	
	/**
	 * The holder is loaded on the first call to getInstance, so the factory is built lazily, and
	 * class initialization makes that single construction happen once even when threads race.
	 */
	private static class DCLFactoryHolder{
		private static DCLFactory dclFactory = new DCLFactory();
	}
	
	/**
	 * This is an instance getter which returns single instance of this class.
	 * @return {@link DCLFactory}
	 */
	public static DCLFactory getInstance(){
		return DCLFactoryHolder.dclFactory;
	}
	
	/**
	 * This is a getter method to retrieve an instance of {@link ItemDeltaChangeCalculator}, class name of which is passed as a parameter
	 * @param className the name of the {@link ItemDeltaChangeCalculator} implementation class to be instantiated.
	 * @return {@link ItemDeltaChangeCalculator}
	 * @throws DCLException when there was an error instantiating the specified class name.
	 */
	public ItemDeltaChangeCalculator getItemDeltaChangeCalculator(String className) throws DCLException{
		ItemDeltaChangeCalculator deltaChangeCalculator = null;
		try{
			// A cached instance is returned as is, so every caller shares the same object and any
			// state it keeps. If the cached object does not implement this interface, the cast
			// throws ClassCastException, which is not wrapped in DCLException.
			if(classMap.containsKey(className)){ // first try to get the instance of given class name from the map
				deltaChangeCalculator = (ItemDeltaChangeCalculator)classMap.get(className);
			}
			else{ // If map does not contain the instance then, create a new one and put it into the map.
				logger.logDebug("From DCLFactory className:" + className);
				// This needs a public no-argument constructor. A name that cannot be found, an
				// abstract class or an inaccessible constructor each end in DCLException below. An
				// exception thrown by the constructor itself is not caught here.
				deltaChangeCalculator = (ItemDeltaChangeCalculator)Class.forName(className).newInstance();
				// The instance is cached only after it is created and cast without error, so a
				// failed name is tried again on the next call.
				classMap.put(className, deltaChangeCalculator);
			}
		}
		catch (IllegalAccessException e) {
			logger.logError(e);
			throw new DCLException(e);
		} catch (InstantiationException e) {
			logger.logError(e);
			throw new DCLException(e);
		} catch (ClassNotFoundException e) {
			logger.logError(e);
			throw new DCLException(e);
		}
		
		return deltaChangeCalculator;
	}

	/**
	 * This is a getter method to retrieve an instance of {@link LookupEntryDeltaChangeCalculator}, class name of which is passed as a parameter
	 * @param className the name of the {@link LookupEntryDeltaChangeCalculator} implementation class to be instantiated.
	 * @return {@link LookupEntryDeltaChangeCalculator}
	 * @throws DCLException when there was an error instantiating the specified class name.
	 */
	public LookupEntryDeltaChangeCalculator getLookupEntryDeltaChangeCalculator(String className) throws DCLException{
		LookupEntryDeltaChangeCalculator deltaChangeCalculator = null;
		try{
			if(classMap.containsKey(className)){ // first try to get the instance of given class name from the map
				deltaChangeCalculator = (LookupEntryDeltaChangeCalculator)classMap.get(className);
			}
			else{ // If map does not contain the instance then, create a new one and put it into the map.
				// Same lookup-or-create rule as for item calculators: one cached instance per
				// class name, and the same key space across all getters.
				deltaChangeCalculator = (LookupEntryDeltaChangeCalculator)Class.forName(className).newInstance();
				classMap.put(className, deltaChangeCalculator);
			}
		}
		catch (IllegalAccessException e) {
			logger.logError(e);
			throw new DCLException(e);
		} catch (InstantiationException e) {
			logger.logError(e);
			throw new DCLException(e);
		} catch (ClassNotFoundException e) {
			logger.logError(e);
			throw new DCLException(e);
		}
		
		return deltaChangeCalculator;
	}

	/**
	 * This is a getter method to retrieve an instance of {@link CategoryDeltaChangeCalculator}, class name of which is passed as a parameter
	 * @param className the name of the {@link CategoryDeltaChangeCalculator} implementation class to be instantiated.
	 * @return {@link CategoryDeltaChangeCalculator}
	 * @throws DCLException when there was an error instantiating the specified class name.
	 */
	public CategoryDeltaChangeCalculator getCategoryDeltaChangeCalculator(String className) throws DCLException{
		CategoryDeltaChangeCalculator deltaChangeCalculator = null;
		try{
			if(classMap.containsKey(className)){ // first try to get the instance of given class name from the map
				deltaChangeCalculator = (CategoryDeltaChangeCalculator)classMap.get(className);
			}
			else{ // If map does not contain the instance then, create a new one and put it into the map.
				// A class created here as a category calculator and later requested under another
				// interface comes back from the shared map with a failing cast.
				deltaChangeCalculator = (CategoryDeltaChangeCalculator)Class.forName(className).newInstance();
				classMap.put(className, deltaChangeCalculator);
			}
		}
		catch (IllegalAccessException e) {
			logger.logError(e);
			throw new DCLException(e);
		} catch (InstantiationException e) {
			logger.logError(e);
			throw new DCLException(e);
		} catch (ClassNotFoundException e) {
			logger.logError(e);
			throw new DCLException(e);
		}
		
		return deltaChangeCalculator;
	}	
	
	/**
	 * This is a getter method to retrieve an instance of {@link Formatter}, class name of which is passed as a parameter
	 * @param className the name of the {@link Formatter} implementation class to be instantiated.
	 * @return {@link Formatter}
	 * @throws DCLException when there was an error instantiating the specified class name.
	 */
	public Formatter getFormatter(String className) throws DCLException{
		Formatter formatter = null;
		try{
			if(classMap.containsKey(className)){ // first try to get the instance of given class name from the map
				formatter = (Formatter)classMap.get(className);
			}
			else{ // If map does not contain the instance then, create a new one and put it into the map.
				// One formatter instance serves every processor and every save that names this
				// class.
				formatter = (Formatter)Class.forName(className).newInstance();
				classMap.put(className, formatter);
			}
		}
		catch (IllegalAccessException e) {
			logger.logError(e);
			throw new DCLException(e);
		} catch (InstantiationException e) {
			logger.logError(e);
			throw new DCLException(e);
		} catch (ClassNotFoundException e) {
			logger.logError(e);
			throw new DCLException(e);
		}
		
		return formatter;
	}
	
	/**
	 * This is a getter method to retrieve an instance of {@link Dispatcher}, class name of which is passed as a parameter
	 * @param className the name of the {@link Dispatcher} implementation class to be instantiated.
	 * @return {@link Dispatcher}
	 * @throws DCLException when there was an error instantiating the specified class name.
	 */
	public Dispatcher getDispatcher(String className) throws DCLException{
		Dispatcher dispatcher = null;
		try{
			if(classMap.containsKey(className)){ // first try to get the instance of given class name from the map
				dispatcher = (Dispatcher)classMap.get(className);
			}
			else{ // If map does not contain the instance then, create a new one and put it into the map.
				// Dispatchers are cached and shared like the other types, so one instance receives
				// the changes of every save.
				dispatcher = (Dispatcher)Class.forName(className).newInstance();
				classMap.put(className, dispatcher);
			}
		}
		catch (IllegalAccessException e) {
			logger.logError(e);
			throw new DCLException(e);
		} catch (InstantiationException e) {
			logger.logError(e);
			throw new DCLException(e);
		} catch (ClassNotFoundException e) {
			logger.logError(e);
			throw new DCLException(e);
		}
		
		return dispatcher;
	}

}
