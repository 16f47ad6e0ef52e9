/*
 * Picks one process-wide IATSFactory and caches it. getFactory tries to load a class by name and
 * builds SaaSATSFactory if the load works, or OnPremiseATSFactory if it fails; isOnPrem reports
 * which one was chosen.
 */
package com.ibm.domino.attachservice;

import com.ibm.domino.attachservice.onpremise.OnPremiseATSFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

public class AbstractATSFactory {
    
    private final static String clazz = AbstractATSFactory.class.getName();
    private static final Logger logger = Logger.getLogger(clazz);
    
    /**
     * Shared by all callers and assigned at most once, inside the class lock below; every later
     * call returns this same instance.
     */
    private static IATSFactory factory = null;
    
    public static IATSFactory getFactory(){
        final String methodName = "getFactory";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(clazz, methodName);
        }
        
        if(factory == null){
            synchronized (AbstractATSFactory.class) {
                if(factory == null){
                    
                    // Any Throwable from the lookup, a missing class included, sets this to false
                    // and selects the on-premise factory, and that choice then holds for the life
                    // of the process.
                    boolean isCloudService = true;
                    try{
                        Class.forName( "com.ibm.domino.saas.dirsvc.gatekeeper.JSaaSDirGatekeeper" );
                    }catch(Throwable e){
                        if (logger.isLoggable(Level.INFO)) {
                            logger.logp(Level.INFO, clazz, methodName, "Can not find" 
                                      + " JSaaSDirGatekeeper class, the service should be running on On-Premise server.", e);
                        }                             
                        isCloudService = false;
                    }
                    
                    if(isCloudService){
                        factory = new SaaSATSFactory();
                    }else{
                        factory = new OnPremiseATSFactory();
                    }
                }
            }
        }     
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(clazz, methodName, factory);
        }
        return factory;
    }
    
    /**
     * The first call here creates the factory, so it can trigger the class lookup and its INFO
     * log.
     */
    public static boolean isOnPrem(){
        return getFactory() instanceof OnPremiseATSFactory;
    }

}
