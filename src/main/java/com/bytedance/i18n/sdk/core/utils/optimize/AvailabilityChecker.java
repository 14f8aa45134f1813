package com.bytedance.i18n.sdk.core.utils.optimize;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
public interface AvailabilityChecker {

    /**
     * @return true if available,false otherwise
     */
    boolean isAvailable();
}
