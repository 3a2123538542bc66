package com.welvitro.ready.testmodules;

import com.eviware.soapui.plugins.auto.AutoFactory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * An auto-factory annotation whose factory class does not exist.
 */
@AutoFactory
@Retention(RetentionPolicy.RUNTIME)
public @interface PluginMissing {
}
