// Stand-in for the host's event-bus message posted when virtual services are selected in the virtualization module.
package com.welvitro.servicev.event;

public class VirtItemsSelectedMessage {
}
