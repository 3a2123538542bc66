// Stand-in for the host's event-bus message asking the application to restart.
package com.welvitro.ready.messages;

public class RestartRequestedMessage {
    private final String reason;
    private final String additionalArguments;

    public RestartRequestedMessage(String reason, String additionalArguments) {
        this.reason = reason;
        this.additionalArguments = additionalArguments;
    }

    public String getReason() {
        return reason;
    }

    public String getAdditionalArguments() {
        return additionalArguments;
    }
}
