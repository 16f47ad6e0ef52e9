package com.ibm.filter;

import java.lang.reflect.Field;
import java.util.Dictionary;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.osgi.framework.Filter;
import org.osgi.framework.ServiceReference;

/**
 * A custom filter implementation for HTTP services. There is no Domino
 * dependency in compilation, but runtime checks are performed to limit the
 * filtering scope to the HttpServlets registered by com.ibm.domino.osgi.core.
 * 
 * <p>
 * Using this filter, services are provided if the HTTP service is not hosted in
 * Domino or if it is hosted by a servlet registered by
 * com.ibm.domino.osgi.core.
 * 
 * @see org.osgi.framework.Filter
 *
 */
public class HttpServiceExtensionFilter implements Filter {
	private static final String sourceClass = HttpServiceExtensionFilter.class.getName();
	private static final Logger log = Logger.getLogger(sourceClass);
	/**
	 * Read once when the class loads, so a later change to the logger level does not switch the
	 * FINE messages in this class on or off.
	 */
	private static final boolean isTraceLogging = log.isLoggable(Level.FINER);

	/**
	 * Returns true if Domino core is not present, or if the class of the
	 * registration.service.proxy field of the reference is
	 * com.ibm.domino.osgi.core.HttpServiceServlet.
	 * 
	 * Otherwise, returns false; a failure to read the field is logged.
	 */
	public boolean match(ServiceReference<?> reference) {
		// Outside Domino every reference matches, so the filter only narrows services when the
		// bootstrap property is set.
		if (!hasDominoCore()) {
			return true;
		}

		// Stays false when the field chain cannot be read, so any read failure means no match.
		Boolean result = false;
		String sourceMethod = "match"; // NON-NLS-1$

		try {
			result = accessFieldVal(reference, "registration.service.proxy").getClass().getName() //NON-NLS-1$
					.equals("com.ibm.domino.osgi.core.HttpServiceServlet"); //NON-NLS-1$
		} catch (NoSuchFieldException e) {
			// A missing field is expected for references not made by that servlet, so it is traced
			// only, unlike other failures, which warn.
			if(isTraceLogging) {
				log.logp(Level.FINE, sourceClass, sourceMethod, "reference doesn't has field registration.service.proxy", e); //NON-NLS-1$
			}
		} catch (Exception e) {
			log.logp(Level.WARNING, sourceClass, sourceMethod, "get field failed", e); //NON-NLS-1$
		}
		return result;
	}

	public boolean match(Dictionary<String, ?> dictionary) {
		return false;
	}

	public boolean matchCase(Dictionary<String, ?> dictionary) {
		return false;
	}

	public boolean matches(Map<String, ?> map) {
		return false;
	}

	private boolean hasDominoCore() {
		String BootstrapOSGIClassLoader = "com.ibm.domino.http.bootstrap.BootstrapOSGIClassLoader"; //$NON-NLS-1$
		// Only the presence of the system property counts; its value is never read.
		boolean returnVal = System.getProperty(BootstrapOSGIClassLoader) != null; //$NON-NLS-1$
		if (isTraceLogging) {
			String not = returnVal ? "" : "not"; //$NON-NLS-1$ //$NON-NLS-2$
			log.logp(Level.FINE, sourceClass, "hasDominoCore", //$NON-NLS-1$
					"System property " + BootstrapOSGIClassLoader + " do " + not + " exists, env " + not //$NON-NLS-1$ //$NON-NLS-2$
							+ " has domino core."); //$NON-NLS-1$
		}
		return returnVal;
	}

	/**
	 * Access a chain of fields of an instance. Each field must exist in the
	 * object of the current level.
	 * 
	 * e.g. Internel inner = accessFieldVal(outter, "inner");
	 * 
	 * @param obj       the object to start from
	 * @param fieldName chain of fields separated by "."
	 * @return value of the last field in the chain
	 * @throws Exception
	 */
	private Object accessFieldVal(Object obj, String fieldName) throws Exception {
		// Each dot-separated name is read from the value of the previous one, e.g.
		// "registration.service.proxy" reads three fields in turn.
		String[] split = fieldName.split("\\.");
		for (int i = 0; i < split.length; i++) {
			obj = accessFieldValNoChain(obj, split[i]);
		}

		return obj;
	}

	/**
	 * Access a single field of an object.
	 *
	 * @param obj       the object holding the field
	 * @param fieldName name of the field
	 * @return value of the field
	 * @throws Exception
	 */
	private Object accessFieldValNoChain(Object obj, String fieldName) throws Exception {
		Class<? extends Object> class_ = (Class<? extends Object>) obj.getClass();
		Field f;
		try {
			// Private fields declared on the exact runtime class are tried first; a field
			// inherited from a superclass is found by the fallback only if it is public.
			f = class_.getDeclaredField(fieldName);
			f.setAccessible(true);
		} catch (Exception e) {
			// A NoSuchFieldException from this call propagates to match, which treats it as no
			// match.
			f = class_.getField(fieldName);
		}
		return f.get(obj);
	}

}
