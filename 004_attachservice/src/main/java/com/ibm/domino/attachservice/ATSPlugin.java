package com.ibm.domino.attachservice;

import com.ibm.domino.attachservice.metrics.Metrics;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class ATSPlugin implements BundleActivator {

    public ATSPlugin() {}
    
    public void start(BundleContext context) throws Exception {
        // The stats job is started with 60000, which as milliseconds would be one minute; stop
        // ends it.
        Metrics metrics = Metrics.getMetrics();
        metrics.startStatJob(60000);
    }


    public void stop(BundleContext context) throws Exception {
        Metrics.getMetrics().shutdownStatJob();
    }
}
