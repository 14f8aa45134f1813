/*
 * Records in the df_status preferences whether the ugc_vemaker module is installed. On
 * construction it checks whether an update from an older version left the module installed, and if
 * so it sets the flag that isInstalled reads.
 */
package com.ss.android.application.ugc.df

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.app_install.AppInstallState
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.ss.android.commons.dynamic.installer.DynamicInstaller

@ServiceBinding(DynamicFeatureStatusProvider::class)
class DynamicFeatureStatus : DynamicFeatureStatusProvider {
    init {
        checkAndMarkInstalled(AppContextHolder.getInstance().getContext())
    }
    private fun getPreferences(context: Context) = context.getSharedPreferences("df_status", Context.MODE_PRIVATE)!!
    override fun isInstalled(context: Context): Boolean {
        return getPreferences(context).getBoolean(kInstalled, false)
    }

    override fun markInstalled(context: Context) {
        getPreferences(context).edit().putBoolean(kInstalled, true).apply()
    }

    private fun checkAndMarkInstalled(context: Context) {
        // checked lives in the companion, so the check runs once per process however many
        // instances exist. It is set first, so a check that marks nothing is not retried.
        if (!checked) {
            checked = true
            // 通过比较 [上次安装的版本] 和 [当前版本], 来判断在线更新过程中 ugc 模块是否安装成功.
            val lastV = AppInstallState.getLastVersionCode()
            if (AppContextHolder.getInstance().getVersionCode() > lastV && !isInstalled(context) && lastV < 729) {
                if (DynamicInstaller.isFeatureInstalledWithDependencies("ugc_vemaker")) {
                    markInstalled(context)
                }
            }
        }
    }

    companion object {
        private const val kInstalled = "installed"
        private var checked = false
    }
}
