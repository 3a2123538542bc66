// Stand-in for the host's plugin annotation describing one entry (action, separator or inserted group) of an action group.
package com.eviware.soapui.plugins;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface ActionMapping {

    enum Type {
        ACTION, SEPARATOR, INSERT
    }

    String groupId() default "";

    Type type() default Type.ACTION;

    Class<?> actionClass() default Object.class;

    String keyStroke() default "";

    String name() default "";

    String param() default "";

    String description() default "";

    String iconPath() default "";

    Class<?>[] forModelItems() default {};

    Class<?>[] exceptForModelItems() default {};

    int toolbarIndex() default Integer.MAX_VALUE;

    boolean isToolbarAction() default false;

    boolean alwaysLabeled() default true;
}
