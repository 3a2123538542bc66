/*
 * Carries the result of one GUI driver call as an immutable, serializable value. The status is
 * derived from whether an error was given. The error is kept only as its class name and a
 * single-line stack trace, so no Throwable object is part of the serialized response. toString
 * leaves out the item fields when the id is null and the error fields when there was no error.
 */
package com.welvitro.ready.ui.performance;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;

public class GuiDriverResponse implements Serializable {
    private final Status status;
    private final long timeTaken;
    private final String modelItemId;
    private final String modelItemName;
    private final String errorClass;
    private final String stackTrace;


    public static enum Status {
        OK, ERROR
    }

    /**
     * Passing a null error yields OK with null errorClass and stackTrace; any non-null error
     * yields ERROR.
     */
    public GuiDriverResponse(long timeTaken, String modelItemId, String modelItemName, Throwable error) {
        this.status = error == null ? Status.OK : Status.ERROR;
        this.timeTaken = timeTaken;
        this.modelItemId = modelItemId;
        this.modelItemName = modelItemName;
        this.errorClass = error == null ? null : error.getClass().getName();
        this.stackTrace = error == null ? null : serializeStackTrace(error);
    }

    public String getModelItemId() {
        return modelItemId;
    }

    public String getModelItemName() {
        return modelItemName;
    }

    public Status getStatus() {
        return status;
    }

    public long getTimeTaken() {
        return timeTaken;
    }

    public String getErrorClass() {
        return errorClass;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    @Override
    public String toString() {
        return "GuiDriverResponse{" +
                "status='" + status + '\'' +
                ", timeTaken=" + timeTaken +
                modelItemString() +
                errorString() +
                '}';
    }

    private String errorString() {
        return (errorClass == null ? "" : ", errorClass='" + errorClass + '\'' + ", stackTrace='" + stackTrace + '\'');
    }

    private String modelItemString() {
        return (modelItemId == null ? "" : ", modelItemId='" + modelItemId + '\'' + ", modelItemName='" + modelItemName + '\'');
    }

    private static String serializeStackTrace(Throwable e) {
        StringWriter out = new StringWriter();
        e.printStackTrace(new PrintWriter(out));
        // Each line break together with its surrounding whitespace, including a preceding \r,
        // becomes " / ", so "Exception: boom\n\tat A.b(A.java:1)\n" becomes "Exception: boom / at
        // A.b(A.java:1) / ".
        return out.toString().replaceAll("\\s*\n\\s*", " / ");
    }
}
