// Stand-in for the host's enumeration of tracked user actions.
package com.eviware.soapui.analytics;

public enum ReadyApiActions {
    EXIT_WITHOUT_SAVE, SELECT_MODULE, SHOW_LOGS, HIDE_LOGS, OPEN_EMAIL_CLIENT
}
