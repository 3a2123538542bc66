// Stand-in for the host's checked exception for an operation the user or the thread cancelled.
package com.eviware.soapui.support;

public class CancelException extends Exception {
    public CancelException(String message) {
        super(message);
    }
}
