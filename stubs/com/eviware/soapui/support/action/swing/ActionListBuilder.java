// Stand-in for the host's builder that turns a registered action group into an ActionList for a target.
package com.eviware.soapui.support.action.swing;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.plugins.ActionMapping;
import com.eviware.soapui.support.action.SoapUIActionGroup;
import com.eviware.soapui.support.action.SoapUIActionMapping;
import com.eviware.soapui.support.action.SoapUIActionRegistry;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActionListBuilder {

    private static final Logger logger = LoggerFactory.getLogger(ActionListBuilder.class);

    public static ActionList buildActions(String groupId, ModelItem target, boolean expandInserts) {
        SoapUIActionGroup group = SoapUIActionRegistry.getInstance().getActionGroup(groupId);
        ActionList list = new ActionList(group == null ? groupId : group.getName(), target);
        addEntries(groupId, list.getEntries(), expandInserts, new HashSet<>());
        return list;
    }

    private static void addEntries(String groupId, List<SoapUIActionMapping> entries, boolean expandInserts,
                                   Set<String> expanding) {
        SoapUIActionGroup group = SoapUIActionRegistry.getInstance().getActionGroup(groupId);
        if (group == null) {
            logger.warn("No action group [{}]", groupId);
            return;
        }
        if (!expanding.add(groupId)) {
            return;
        }
        for (SoapUIActionMapping mapping : group.getActionMappings()) {
            if (mapping.getType() != ActionMapping.Type.INSERT) {
                entries.add(mapping);
            } else if (expandInserts) {
                addEntries(mapping.getGroupId(), entries, true, expanding);
            }
        }
        expanding.remove(groupId);
    }
}
