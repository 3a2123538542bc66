// Stand-in for the host's event-bus message asking to show a postponed startup tutorial.
package com.eviware.soapui.support.onboarding;

public class ShowStartupTutorialMessage {
}
