package com.ibm.pim.dcl.utils;

import java.lang.reflect.Modifier;

/**
 * Checks the processor and calculator class names entered in the DCL configuration pages.
 */
public class ValidationUtil {

	/**
	 * Returns "" when the class loads, implements the given interface and can be created with a
	 * public no-argument constructor (as DCLFactory does); otherwise the error text to show.
	 */
	public static String validateClassNameAndReturnError(String className, Class<?> iface) {
		if (StringUtils.checkString(className, "").equals("")) {
			return CustomMessageContext.getMessage("INFO_CLASS_NAME_EMPTY", new Object[]{iface.getName()});
		}
		try {
			// Surrounding spaces are ignored for loading, but the messages quote the name as
			// entered.
			Class<?> cls = Class.forName(className.trim());
			if (!iface.isAssignableFrom(cls)) {
				return CustomMessageContext.getMessage("INFO_CLASS_NOT_IMPLEMENTING", new Object[]{className, iface.getName()});
			}
			// Throws NoSuchMethodException when there is no public no-argument constructor; only
			// that check matters, not the result.
			cls.getConstructor();
			// Checked as well because an abstract class or an interface can pass the checks above
			// but still cannot be instantiated.
			if (Modifier.isAbstract(cls.getModifiers())) {
				return CustomMessageContext.getMessage("INFO_CLASS_NOT_INSTANTIABLE", new Object[]{className});
			}
		} catch (ClassNotFoundException e) {
			return CustomMessageContext.getMessage("INFO_CLASS_NOT_FOUND", new Object[]{className});
		} catch (NoSuchMethodException e) {
			return CustomMessageContext.getMessage("INFO_CLASS_NOT_INSTANTIABLE", new Object[]{className});
		}
		return "";
	}
}
