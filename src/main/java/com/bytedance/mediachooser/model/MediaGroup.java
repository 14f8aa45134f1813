/*
 * Declares no methods and serves only as a common type for the groups the controller lists.
 */
package com.bytedance.mediachooser.model;

public interface MediaGroup {
}
