package com.ibm.domino.attachservice.status;

/**
 * Outcome of a transfer job, with the HTTP status code the poll answers in ATS-statuscode.
 */
public enum StatusCode
{
  /**
   * Only CREATED and PROCESSING are not errors. A poll that answers 202 means the job is still
   * running.
   */
  CREATED(201),
  PROCESSING(202),
  BAD_REQUEST(400),
  UNAUTHORIZED(401),
  NOTFOUND(404),
  INTERNAL_SERVER_ERROR(500),
  BAD_GATEWAY(502),
  SERVICE_UNAVAILABLE(503),
  TIME_OUT(504);

  private final int code;

  private StatusCode(int code)
  {
    this.code = code;
  }

  public int getCode()
  {
    return code;
  }
}
