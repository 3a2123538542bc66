package com.welvitro.ready.ui.performance;

/**
 * The kind of API definition a project is created from through the GUI driver.
 */
public enum DefinitionType {
    WADL, WSDL
}
