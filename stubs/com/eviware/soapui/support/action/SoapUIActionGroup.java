// Stand-in for the host's named, ordered list of action mappings (a menu or a toolbar section).
package com.eviware.soapui.support.action;

import java.util.List;

public interface SoapUIActionGroup {

    String getId();

    String getName();

    List<SoapUIActionMapping> getActionMappings();

    void addMapping(SoapUIActionMapping mapping);
}
