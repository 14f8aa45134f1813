package com.ss.android.buzz.ug

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.ug.inappupdate.api.InAppUpdateHost

/**
 * The main screen's growth features: the store's in-app update takes its result from here, and a
 * guide counts as showing while a dialog fragment shows over the activity.
 */
@ServiceBinding(UgService::class)
class UgServiceImpl : UgService {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        ClassRegistry.getOrNull(InAppUpdateHost::class.java)?.onActivityResult(requestCode, resultCode, data)
    }

    override fun isGuideShowing(activity: Activity): Boolean =
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.any { it is DialogFragment && it.dialog?.isShowing == true } == true
}
