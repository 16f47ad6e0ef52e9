package com.ibm.verse.domino.servlet.api;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.core.Application;

/**
 * The JAX-RS application of the plug-in: the API resources it publishes.
 */
public class SearchApplication extends Application {

	@Override
	public Set<Class<?>> getClasses() {
		// Only these two resource classes are published, so a new resource must be added here to
		// be served.
		return new HashSet<Class<?>>(Arrays.asList(ThreadApi.class, WaitingforApi.class));
	}
}
