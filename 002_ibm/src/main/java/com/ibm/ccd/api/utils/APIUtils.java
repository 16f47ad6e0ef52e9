/*
 * Static helpers that the API implementations call before acting. The parameter and state checks
 * throw IllegalArgumentException or IllegalStateException with a message from the current
 * context's getMessage that names the offending parameter or object. The remaining helpers resolve
 * an enum constant by reflection and forward to other classes for authorization, request setup and
 * cleanup, and the category path delimiter. None of the helpers keeps state, so they can be called
 * in any order.
 */
package com.ibm.ccd.api.utils;

import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.organization.AuthorizationHelperImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.content.common.Category;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.organization.Permission;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class APIUtils {

	public static final void checkParameterForNull(Object paramValue,
			String paramName) {
		if (null == paramValue) {
			throw new IllegalArgumentException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_PARAMETER_CANNOT_BE_NULL,
							new Object[] { paramName }));
		}
	}

	public static final void checkParameterForNegative(int paramValue,
			String paramName) {
		if (paramValue < 0) {
			throw new IllegalArgumentException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_PARAMETER_CANNOT_BE_NEGATIVE,
							new Object[] { paramName }));
		}
	}

	public static final void checkParameterForNullOrEmpty(String paramValue,
			String paramName) {
		// Null is checked first so that length() below cannot throw NullPointerException; a null
		// argument gets the null message, not the empty one.
		checkParameterForNull(paramValue, paramName);
		if (paramValue.length() <= 0) {
			throw new IllegalArgumentException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_PARAMETER_CANNOT_BE_EMPTY,
							new Object[] { paramName }));
		}
	}

	public static final void checkParameterForNullOrEmpty(Collection paramValue,
			String paramName) {
		checkParameterForNull(paramValue, paramName);
		// An empty collection counts as invalid just like null, since size() of zero or less fails
		// here.
		if (paramValue.size() <= 0) {
			throw new IllegalArgumentException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_PARAMETER_CANNOT_BE_EMPTY,
							new Object[] { paramName }));
		}
	}

	public static final void checkParameterForNullOrEmpty(Map paramValue, String paramName) {
		checkParameterForNull(paramValue, paramName);
		if (paramValue.size() <= 0) {
			throw new IllegalArgumentException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_PARAMETER_CANNOT_BE_EMPTY,
							new Object[] { paramName }));
		}
	}

	public static final void checkParameterIntArrayForNullOrEmpty(int[] paramValue,
			String paramName) {
		checkParameterForNull(paramValue, paramName);
		if (paramValue.length <= 0) {
			throw new IllegalArgumentException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_PARAMETER_CANNOT_BE_EMPTY,
							new Object[] { paramName }));
		}
	}

	/**
	 * Differs from checkForIllegalObjectState only in its message key; both reject any object
	 * whose persisted() is false.
	 */
	public static final void checkParameterForIllegalObjectState(PIMObject obj,
			String objName) {
		if (!obj.persisted()) {
			throw new IllegalStateException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_PARAMETER_MUST_BE_SAVED_BEFORE_METHOD_INVOKE,
							new Object[] { objName }));
		}
	}

	public static final void checkForIllegalObjectState(PIMObject obj,
			String objName) {
		if (!obj.persisted()) {
			throw new IllegalStateException(AustinContext.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_METHOD_CANNOT_BE_INVOKED_BEFORE_SAVE,
							new Object[] { objName }));
		}
	}

	public static final void checkAccess(Permission permission, int groupId)
			throws PIMAuthorizationException {
		AuthorizationHelperImpl.getInstance().checkAccess(permission, groupId);
	}

	/**
	 * Example: className "Foo" and memberName "BAR" load class "com.ibm.ccd.common.enums.gen.Foo"
	 * and return its public field BAR; a missing class or field surfaces as ClassNotFoundException
	 * or NoSuchFieldException, and a field of another type as ClassCastException.
	 */
	public static com.ibm.ccd.common.enums.Enum getEnumFromStringName( String className, String memberName ) throws Exception {
		String fullClassName = className;
		// The package prefix is added only when absent, so a fully qualified name is not prefixed
		// twice.
		if( !className.startsWith( "com.ibm.ccd.common.enums.gen." ) ) {
			fullClassName = "com.ibm.ccd.common.enums.gen." + fullClassName;
		}
		Class enumClass = Class.forName( fullClassName );
		Field enumField = enumClass.getField( memberName );
		// For a static field, Field.get ignores its object argument, so passing the Class object
		// works.
		return (com.ibm.ccd.common.enums.Enum) enumField.get( enumClass );
	}
	

	public static void doInit(HttpServletRequest request, String resourceName) {
		FuzaoThread.doInit(request, resourceName);
	}	
	
	public static void doCleanup(HttpServletRequest request, String resourceName) {
		FuzaoThread.doCleanup(request, resourceName);
	}	
	
	public static String getDefaultCategoryPathDelimiter(){
		return Category.getDefaultCategoryPathDelimiter();
	}

}
