// Stand-in for the host's usage statistics collected at start-up for the analytics profile.
package com.welvitro.analytics.impl.events.application;

public class OpenEventData {
    private final int totalNumberOfIntegrations;
    private final int totalNumberOfSmartBearIntegrations;
    private final int totalNumberOfWorkspaces;
    private final int totalNumberOfProjects;
    private final int totalNumberOfApis;
    private final int totalNumberOfRestApis;
    private final int totalNumberOfGraphQLApis;
    private final int totalNumberOfSoapApis;
    private final int totalNumberOfTestSuites;
    private final int totalNumberOfSecurityTests;
    private final int totalNumberOfPerformanceTests;
    private final int totalNumberOfVirtualApis;
    private final double averageNumberOfTestCases;
    private final double averageNumberOfTestSteps;
    private final double averageNumberOfAssertions;
    private final double averageNumberOfEnvironments;
    private final int totalNumberOfUnsavedProperties;

    public OpenEventData(int totalNumberOfIntegrations, int totalNumberOfSmartBearIntegrations, int totalNumberOfWorkspaces,
            int totalNumberOfProjects, int totalNumberOfApis, int totalNumberOfRestApis, int totalNumberOfGraphQLApis,
            int totalNumberOfSoapApis, int totalNumberOfTestSuites, int totalNumberOfSecurityTests,
            int totalNumberOfPerformanceTests, int totalNumberOfVirtualApis, double averageNumberOfTestCases,
            double averageNumberOfTestSteps, double averageNumberOfAssertions, double averageNumberOfEnvironments,
            int totalNumberOfUnsavedProperties) {
        this.totalNumberOfIntegrations = totalNumberOfIntegrations;
        this.totalNumberOfSmartBearIntegrations = totalNumberOfSmartBearIntegrations;
        this.totalNumberOfWorkspaces = totalNumberOfWorkspaces;
        this.totalNumberOfProjects = totalNumberOfProjects;
        this.totalNumberOfApis = totalNumberOfApis;
        this.totalNumberOfRestApis = totalNumberOfRestApis;
        this.totalNumberOfGraphQLApis = totalNumberOfGraphQLApis;
        this.totalNumberOfSoapApis = totalNumberOfSoapApis;
        this.totalNumberOfTestSuites = totalNumberOfTestSuites;
        this.totalNumberOfSecurityTests = totalNumberOfSecurityTests;
        this.totalNumberOfPerformanceTests = totalNumberOfPerformanceTests;
        this.totalNumberOfVirtualApis = totalNumberOfVirtualApis;
        this.averageNumberOfTestCases = averageNumberOfTestCases;
        this.averageNumberOfTestSteps = averageNumberOfTestSteps;
        this.averageNumberOfAssertions = averageNumberOfAssertions;
        this.averageNumberOfEnvironments = averageNumberOfEnvironments;
        this.totalNumberOfUnsavedProperties = totalNumberOfUnsavedProperties;
    }

    public int getTotalNumberOfIntegrations() {
        return totalNumberOfIntegrations;
    }

    public int getTotalNumberOfSmartBearIntegrations() {
        return totalNumberOfSmartBearIntegrations;
    }

    public int getTotalNumberOfWorkspaces() {
        return totalNumberOfWorkspaces;
    }

    public int getTotalNumberOfProjects() {
        return totalNumberOfProjects;
    }

    public int getTotalNumberOfApis() {
        return totalNumberOfApis;
    }

    public int getTotalNumberOfRestApis() {
        return totalNumberOfRestApis;
    }

    public int getTotalNumberOfGraphQLApis() {
        return totalNumberOfGraphQLApis;
    }

    public int getTotalNumberOfSoapApis() {
        return totalNumberOfSoapApis;
    }

    public int getTotalNumberOfTestSuites() {
        return totalNumberOfTestSuites;
    }

    public int getTotalNumberOfSecurityTests() {
        return totalNumberOfSecurityTests;
    }

    public int getTotalNumberOfPerformanceTests() {
        return totalNumberOfPerformanceTests;
    }

    public int getTotalNumberOfVirtualApis() {
        return totalNumberOfVirtualApis;
    }

    public double getAverageNumberOfTestCases() {
        return averageNumberOfTestCases;
    }

    public double getAverageNumberOfTestSteps() {
        return averageNumberOfTestSteps;
    }

    public double getAverageNumberOfAssertions() {
        return averageNumberOfAssertions;
    }

    public double getAverageNumberOfEnvironments() {
        return averageNumberOfEnvironments;
    }

    public int getTotalNumberOfUnsavedProperties() {
        return totalNumberOfUnsavedProperties;
    }
}
