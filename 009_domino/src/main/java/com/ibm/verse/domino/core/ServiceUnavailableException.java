/*
 * Unchecked exception that carries only an explanation message.
 */
package com.ibm.verse.domino.core;

public class ServiceUnavailableException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public ServiceUnavailableException(String explanation) {
    super(explanation);
  }
}
