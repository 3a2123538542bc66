// Stand-in for the host's event-bus message sent when an already active module's button is clicked again.
package com.welvitro.ready.core.event;

public class SecondActivationModuleMessage {
    private final String moduleId;

    public SecondActivationModuleMessage(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleId() {
        return moduleId;
    }
}
