/*
 * Answers feature-flag queries for a Domino settings provider. Each query method first rejects a
 * null feature with NullPointerException and a blank one with IllegalArgumentException, logging
 * both at SEVERE, and only then computes its answer. The gatekeeper query passes the feature and
 * the customer and user ids to the directory gatekeeper and turns any failure into false. The
 * three server and rollout queries test exact membership in one instance list, and the
 * rollout-range query returns a fixed range. FINER entry and exit tracing wraps every method.
 */
package com.ibm.pim.sequoia.osgi.servlets.settings;

import com.google.common.collect.Lists;
import com.ibm.domino.saas.dirsvc.gatekeeper.JSaaSDirGatekeeper;
import com.ibm.smartcloud.features.impl.RolloutRange;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import lotus.domino.NotesException;

public class SCNSettingsProvider extends AbstractSettingsProviderDomino
{
	/**
	 * Used both as the logger name and as the source class in every logp, entering and exiting
	 * call.
	 */
	private static final String	CLASS_NAME	= SCNSettingsProvider.class.getName();

	/** Logger */
	private static final Logger	LOGGER	= Logger.getLogger(CLASS_NAME);

    /**
     * Searched with List.contains, so matching is exact and case-sensitive: a stored "mail" does
     * not match "Mail" or " mail", even though the blank check trims its input.
     */
    private List<String>	serverEnableList	= Lists.newArrayList();

	/**
	 * Constructor
	 * 
	 * @throws NotesException
	 */
	public SCNSettingsProvider() throws NotesException
	{
		super();
	}

	@Override
	public boolean isFeatureEnabledByGateKeeper(String feature, long custId, long userId)
	{
		final String sourceMethod = "isFeatureEnabledByGateKeeper";
		// Read once, so the entering and exiting records are either both written or both skipped,
		// even if the level changes during the call.
		boolean isTraceLogging = LOGGER.isLoggable(Level.FINER);
		
		if (isTraceLogging) 
		{
			LOGGER.entering(CLASS_NAME, sourceMethod, new Object[] {feature, custId, userId});
		}

		// The null test must come before trim, because trim on null would throw before the SEVERE
		// log is written; the message then reads "feature: null is null.".
		if (feature == null)
		{
			LOGGER.logp(Level.SEVERE, CLASS_NAME, sourceMethod, "feature: "+feature+" is null.");
			throw new NullPointerException("feature: "+feature+" is null.");
		}

		// Whitespace-only names count as empty: "  " trims to "" and is rejected, while " a "
		// passes with its spaces kept for the lookup.
		if ("".equals(feature.trim()))
		{
			LOGGER.logp(Level.SEVERE, CLASS_NAME, sourceMethod, "feature: "+feature+" is empty.");
			throw new IllegalArgumentException("feature: "+feature+" is empty.");
		}

		// Stays false when the gatekeeper call throws, so a failed lookup reads as a disabled
		// feature instead of reaching the caller as an exception.
		boolean result = false;
		
		try
		{
			// The numeric ids are passed as decimal strings; for example, custId 42 and userId 7
			// become "42" and "7".
			result = JSaaSDirGatekeeper.IsFeatureEnabled(feature, String.valueOf(custId), String.valueOf(userId));
		}
		catch (Exception e)
		{
			if (LOGGER.isLoggable(Level.SEVERE))
			{
				LOGGER.log(Level.SEVERE, e.getMessage(), e);
			}
		} 
		
		if (isTraceLogging)
		{
			LOGGER.exiting(CLASS_NAME, sourceMethod, result);
		}
		return result;
	}

	/**
	 * Returns true if the feature is enabled by the go-live configuration 
	 * on the server.  
	 *  
	 * @param feature
	 * @return
	 */
	@Override
    public boolean isFeatureEnabledByServer( String feature )
	{
        final String sourceMethod = "isFeatureEnabledByServer";
        boolean isTraceLogging = LOGGER.isLoggable( Level.FINER );

        if ( isTraceLogging )
        {
            LOGGER.entering( CLASS_NAME, sourceMethod, new Object[]
                { feature } );
        }

        // Error check the feature string
        
        if ( feature == null )
        {
            LOGGER.logp( Level.SEVERE, CLASS_NAME, sourceMethod, "feature: " + feature + " is null." );
            throw new NullPointerException( "feature: " + feature + " is null." );
        }

        if ( "".equals( feature.trim() ) )
        {
            LOGGER.logp( Level.SEVERE, CLASS_NAME, sourceMethod, "feature: " + feature + " is empty." );
            throw new IllegalArgumentException( "feature: " + feature + " is empty." );
        }

        // Determine the result

        boolean result = serverEnableList.contains( feature );

        if ( isTraceLogging )
        {
            LOGGER.exiting( CLASS_NAME, sourceMethod, result );
        }
        
        // False for any feature not held in serverEnableList, including every feature while the
        // list is empty.
        return result;
    }

