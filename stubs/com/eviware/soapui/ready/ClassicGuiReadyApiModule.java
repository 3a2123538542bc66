// Stand-in for the host's module type with a classic navigator/desktop GUI and its own panel builders.
package com.eviware.soapui.ready;

import com.welvitro.ready.core.ScannableReadyApiModule;

public interface ClassicGuiReadyApiModule extends ScannableReadyApiModule {

    ReadyApiPanelBuilderRegistry getPanelBuilderRegistry();
}
