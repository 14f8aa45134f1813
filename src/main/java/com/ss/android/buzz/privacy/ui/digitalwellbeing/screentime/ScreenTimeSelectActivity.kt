/*
 * Shows the daily screen-time limits as a single-choice list and returns the chosen minutes as the
 * "selected_time" extra when the user leaves. A ViewModel holds the selection in LiveData. Item
 * clicks write to it, and its observer rebuilds the list with the matching option marked. The
 * first value comes from the "origin_time_limit" intent extra, or 60 if it is absent. Stopping is
 * routed through dispatchPreDraw.
 */
package com.ss.android.buzz.privacy.ui.digitalwellbeing.screentime

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.buzz.util.ViewClickUtils
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.uilib.recyclerview.ListDividerDecoration
import java.io.Serializable
import world.social.group.video.share.R

class ScreenTimeSelectActivity : BuzzAbsSlideCloseActivity() {
    // Debug builds additionally offer 0 and 1 minute limits.
    private val timeOptions =
            if (AppContextHolder.getInstance().isDebug()) {
                arrayOf(0, 1, 40, 60, 90, 120)
            } else {
                arrayOf(40, 60, 90, 120)
            }
    /**
     * Assigned in initData; null until onCreate runs.
     */
    private var viewModel: ScreenTimeViewModel? = null
    private val adapter = SafeMultiTypeAdapter()

    override fun onBackPressed() {
        // The result is always RESULT_OK, and the Int is passed through the Serializable overload
        // of putExtra.
        val resultIntent = Intent()
        val it = viewModel?.selectedTime
        resultIntent.putExtra("selected_time", it?.value as Serializable?)
        setResult(Activity.RESULT_OK, resultIntent)
        super.onBackPressed()
    }

    private fun initView() {
        findViewById<IconFontImageView>(R.id.iv_back)?.let {
            // The back icon takes the same path, so the result is set either way.
            ViewClickUtils.setOnClick(it) { onBackPressed() }
        }
        adapter.register(
                ScreenTimeItem::class.java,
                ScreenTimeItemBinder {
                    it ->
                    if (viewModel?.selectedTime?.value != it) {
                        viewModel?.selectedTime?.setValue(it)
                    }
                })
        findViewById<RecyclerView>(R.id.recycler_view)?.adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view)?.addItemDecoration(ListDividerDecoration(context = this,
                orientation = RecyclerView.VERTICAL,
                dividerColorResId = R.color.ao,
                heightDp = 0.5F))
    }

    private fun initData() {
        viewModel = ViewModelProvider(this).get(ScreenTimeViewModel::class.java)
        viewModel?.selectedTime?.observe(
                this@ScreenTimeSelectActivity,
                Observer {
                    // The whole list is rebuilt on each change, e.g. a value of 90 marks only the
                    // 90 item among 40, 60, 90 and 120.
                    adapter.setItems(
                            timeOptions.map { option ->
                                ScreenTimeItem(option, it?.equals(option) == true)
                            })
                    adapter.notifyDataSetChanged()
                })
        // Only fills an empty value, so a selection kept across recreation is not replaced by the
        // intent extra.
        if (viewModel?.selectedTime?.value == null) {
            // If the origin value is not among timeOptions, no item is marked.
            viewModel?.selectedTime?.setValue(intent?.getIntExtra("origin_time_limit", 60) ?: 60)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.privacy_screen_time_select_activity)
        initView()
        initData()
    }

    override fun onStop() {
        // super.onStop is called inside dispatchPreDraw before the pre-draw flush.
        dispatchPreDraw(this)
    }

    /**
     * Outlives activity recreation, so the selection survives.
     */
    class ScreenTimeViewModel : ViewModel() {
        val selectedTime = MutableLiveData<Int>()
    }

    companion object {
        // Stops the activity, then flushes pending pre-draw listeners while the transition crash workaround is active.
        fun dispatchPreDraw(activity: ScreenTimeSelectActivity) {
            // The companion cannot call super directly, so it uses the public superOnStop helper.
            activity.superOnStop()
            // Flushes only when the optimizer has a context and the API level is at least
            // LOLLIPOP.
            if (EnterTransitionCrashOptimizer.getContext() != null &&
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
            ) {
                // Any Throwable from the flush is swallowed so that stopping never throws.
                try {
                    (activity as Activity)
                            .window
                            .decorView
                            .getViewTreeObserver()
                            .dispatchOnPreDraw()
                } catch (t: Throwable) {
                }
            }
        }
    }

    fun superOnStop() {
        super.onStop()
    }

}
