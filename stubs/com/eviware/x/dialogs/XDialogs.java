// Stand-in for the host's dialog service interface.
package com.eviware.x.dialogs;

public interface XDialogs {
    boolean confirm(String question, String title);

    void showErrorMessage(String message);

    void showInfoMessage(String message);

    String prompt(String question, String title, String value);
}
