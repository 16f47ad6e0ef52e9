package com.crossworlds.DataHandlers;

/**
 * Stand-in for the business-object framework's data handler base class, which converts business
 * objects to and from a serialized form; the SOAP helpers only hand an instance on.
 */
public abstract class DataHandler {
}
