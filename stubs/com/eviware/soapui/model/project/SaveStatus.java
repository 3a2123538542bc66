// Stand-in for the host's save result of closing the workspace.
package com.eviware.soapui.model.project;

public enum SaveStatus {
    SUCCESS, CANCELLED, FAILED, DONT_SAVE
}
