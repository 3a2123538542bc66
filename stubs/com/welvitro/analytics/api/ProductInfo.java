// Stand-in for the host's product description handed to the UI.
package com.welvitro.analytics.api;

public interface ProductInfo {
    String getVersion();
}
