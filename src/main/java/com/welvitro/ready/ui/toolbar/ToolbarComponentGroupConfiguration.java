package com.welvitro.ready.ui.toolbar;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On an action group class: the {@link ToolbarItem} classes the loader creates and adds to the group's toolbar.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ToolbarComponentGroupConfiguration {

    Class<?>[] components();
}
