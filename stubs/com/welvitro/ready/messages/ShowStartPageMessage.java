// Stand-in for the host's event-bus message asking a module to show its start page.
package com.welvitro.ready.messages;

public class ShowStartPageMessage {
    private final String moduleId;

    public ShowStartPageMessage(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleId() {
        return moduleId;
    }
}
