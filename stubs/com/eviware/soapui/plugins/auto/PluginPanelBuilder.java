// Stand-in for the host's plugin annotation marking a PanelBuilder class; the loader wraps it in an AutoPanelBuilderFactory.
package com.eviware.soapui.plugins.auto;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@AutoFactory
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PluginPanelBuilder {

    boolean moduleSpecific() default false;

    Class<?> targetModelItem() default Object.class;
}
