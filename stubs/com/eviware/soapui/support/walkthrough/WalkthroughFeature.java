// Stand-in for the host's walkthrough features: what a feature slide names and explains.
package com.eviware.soapui.support.walkthrough;

public enum WalkthroughFeature {
    ENDPOINT_EXPLORER("Endpoint Explorer", "Send a request to any endpoint without creating a project first.");

    private final String title;
    private final String text;

    WalkthroughFeature(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
