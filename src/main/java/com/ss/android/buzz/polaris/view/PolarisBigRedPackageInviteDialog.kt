/*
 * Shows a reward dialog where the user may enter an invite code, then taps a pulsing button that
 * requires login before the code is submitted and the dialog closes. onViewCreated fills the
 * title, hint, earnings text and size, and button text from PolarisTaskState.readTaskConfig, using
 * empty strings or a string resource when values are missing. It also wires the close, text-change
 * and button listeners. Every view lookup goes through getViewById, which caches results in
 * viewCache until onDestroyView clears them and releases the keyboard watcher.
 */
package com.ss.android.buzz.polaris.view

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.extensions.view.autoApply
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.bytedance.ug.sdk.luckycat.api.callback.LuckyCatLoginCallback
import com.ss.android.article.ugc.vemaker.edit.text.edit.KeyboardHeightWatcher
import com.ss.android.buzz.polaris.model.PolarisTaskState
import com.ss.android.buzz.polaris.source.UserInfoHelper
import com.ss.android.buzz.polaris.statistics.PolarisEvents
import com.ss.android.buzz.polaris.statistics.PolarisStatReporter
import com.ss.android.buzz.polaris.task.PolarisTaskManager
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSEditText
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R
import java.util.HashMap

/**
 * autoFollow selects the layout variant and decides whether a button tap also sends an
 * AutoFollowResultEvent.
 */
class PolarisBigRedPackageInviteDialog(private val autoFollow: Boolean = false) : PolarisBaseDialog() {

    private companion object {
        val dialogPadding = 12.dpToPx()
    }

