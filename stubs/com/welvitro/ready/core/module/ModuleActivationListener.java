// Stand-in for the host's listener told by the display dispatcher which module became active.
package com.welvitro.ready.core.module;

public interface ModuleActivationListener {
    void moduleActivated(ReadyApiModule module);
}
