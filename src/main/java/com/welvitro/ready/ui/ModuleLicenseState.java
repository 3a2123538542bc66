package com.welvitro.ready.ui;

/**
 * Licence state of a product module: LICENSE_UNAVAILABLE when the module needs no (or no known) licence.
 */
public enum ModuleLicenseState {
    LICENSED,
    NOT_LICENSED,
    LICENSE_UNAVAILABLE
}
