// Stand-in for the host's Help-menu forum search: opens the community search page for a prompted text.
package com.eviware.soapui;

import com.eviware.soapui.impl.support.actions.ShowOnlineHelpAction;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class SearchForumAction extends AbstractSoapUIAction<Workspace> {
    public static final String SEARCH_URL = "https://community.vendor.example/search?q=";

    public SearchForumAction() {
        super("SearchForumAction", "Search Forum", "Searches the community forum");
    }

    @Override
    public void perform(Workspace target, Object param) {
        String text = UISupport.prompt("Search the forum for", "Search Forum", "");
        if (text != null && !text.trim().isEmpty()) {
            ShowOnlineHelpAction.openUrl(SEARCH_URL + URLEncoder.encode(text.trim(), StandardCharsets.UTF_8));
        }
    }
}
