// Stand-in for the host's exception for a definition document that cannot be read or is of the wrong kind.
package com.eviware.soapui.impl.support.definition.support;

public class ReadyApiXmlException extends Exception {
    public ReadyApiXmlException(String message) {
        super(message);
    }

    public ReadyApiXmlException(String message, Throwable cause) {
        super(message, cause);
    }
}
