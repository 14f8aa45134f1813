package com.ss.android.detailaction

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.uilib.dialog.BaseDialog
import org.greenrobot.eventbus.EventBus
import world.social.group.video.share.R

/**
 * A panel of actions at the bottom of the screen. Subclasses give the layout and bind its views;
 * showing and dismissing are posted as ShowEvent and DismissEvent.
 */
open class ActionDialog(private val hostActivity: Activity) : BaseDialog(hostActivity, 0) {
    /** The inflated layout; null until onCreate. */
    var dialogLayout: View? = null
        private set

    val rootView: View?
        get() = dialogLayout

    /** Told when an item of the panel is clicked. */
    fun interface OnItemClickListener<I, D> {
        fun onItemClick(dialog: D?, view: View, item: I)
    }

    class ShowEvent

    class DismissEvent

    open fun getLayoutRes(): Int = R.layout.abs_action_column

    /** The activity that shows the panel. */
    fun getActivity(): Activity = hostActivity

    /** The panel's cancel button. */
    fun getCancelBtn(): View = findViewById(R.id.cancel_btn)

    /** The bar at the panel's bottom, which holds the cancel button. */
    fun getBottomBar(): View? = findViewById<View>(R.id.cancel_btn)?.parent as? View

    open fun getTopViewOffsetBase(): Int = 0

    open fun getTopViewOffsetExtra(): Int = 0

    open val dividerItemDecoration: RecyclerView.ItemDecoration?
        get() = null

    /** The decoration for the panel's list, if any. */
    open fun createAdapter(): RecyclerView.ItemDecoration? = dividerItemDecoration

    /** Called once the layout is inflated and set. */
    open fun bindViews() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialogLayout = LayoutInflater.from(context).inflate(getLayoutRes(), null)
        setContentView(dialogLayout!!)
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        bindViews()
    }

    override fun show() {
        super.show()
        EventBus.getDefault().post(ShowEvent())
    }

    override fun dismiss() {
        super.dismiss()
        EventBus.getDefault().post(DismissEvent())
    }
}