    @Override
    public RolloutRange getProgressiveRolloutRange( String feature )
    {
        final String sourceMethod = "getProgressiveRolloutRange";
        boolean isTraceLogging = LOGGER.isLoggable( Level.FINER );
        
        if ( isTraceLogging ) 
        {
            LOGGER.entering( CLASS_NAME, sourceMethod, new Object[] {feature} );
        }

        if ( feature == null )
        {
            LOGGER.logp( Level.SEVERE, CLASS_NAME, sourceMethod, "feature: " + feature + " is null." );
            throw new NullPointerException( "feature: " + feature + " is null." );
        }

        if ( "".equals( feature.trim() ) )
        {
            LOGGER.logp( Level.SEVERE, CLASS_NAME, sourceMethod, "feature: " + feature + " is empty." );
            throw new IllegalArgumentException( "feature: " + feature + " is empty." );
        }

        // Every valid feature gets the same NULL_RANGE; the argument only drives validation and
        // tracing.
        RolloutRange result = RolloutRange.NULL_RANGE;
        
        
        if( isTraceLogging )
        {
            LOGGER.exiting( CLASS_NAME, sourceMethod, result );
        }
        return result;
    }

	/**
	 * Returns true if the feature is enabled by the go-live configuration 
	 * on the server.  
	 *  
	 * @param feature
	 * @return
	 */
	@Override
	public boolean isFeatureByServer( String feature )
	{
        // Repeats isFeatureEnabledByServer step for step, so both return the same answer for the
        // same feature.
        final String sourceMethod = "isFeatureByServer";
        boolean isTraceLogging = LOGGER.isLoggable( Level.FINER );

        if ( isTraceLogging )
        {
            LOGGER.entering( CLASS_NAME, sourceMethod, new Object[]
                { feature } );
        }

        // Error check the feature string
        
        if ( feature == null )
        {
            LOGGER.logp( Level.SEVERE, CLASS_NAME, sourceMethod, "feature: " + feature + " is null." );
            throw new NullPointerException( "feature: " + feature + " is null." );
        }

        if ( "".equals( feature.trim() ) )
        {
            LOGGER.logp( Level.SEVERE, CLASS_NAME, sourceMethod, "feature: " + feature + " is empty." );
            throw new IllegalArgumentException( "feature: " + feature + " is empty." );
        }

        // Determine the result

        boolean result = serverEnableList.contains( feature );

        if ( isTraceLogging )
        {
            LOGGER.exiting( CLASS_NAME, sourceMethod, result );
        }
        
        return result;
	}

	/**
	 * Returns true if the feature is enabled by the go-live configuration 
	 * on the server.  
	 *  
	 * @param feature
	 * @return
	 */
	@Override
	public boolean isFeatureByProgressiveRollout(String feature)
	{
        // Answers from serverEnableList and not from getProgressiveRolloutRange, so it can return
        // true while that method returns NULL_RANGE for the same feature.
        final String sourceMethod = "isFeatureByProgressiveRollout";
        boolean isTraceLogging = LOGGER.isLoggable( Level.FINER );

        if ( isTraceLogging )
        {
            LOGGER.entering( CLASS_NAME, sourceMethod, new Object[]
                { feature } );
        }

        // Error check the feature string
        
        if ( feature == null )
        {
            LOGGER.logp( Level.SEVERE, CLASS_NAME, sourceMethod, "feature: " + feature + " is null." );
            throw new NullPointerException( "feature: " + feature + " is null." );
        }

        if ( "".equals( feature.trim() ) )
        {
            LOGGER.logp( Level.SEVERE, CLASS_NAME, sourceMethod, "feature: " + feature + " is empty." );
            throw new IllegalArgumentException( "feature: " + feature + " is empty." );
        }

        // Determine the result

        boolean result = serverEnableList.contains( feature );

        if ( isTraceLogging )
        {
            LOGGER.exiting( CLASS_NAME, sourceMethod, result );
        }
        
        return result;
	}
}
