/*
 * A confirmation dialog for clearing search history. The cancel button and the outer container
 * both dismiss the dialog. The clear button launches a coroutine that asks the SearchCacheManager
 * service to clear history and then dismisses the dialog. Every listener is debounced, so repeated
 * taps within DEFAULT_INTERVAL are ignored.
 */
package com.bytedance.i18n.search.search.main.home.view

import android.view.View
import android.widget.TextView
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.buzz.db.SearchCacheManager
import com.ss.android.buzz.view.dialogfragment.BuzzDialogFragment
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.utils.CrashReporter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class BuzzClearSearchCacheDialog : BuzzDialogFragment() {

    override fun getLayoutResId(): Int {
        // initViews looks up btn_cancel, clear_dialog_parent and btn_clear in this layout without
        // null checks, so all three ids must exist in it.
        return R.layout.dn
    }

    override fun initViews(view: View) {
        view.findViewById<TextView>(R.id.btn_cancel).setOnClickListener(object :
            DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    (dismissSafely())
                }
            }
        })
        // A tap on the outer container, outside the buttons, also closes the dialog.
        view.findViewById<View>(R.id.clear_dialog_parent).setOnClickListener(object :
            DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    (dismissSafely())
                }
            }
        })
        view.findViewById<TextView>(R.id.btn_clear).setOnClickListener(object :
            DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                v?.run {
                    // A GlobalScope coroutine is not tied to the dialog's lifecycle, so clearing
                    // carries on even if the dialog goes away first.
                    GlobalScope.launch {
                        try {
                            ServiceLocator.getService(SearchCacheManager::class.java).clearSearchHistory()
                            // The dialog is dismissed only after clearSearchHistory returns
                            // without throwing. On an exception the dialog stays open and the
                            // error is reported instead of rethrown.
                            dismissSafely()
                        } catch (e: Exception) {
                            CrashReporter.report(e)
                        }
                    }
                }
            }
        })
    }
}
