// Stand-in for the host's analytics parameter names of the usage statistics.
package com.welvitro.analytics.api;

import java.util.Locale;

public enum ParameterType {
    TOTAL_NUMBER_OF_INTEGRATIONS, TOTAL_NUMBER_OF_SMARTBEAR_INTEGRATIONS, TOTAL_NUMBER_OF_WORKSPACES,
    TOTAL_NUMBER_OF_PROJECTS, TOTAL_NUMBER_OF_APIS, TOTAL_NUMBER_OF_REST_APIS, TOTAL_NUMBER_OF_GRAPHQL_APIS,
    TOTAL_NUMBER_OF_SOAP_APIS, TOTAL_NUMBER_OF_TESTSUITES, TOTAL_NUMBER_OF_SECURITY_TESTS,
    TOTAL_NUMBER_OF_PERFORMANCE_TESTS, TOTAL_NUMBER_OF_VIRTUAL_APIS, AVERAGE_NUMBER_OF_TESTCASES,
    AVERAGE_NUMBER_OF_TESTSTEPS, AVERAGE_NUMBER_OF_ASSERTIONS, AVERAGE_NUMBER_OF_ENVIRONMENTS,
    TOTAL_NUMBER_OF_UNSAVED_PROPERTIES;

    public String getName() {
        String words = name().toLowerCase(Locale.ROOT).replace('_', ' ');
        return Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }
}
