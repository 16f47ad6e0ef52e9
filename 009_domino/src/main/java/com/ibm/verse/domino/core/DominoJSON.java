package com.ibm.verse.domino.core;

/**
 * interface contract for Domino objects to provide a JSON result
 *
 */
public interface DominoJSON {
	/**
	 * Returns a complete JSON text built from this object.
	 */
	String toJSON();
	/**
	 * Writes this object's members into the object currently open in j and returns j.
	 */
	JsonResult addToJsonResult(JsonResult j);
}
