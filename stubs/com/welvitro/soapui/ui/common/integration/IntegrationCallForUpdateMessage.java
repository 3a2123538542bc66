// Stand-in for the host's event-bus request to recount the configured integrations.
package com.welvitro.soapui.ui.common.integration;

public class IntegrationCallForUpdateMessage {
}
