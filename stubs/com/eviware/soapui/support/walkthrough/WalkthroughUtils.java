// Stand-in for the host's walkthrough helpers.
package com.eviware.soapui.support.walkthrough;

import java.awt.GraphicsEnvironment;

public class WalkthroughUtils {

    public static boolean canShowFeatureSlide() {
        return !GraphicsEnvironment.isHeadless() && !FeatureSlide.isShowing();
    }
}
