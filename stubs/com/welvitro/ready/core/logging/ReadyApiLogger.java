// Stand-in for the host's marker of org.slf4j.Logger fields that Guice fills with the declaring class's logger.
package com.welvitro.ready.core.logging;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ReadyApiLogger {
}
