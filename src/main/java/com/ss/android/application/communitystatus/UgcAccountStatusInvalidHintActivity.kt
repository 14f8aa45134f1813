/*
 * Shows a dialog-style account-status hint for invalid types 5, 6 and 7. launch routes to this
 * screen with the type and stage, and onCreate reads them back from saved state or the intent. It
 * finishes early on any other type; otherwise it fills the title, the body and one of two action
 * buttons. Each button or dismissal reports an UgcAccountStatusEvent carrying its action before
 * closing or navigating.
 */
package com.ss.android.application.communitystatus

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.router.h
import com.ss.android.article.ugc.bean.draft.DraftSaveEvent
import com.ss.android.article.ugc.service.IUgcAccountStatusService
import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.uilib.base.page.AbsActivity
import java.io.Serializable
import org.greenrobot.eventbus.EventBus
import world.social.group.video.share.R

class UgcAccountStatusInvalidHintActivity : AbsActivity() {

    /**
     * Holds only 5, 6 or 7 once readArguments succeeds; initViews picks the texts from it.
     */
    var invalidType: Int = 0

    var stage: IUgcAccountStatusService.Stage? = null

    companion object {

        /**
         * The stage is cast to Serializable so it can travel in the route extras and be read back
         * by readArguments.
         */
        fun launch(ctx: Context, invalidType: Int, stage: IUgcAccountStatusService.Stage) {
            h
                    .a(ctx, "//buzz/ugc_account_hint")
                    .a("invalid_type", invalidType)
                    .a("stage", stage as Serializable)
                    .a()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.au)
        // Must run before initViews, which depends on invalidType and stage.
        if (!readArguments(intent.extras, savedInstanceState)) {
            finish()
            return
        }
        initViews()

        // Sent only after a valid type was read; a null stage gives a null value.
        BuzzEventBus.sendEvent(UgcAccountStatusShowEvent(invalidType, stage?.value), this)
    }

    private fun readArguments(args: Bundle?, state: Bundle?): Boolean {
        // Saved state takes priority over intent extras, so a recreated activity keeps what
        // onSaveInstanceState stored; with neither present the activity finishes.
        val extra = state ?: args ?: return false

        // A missing key yields -1, which fails the check below.
        val invalidType = extra.getInt("invalid_type", -1)
        // A missing or non-Stage value leaves stage null, which later skips the stage-specific
        // content.
        val stage = (extra.getSerializable("stage") as? IUgcAccountStatusService.Stage)
        this.stage = stage
        if (invalidType == 5 || invalidType == 6 || invalidType == 7) {
            this.invalidType = invalidType
        } else {
            return false
        }
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("invalid_type", invalidType)
        // Stage is saved only when set; otherwise readArguments reads null for it.
        stage?.let { outState.putSerializable("stage", it as Serializable) }
    }

    override fun finish() {
        super.finish()
        // Runs on every finish, including the early one in onCreate.
        overridePendingTransition(R.anim.ba, R.anim.af)
    }

    /**
     * The two action buttons exclude each other: after either helper runs, exactly one is visible.
     */
    private fun showCheckButton() {
        val img_check_tip = findViewById<TextView>(R.id.hint_btn_check)
        img_check_tip.visibility = View.VISIBLE
        findViewById<TextView>(R.id.hint_btn_save_to_draft).visibility = View.GONE

    }

    private fun showSaveToDraftButton() {
        val img_check_tip = findViewById<TextView>(R.id.hint_btn_check)
        img_check_tip.visibility = View.GONE
        findViewById<TextView>(R.id.hint_btn_save_to_draft).visibility = View.VISIBLE
    }

    /**
     * For type 6, the post page shows b20 with save-to-draft and any other stage shows b1x with
     * check; a null stage leaves content and buttons as laid out.
     */
    private fun applyStageHint() {
        stage?.let {
            when (it) {
                IUgcAccountStatusService.Stage.STAGE_POST_PAGE -> {
                    findViewById<TextView>(R.id.hint_content).text = getString(R.string.b20)
                    showSaveToDraftButton()
                }
                else -> {
                    findViewById<TextView>(R.id.hint_content).text = getString(R.string.b1x)
                    showCheckButton()
                }
            }
        }
    }

    /**
     * Same as applyStageHint except that stages other than the post page use b1w; used for type 7.
     */
    private fun applyStageHintAlt() {
        stage?.let {
            when (it) {
                IUgcAccountStatusService.Stage.STAGE_POST_PAGE -> {
                    findViewById<TextView>(R.id.hint_content).text = getString(R.string.b20)
                    showSaveToDraftButton()
                }
                else -> {
                    findViewById<TextView>(R.id.hint_content).text = getString(R.string.b1w)
                    showCheckButton()
                }
            }
        }
    }

    private fun initViews() {
        when (invalidType) {
            5 -> {
                findViewById<TextView>(R.id.hint_title).text = getString(R.string.b1y)
                findViewById<TextView>(R.id.hint_content).text = getString(R.string.b1v)
                showCheckButton()
            }

            6 -> {
                findViewById<TextView>(R.id.hint_title).text = getString(R.string.b21)
                applyStageHint()
            }

            7 -> {
                findViewById<TextView>(R.id.hint_title).text = getString(R.string.b21)
                applyStageHintAlt()
            }
        }

        // A tap outside the dialog counts as cancel.
        findViewById<FrameLayout>(R.id.hint_root).setOnClickListener {
            BuzzEventBus.sendEvent(UgcAccountStatusEvent(invalidType, IUgcAccountStatusService.Action.ACTION_CANCEL.value), this)
            finish()
        }

        // Consuming down and up on the dialog body keeps those touches from reaching hint_root, so
        // taps inside the dialog do not cancel.
        findViewById<ConstraintLayout>(R.id.hint_dialog).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return event?.actionMasked == MotionEvent.ACTION_DOWN
                        || event?.actionMasked == MotionEvent.ACTION_UP
            }
        })

        findViewById<TextView>(R.id.hint_btn_cancel).setOnClickListener {
            BuzzEventBus.sendEvent(UgcAccountStatusEvent(invalidType, IUgcAccountStatusService.Action.ACTION_CANCEL.value), this)
            finish()
        }

        findViewById<TextView>(R.id.hint_btn_check).setOnClickListener {
            BuzzEventBus.sendEvent(UgcAccountStatusEvent(invalidType, IUgcAccountStatusService.Action.ACTION_CHECK.value), this)
            // Opens the main screen on its Notification tab; the flags reuse an existing task and
            // clear activities above the target. This screen is not finished here.
            val intent = h.a(this, "//topbuzz/buzz/main").a("tab", "Notification").b()
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

        findViewById<TextView>(R.id.hint_btn_save_to_draft).setOnClickListener {
            BuzzEventBus.sendEvent(UgcAccountStatusEvent(invalidType, IUgcAccountStatusService.Action.ACTION_SAVE.value), this)
            // Posted on the default EventBus, separate from the BuzzEventBus report above.
            EventBus.getDefault().post(DraftSaveEvent())
            finish()
        }

    }
}
