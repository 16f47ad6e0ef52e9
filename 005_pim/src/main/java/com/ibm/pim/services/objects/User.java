/*
 * Declares a type with no fields or methods, holding no state.
 */
package com.ibm.pim.services.objects;

public class User {
}
