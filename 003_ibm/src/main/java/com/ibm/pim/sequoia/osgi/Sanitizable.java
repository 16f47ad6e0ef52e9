/*
 * Runtime field marker that makes BeanSanitizer sanitize a non-String value recursively.
 */
package com.ibm.pim.sequoia.osgi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Sanitizable {

}