    /**
     * Created lazily on the first getViewById call and emptied in clearViewCache.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var keyboardListener: KeyboardHeightWatcher? = null

    override fun reportShow() {
        this.autoApply {
            PolarisStatReporter.reportTaskInfo(1, CallOfLayer.layerState())
        }
    }

    override fun getLayoutId(): Int = if (autoFollow) R.layout.polaris_red_package_invite_dialog_auto_follow else R.layout.polaris_red_package_invite_dialog

    /**
     * The watcher's layout listener is removed before the reference is dropped. The cache is
     * cleared so that a recreated view never gets old view instances.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        keyboardListener?.removeLayoutListener()
        keyboardListener = null
        clearViewCache()
    }

    private fun createPulseAnimation(): ScaleAnimation {
        // The view scales from 100% to 105% around its centre. With REVERSE and INFINITE repeat,
        // it grows for 300 ms, shrinks for 300 ms, and keeps going until clearAnimation is called.
        val animation = ScaleAnimation(
                1.0f, 1.05f, // 水平方向从原尺寸的 100% 放大到 105%
                1.0f, 1.05f, // 垂直方向
                Animation.RELATIVE_TO_SELF, 0.5f, // 相对中心点缩放
                Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = 300
        animation.repeatMode = Animation.REVERSE
        animation.repeatCount = Animation.INFINITE
        animation.interpolator = LinearInterpolator()
        return animation
    }

    // 键盘弹出时上移对话框，收起时复位
    private fun initKeyboardListener() {
        // This guard keeps repeated calls to one watcher. No watcher is created while the fragment
        // has no activity.
        if (keyboardListener == null) {
            activity?.let {
                keyboardListener = KeyboardHeightWatcher(it).apply {
                    setListener(object : KeyboardHeightWatcher.Listener {
                        override fun onKeyboardHidden(height: Int) {
                            (getViewById(R.id.invite_dialog) as RelativeLayout).layoutParams.let {
                                // Only FrameLayout params are changed, and other param types are
                                // left as they are. Assigning layoutParams back makes the view lay
                                // itself out again.
                                if (it is FrameLayout.LayoutParams) {
                                    it.topMargin = 0
                                    (getViewById(R.id.invite_dialog) as RelativeLayout).layoutParams = it
                                }
                            }
                        }

                        override fun onKeyboardShown(height: Int) {
                            (getViewById(R.id.invite_dialog) as RelativeLayout).layoutParams.let {
                                if (it is FrameLayout.LayoutParams) {
                                    // A fixed top margin of -600 px moves the dialog up by the
                                    // same amount whatever keyboard height is reported.
                                    it.topMargin = -600
                                    (getViewById(R.id.invite_dialog) as RelativeLayout).layoutParams = it
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    override fun onViewCreated(view: View) {
        initKeyboardListener()
        (getViewById(R.id.avatar) as AvatarView).loadAvatar(
                UserInfoHelper.getAvatar(),
                "ug",
                "ug_polaris",
                R.drawable.ala
        )
        val config = PolarisTaskState.readTaskConfig

        // The configured title is a format string with the user name as its only argument, so "Hi
        // %s" with the name "Ann" gives "Hi Ann". A missing config or title falls back to the
        // string resource.
        config?.title?.let {
            (getViewById(R.id.polaris_red_package_title) as SSTextView).text = String.format(it, UserInfoHelper.getUserName())
        } ?: let {
            (getViewById(R.id.polaris_red_package_title) as SSTextView).text = resources.getText(R.string.b4n) // 没有配置时的默认文案
        }

        // 邀请码输入框的提示文案
        (getViewById(R.id.invite_code) as SSEditText).hint = "${config?.inviteCodeHint ?: ""} ${UserInfoHelper.getInviteCode()}"

        // 奖励金额及其前缀文案
        (getViewById(R.id.polaris_earnings_text) as TextView).text = config?.earningsText ?: ""
        (getViewById(R.id.prefix_text) as TextView).text = config?.prefixText ?: ""

        // This is the default size in sp, used when there is no config, no font size, or the value
        // cannot be parsed.
        var earningsTextSize = 57.0f
        config?.let {
            config.earningsFontSize?.let {
                // 解析失败时保留默认字号
                try {
                    // "48" gives 48f. "big" throws NumberFormatException, which is caught, so the
                    // size stays at 57.
                    earningsTextSize = it.toFloat()
                } catch (e: Exception) {
                }
            }
        }

        (getViewById(R.id.polaris_earnings_text) as TextView).textSize = earningsTextSize

        // 按钮文案
        (getViewById(R.id.polaris_click_button) as TextView).text = config?.buttonText ?: ""

        // dialogCancel
        (getViewById(R.id.polaris_red_package_dialog_cancel) as SimpleImageView).setOnClickListener {
            // Reporting errors are swallowed so that the close button always dismisses the dialog.
            try {
                PolarisStatReporter.reportCountdownClick("close", 1, CallOfLayer.layerState())
            } catch (e: Throwable) {
            }
            dismiss()
        }

        // 输入邀请码后停止按钮动画
        (getViewById(R.id.invite_code) as SSEditText).addTextChangedListener(object : TextWatcher {
            // Any edit, including a deletion, stops the pulse, and nothing here restarts it.
            override fun afterTextChanged(s: Editable?) {
                (getViewById(R.id.polaris_button_bg) as FrameLayout).clearAnimation()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // !important 这里是按钮被封装到一个FrameLayout里了
        (getViewById(R.id.polaris_button_bg) as FrameLayout).setOnClickListener {
            (getViewById(R.id.polaris_button_bg) as FrameLayout).clearAnimation()
            // The checkbox is looked up with a nullable cast, so a layout without it gives false.
            val checked = (getViewById(R.id.auto_follow_check_box) as CheckBox?)?.isChecked ?: false
            // An empty field falls back to the user's own invite code, the same code shown in the
            // hint.
            val code = if (TextUtils.isEmpty((getViewById(R.id.invite_code) as SSEditText).text)) UserInfoHelper.getInviteCode() else (getViewById(R.id.invite_code) as SSEditText).text.toString()
            requestReward(code, checked)

            // The follow choice is reported only in autoFollow mode. It is sent right on tap,
            // before the login result is known.
            if (autoFollow && checked) {
                PolarisStatReporter.reportFollowSource()
                AsyncEventDispatcher.sendEvent(PolarisEvents.AutoFollowResultEvent("yes"))
            } else if (autoFollow && checked.not()) {
                AsyncEventDispatcher.sendEvent(PolarisEvents.AutoFollowResultEvent("no"))
            }
        }
        (getViewById(R.id.polaris_button_bg) as FrameLayout).startAnimation(createPulseAnimation())
    }

    private fun requestReward(code: String?, autoFollow: Boolean?) {
        PolarisStatReporter.reportCountdownClick("get_money", 1, CallOfLayer.layerState())
        // After a successful login the code and checkbox state are submitted, then the dialog is
        // dismissed. A failed login only dismisses, so nothing is submitted.
        PolarisTaskManager.requireLoginThen(
                activity,
                "z_lucky_reward",
                object : LuckyCatLoginCallback {
                    override fun onSuccess() {
                        submitInviteCode(code, autoFollow)
                        dismiss()
                    }

                    override fun onFail(error: Int, msg: String?) {
                        dismiss()
                    }
                }
        )
    }

    // 缓存 findViewById 的结果
    override fun getViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A cached null counts as a miss, so a view that was not found is searched for again on
        // the next call.
        var foundView = viewCache?.get(id)
        if (foundView == null) {
            // Before the view exists, or after it is destroyed, this returns null and caches
            // nothing.
            val rootView = view ?: return null
            foundView = rootView.findViewById(id)
            viewCache?.put(id, foundView)
        }
        return foundView
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun getDialogName(): String {
        return "PolarisBigRedPackageInviteDialog"
    }
}
