/*
 * Holds the outcome of an action as a status, an optional message, timing text and a JSON payload
 * buffered in memory. The fail, forbidden, invalid and unavailable helpers and renderError discard
 * any earlier payload, write a fresh JSON object and set the status. Callers may instead write
 * their own JSON into getStream. getStatus turns the status into an HTTP code, and getPayload
 * reads the buffer back as text.
 */
package com.ibm.verse.domino.resultmessages;

import com.google.common.base.Charsets;
import com.google.gson.stream.JsonWriter;
import com.ibm.verse.domino.core.Utils;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.logging.Logger;

import lotus.domino.NotesException;

/**
 * Result of an action: HTTP status, message and JSON payload
 */
public class ActionResult {
    public enum Status {
        OK, // 200
        FORBIDDEN, // 401
        INVALID, // 400
        FAILED, // 500
        UNAVAILABLE // 503
    }

    private static final Logger LOGGER = Logger.getLogger(ActionResult.class
            .getName());

    private Status _status = Status.OK;
    private String _message = null;
    private String _timing = null;
    private ByteArrayOutputStream _out = null;

    public ActionResult() {

    }

    /**
     * Builds a failed result whose payload describes the given exception, with no class name and
     * no message.
     */
    public ActionResult(final Exception e) {
        renderError(null, e, null);
    }

    public ActionResult fail(final String message) {
        setMessage(message);
        // The default text goes only into the payload, so a null message still leaves getMessage
        // null and hasMessage false; for example, fail(null) writes Status 500 with "The operation
        // failed".
        writeOutput(message == null ? "The operation failed" : message,
                Status.FAILED);
        return this;
    }

    public ActionResult forbidden(final String message) {
        setMessage(message);
        writeOutput(message == null ? "You don't have the necessary authorization"
                : message,
                Status.FORBIDDEN);
        return this;
    }

    public String getMessage() {
        return _message;
    }

    public ActionResult setMessage(final String message) {
        this._message = message;
        return this;
    }

    public String getPayload() {
        // Null means getStream was never called; if getStream was called but nothing was written,
        // the payload is an empty string.
        if (_out == null) {
            return null;
        }
        try {
            return _out.toString(Charsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            Utils.logError(LOGGER, e);
        }
        return null;
    }

    public String getTiming() {
        return _timing;
    }

    public ActionResult setTiming(final String timing) {
        this._timing = timing;
        return this;
    }

    /**
     * OK is the only status without a case, so it maps to 200.
     */
    public int getStatus() {
        int result;
        switch (_status) {
        case FAILED:
            result = 500;
            break;
        case FORBIDDEN:
            result = 401;
            break;
        case INVALID:
            result = 400;
            break;
        case UNAVAILABLE:
            result = 503;
            break;
        default:
            result = 200;
            break;
        }
        return result;
    }

    public ActionResult setStatus(final Status status) {
        this._status = status;
        return this;
    }

    public OutputStream getStream() {
        // The buffer is created on first use and then reused, so successive writers append to the
        // same bytes until reset drops it.
        if (_out == null) {
            _out = new ByteArrayOutputStream();
        }
        return _out;
    }

    public boolean hasMessage() {
        return _message != null;
    }

    public ActionResult invalid(final String message) {
        setMessage(message);
        writeOutput(message == null ? "The request is invalid" : message,
                Status.INVALID);
        return this;
    }

    public ActionResult renderError(final Class clazz, final Exception e, final String message) {
        // reset runs before getStream, so the error replaces any payload already written instead
        // of being appended to it.
        Writer writer = new BufferedWriter(new PrintWriter(reset().getStream()));
        JsonWriter j = new JsonWriter(writer);
        j.setIndent("  ");
        try {
            j.beginObject();
            j.name("error");
            j.beginObject();
            if (clazz != null) {
                j.name("Class").value(clazz.getName());
            }
            if (message != null) {
                setMessage(message);
                j.name("message").value(message);
            }
            j.name("Error");
            // For a NotesException, the error text is taken from its public text field instead of
            // getMessage.
            j.value(e instanceof NotesException ? ((NotesException) e).text : e.getMessage());
            final StackTraceElement[] ste = e.getStackTrace();
            j.name("stacktrace");
            j.beginArray();
            for (int i = 0; i < ste.length; i++) {
                j.value(String.valueOf(ste[i]));
            }
            j.endArray();
            j.endObject();
            j.endObject();
            // Closing the JsonWriter flushes the BufferedWriter into the byte buffer; without
            // this, buffered text could be missing from the payload.
            j.close();
            setStatus(Status.FAILED);
        } catch (IOException e1) {
            Utils.logError(null, e1);
        }
        
        return this;
    }

    public ActionResult reset() {
        // Dropping the buffer makes the next getStream call start an empty one; status, message
        // and timing keep their values.
        _out = null;
        return this;
    }

    public ActionResult unavailable(final String message) {
        setMessage(message);
        writeOutput(message == null ? "Database is not ready for Verse"
                : message, Status.UNAVAILABLE);
        return this;
    }

    private void writeOutput(final String message, final Status status) {
        Writer writer = new BufferedWriter(new PrintWriter(reset().getStream()));
        // The status is set before writing so that getStatus below already yields the new HTTP
        // code, for example 503 for unavailable.
        setStatus(status);
        JsonWriter j = new JsonWriter(writer);
        j.setIndent("  ");
        try {
            j.beginObject();
            j.name("Status").value(getStatus());
            j.name("Message").value(message);
            j.endObject();
            j.close();
        } catch (IOException e1) {
            Utils.logError(null, e1);
        }
    }
}
