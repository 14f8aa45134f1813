/*
 * Shows a half-screen sign-up overlay that fills a FrameLayout parent. It wires the legal links,
 * back and empty_view taps, feedback and phone sign-up clicks, and passes a register presenter on
 * to a nested BuzzOthersSignView. showEmptyView fades empty_view in, and tapping it or the back
 * button calls the lambda stored by setOnDismissListener. hideWithAnimation works in two stages:
 * the container plays an exit animation and is set GONE, then empty_view fades out, and the
 * caller's action runs last.
 */
package com.ss.android.application.social.view.v1

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.buzz.login.register.RegisterContract
import com.ss.android.buzz.opener.BuzzOpener
import com.ss.android.buzz.util.setSafeClickListener
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.anim.SimpleAnimationListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.link.UrlSpanTextView
import world.social.group.video.share.R

class BuzzSignUpViewHalfScreen(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Gives the root a fixed id, overriding any id the constructor applied from attrs.
        id = R.id.login_widgets_container
        inflate(context, R.layout.kh, this)
        // Layout params are set in code so the view fills its parent even when added without
        // params; their FrameLayout type matches a FrameLayout parent.
        this.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        findViewById<UrlSpanTextView>(R.id.account_login_hint_tv)?.setOnClickListener(object : UrlSpanTextView.OnUrlClickListener {
            override fun onUrlClick(url: String) {
                // "tos" opens the user agreement, any other link the privacy policy
                val link = when (url) {
                    "tos" -> "https://m.social-app.example/useragreement/1342"
                    else -> "https://m.social-app.example/privacy/1342"
                }
                BuzzOpener.getInstance().open(context, link)
            }
        })
        findViewById<SSImageView>(R.id.back_btn)?.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(v: View?) {
                v?.run {
                    dismissAction?.invoke()
                }
            }

        })
        // A tap on empty_view dismisses the same way the back button does.
        findViewById<View>(R.id.empty_view)?.run {
            setSafeClickListener {
                dismissAction?.invoke()
            }
        }
    }

    fun showEmptyView() {
        // Fades empty_view from fully transparent to opaque over 300 ms.
        ObjectAnimator.ofFloat(findViewById<View>(R.id.empty_view), "alpha", 0f, 1f).apply {
            duration = 300
        }.start()
    }

    /**
     * Declared after init, but the init listeners read it only when tapped, by which time this
     * initializer to null has already run.
     */
    private var dismissAction: (() -> Unit)? = null

    fun setOnDismissListener(action: () -> Unit) {
        dismissAction = action
    }

    fun bindPresenter(presenter: RegisterContract.RegisterPresenter) {
        // Does nothing if the layout has no other-sign view.
        findViewById<BuzzOthersSignView>(R.id.layout_other_sign)?.run {
            setPresenter(presenter)
        }
    }

    fun setGuideTitle(title: String?) {
        // A null title leaves the guide text that the layout set.
        title?.run {
            findViewById<TextView>(R.id.login_guide_text)?.text = this
        }
    }

    fun setOnFeedbackClickListener(action: () -> Unit) {
        findViewById<TextView>(R.id.feedback_text)?.setOnClickListener {
            action()
        }
    }

    fun setFeedbackVisible(present: Boolean) {
        findViewById<TextView>(R.id.feedback_text)?.run {
            visibility = if (present) View.VISIBLE else View.GONE
        }

    }

    fun setOnSignUpWithPhoneClickListener(action: (View) -> Unit) {
        findViewById<TextView>(R.id.sign_in_with_phone_button)?.apply {
            // Uses a fixed 500 ms debounce instead of the default interval that the back button
            // uses.
            setOnClickListener(object : DebouncedClickListener(500){
                override fun onDebouncedClick(v: View?) {
                    v?.run {
                        action(this)
                    }
                }
            })
        }
    }

    /**
     * The fade of empty_view is built first but starts only from the container animation's end
     * callback, so the action passed in runs after both stages finish.
     */
    fun hideWithAnimation(action: () -> Unit) {
        val o = ObjectAnimator.ofFloat(findViewById<View>(R.id.empty_view), "alpha", 1f, 0f).apply {
            duration = 200
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {

                }

                override fun onAnimationEnd(animator: Animator) {
                    action()
                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationStart(animator: Animator) {

                }

            })
        }
        // Loaded on every call, so each hide gets a new animation and listener.
        val anim = AnimationUtils.loadAnimation(this.context, R.anim.aw).apply {
            setAnimationListener(object : SimpleAnimationListener() {
                override fun onAnimationEnd(animation: Animation?) {
                    // The container is set GONE before the fade starts, so it does not show again
                    // at its original state once the view animation ends.
                    findViewById<ConstraintLayout>(R.id.container).visibility = View.GONE
                    o.start()
                }
            })
        }
        findViewById<ConstraintLayout>(R.id.container).startAnimation(anim)
    }
}
