/*
 * Single-method contract that reports, through isEnabled, whether a condition holds.
 */
package com.bytedance.i18n.foundation.init_bridge;

public interface InitCondition {

    boolean isEnabled();

}
