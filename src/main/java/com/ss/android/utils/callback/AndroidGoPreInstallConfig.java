/*
 * Callback interface that hands back one string result through onResult.
 */
package com.ss.android.utils.callback;

public interface AndroidGoPreInstallConfig {
    void onResult(String result);
}
