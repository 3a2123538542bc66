// Stand-in for the host's tutorial description: a named list of steps.
package com.eviware.soapui.support.onboarding;

import java.util.List;

public class OnBoardingGuide {
    private final String name;
    private final List<String> steps;

    public OnBoardingGuide(String name, String... steps) {
        this.name = name;
        this.steps = List.of(steps);
    }

    public String getName() {
        return name;
    }

    public List<String> getSteps() {
        return steps;
    }
}
