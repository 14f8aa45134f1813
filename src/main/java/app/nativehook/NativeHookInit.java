/*
 * Exposes two static calls that initialise ByteHook and ShadowHook, passing back each library's
 * int result unchanged.
 */
package app.nativehook;

import com.bytedance.android.bytehook.ByteHook;
import com.bytedance.shadowhook.ShadowHook;

public class NativeHookInit {

    public static int initByteHook() {
        return ByteHook.init();
    }

    public static int initShadowHook() {
        return ShadowHook.init();
    }

}
