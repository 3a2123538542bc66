// Stand-in for the host's marker of modules whose package is scanned for actions, listeners and factories.
package com.welvitro.ready.core;

import com.welvitro.ready.core.module.ReadyApiModule;

public interface ScannableReadyApiModule extends ReadyApiModule {
}
