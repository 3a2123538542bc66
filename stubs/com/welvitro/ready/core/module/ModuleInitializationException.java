// Stand-in for the host's checked exception thrown when a module fails to initialize.
package com.welvitro.ready.core.module;

public class ModuleInitializationException extends Exception {

    public ModuleInitializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
