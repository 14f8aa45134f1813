/*
 * Declares an empty final class with no members or behaviour.
 */
package com.bytedance.ttnet_wrapper;

public final class TTNetWrapper {

}
