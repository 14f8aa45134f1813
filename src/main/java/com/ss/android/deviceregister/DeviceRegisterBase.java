/*
 * Base type whose reset method does nothing unless a subclass overrides it.
 */
package com.ss.android.deviceregister;

public class DeviceRegisterBase {

    public void reset() {}

}
