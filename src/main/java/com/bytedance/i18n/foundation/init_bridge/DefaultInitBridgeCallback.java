/*
 * Concrete bridge callback whose register and unregister delegate to BridgeHelper, matching the
 * interface defaults.
 */
package com.bytedance.i18n.foundation.init_bridge;

public final class DefaultInitBridgeCallback implements InitBridgeCallback {

    @Override
    public void register() {
        BridgeHelper.register(this);
    }

    @Override
    public void unregister() {
        BridgeHelper.unregister(this);
    }
}
