/*
 * Checked exception for export failures; its constructors take an optional message and an optional
 * wrapped cause.
 */
package com.ibm.pim.mdmexport.exception;

public class MDMExportException extends Exception {

	public MDMExportException() {
		super();
	}

	public MDMExportException(String message) {
		super(message);
	}

	public MDMExportException(Throwable cause) {
		super(cause);
	}

	public MDMExportException(String message, Throwable cause) {
		super(message, cause);

	}

}
