// Stand-in for the host's checked model exception (project/workspace files that cannot be read or written).
package com.eviware.soapui.support;

public class SoapUIException extends Exception {
    public SoapUIException(String message) {
        super(message);
    }

    public SoapUIException(String message, Throwable cause) {
        super(message, cause);
    }
}
