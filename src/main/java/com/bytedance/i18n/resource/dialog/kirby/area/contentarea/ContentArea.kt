/*
 * ContentArea is a vertical LinearLayout that builds the body of a dialog. It inflates a layout
 * holding a divider, a scroll view and a child container. Callers then add a title above that
 * layout, and add text, checkboxes, date choosers, edit texts or a list of selectable options into
 * the child container. Option taps write the tapped index into a DialogViewModel scoped to the
 * hosting fragment. onActive observes that index to move the selection icon, then activates any
 * Activatable children. The viewModel and onActive resolve the fragment through findFragment, so
 * they only work once this view sits inside a fragment's view hierarchy.
 */
package com.bytedance.i18n.resource.dialog.kirby.area.contentarea

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.resource.dialog.kirby.statemanager.DialogViewModel
import com.bytedance.i18n.resource.dialog.kirby.view.Activatable
import com.bytedance.i18n.resource.dialog.kirby.view.checkbox.KirbyCheckBox
import com.bytedance.i18n.resource.dialog.kirby.view.datechooser.KirbyDateChooser
import com.bytedance.i18n.resource.dialog.kirby.view.edittext.KirbyEditText
import com.bytedance.i18n.resource.dialog.kirby.view.selectedlist.SelectedView
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettingFlag
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.helotextview.FontType
import com.ss.android.uilib.helotextview.HeloTextView
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

class ContentArea @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Activatable {

    var dismissDialog: () -> Unit = {}
    /**
     * The setter shows or hides the divider. createTitleView reads it to pick a 20dp or 0 bottom
     * margin, and applyWeightLayout reads it to pick the bottom margin, so set it before calling
     * either of them.
     */
    var hasTitleDivider = false
        set(value) {
            val divider = findCachedView(R.id.divider)
            divider.isVisible = value
            field = value
        }

    /**
     * Set to true by createTitleView. createContentView reads it to add a 12dp top gap, so only
     * content added after a title gets that gap.
     */
    var hasTitle = false

    /**
     * The setter replaces the layout params whatever the value: height 0, weight 1 and a 12dp
     * bottom margin. This drops any margins set by init or applyWeightLayout.
     */
    var hasBtn: Boolean = false
        set(value) {
            val lp = LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                0
            )
            lp.weight = 1f
            lp.setMargins(0, 0, 0, 12.dpToPx().toInt())
            layoutParams = lp
            field = value
        }

    /**
     * Created on the first findCachedView call. It maps view ids to views found under this layout.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * getOrPut runs findViewById only on the first lookup of an id. Later calls return the stored
     * view without walking the hierarchy again.
     */
    fun findCachedView(id: Int): View {
        val map = viewCache ?: HashMap<Int,View>().also { viewCache = it }
        return map.getOrPut(id){findViewById(id)}
    }

    /**
     * Resolved on first use, which throws if this view is not inside a fragment. The ViewModel is
     * keyed to that fragment, so other views asking the same fragment get the same instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(findFragment<Fragment>()).get(DialogViewModel::class.java)
    }

    /**
     * Returns 0 while the LiveData holds no value, for example before any option has been tapped.
     */
    fun getSelectedIndex() = viewModel.selectedIndex.value ?: 0

    /**
     * A direction of 1 checks downward, so this is true while more content sits below the visible
     * part of the scroll view.
     */
    fun canScrollDown() = (findCachedView(R.id.scroll_view) as ScrollView).canScrollVertically(1)

    /**
     * Inflating into this comes first so that divider, scroll_view and child_container exist
     * before any findCachedView call. Height 0 with weight 1 makes this view fill the space left
     * in a parent LinearLayout, with a 24dp bottom margin.
     */
    init {
        inflate(context, R.layout.common_dialog_layout_content_area, this)
        orientation = VERTICAL
        val lp = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        lp.weight = 1f
        lp.setMargins(0, 0, 0, 24.dpToPx().toInt())
        layoutParams = lp
    }

    /**
     * Like the default params, but adds a 20dp top margin. The bottom margin depends on the
     * divider, for example 0 when hasTitleDivider is true and 24dp when it is false.
     */
    fun applyWeightLayout() {
        val lp = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        lp.weight = 1f
        lp.setMargins(
            0,
            20.dpToPx().toInt(),
            0,
            (if (hasTitleDivider) 0 else 24).dpToPx().toInt()
        )
        layoutParams = lp
    }

    /**
     * The text is set after the block runs, so text set inside the block is overwritten. Each call
     * adds a new title view and does not replace an earlier one.
     */
    fun setTitleRes(titleRes: Int, block: (SSTextView.() -> Unit)? = null) {
        createTitleView(block)
            .setText(titleRes)
    }

    fun setTitle(title: String, block: (SSTextView.() -> Unit)? = null) {
        createTitleView(block)
            .text = title
    }

    /**
     * The title, contentText and text overloads only forward to the setters with the same
     * arguments.
     */
    fun title(title: String, block: (SSTextView.() -> Unit)? = null) = setTitle(title, block)

    fun contentText(text: String, block: (SSTextView.() -> Unit)? = null) = setContentText(text, block)

    fun title(titleRes: Int, block: (SSTextView.() -> Unit)? = null) = setTitleRes(titleRes, block)

    fun contentText(contentTextRes: Int, block: (SSTextView.() -> Unit)? = null) = setContentTextRes(contentTextRes, block)

    /**
     * Content views are appended to child_container in call order, after anything already there.
     */
    fun setContentTextRes(contentTextRes: Int, block: (SSTextView.() -> Unit)? = null) {
        createContentView(block)
            .setText(contentTextRes)
    }

    fun text(text: String, block: (SSTextView.() -> Unit)? = null) = setContentText(text, block)

    fun setContentText(text: String, block: (SSTextView.() -> Unit)? = null) {
        createContentView(block)
            .text = text
    }

    /**
     * LinkMovementMethod makes ClickableSpans inside the text respond to taps.
     */
    fun setLinkText(text: CharSequence,block: (SSTextView.() -> Unit)? = null) {
        createContentView(block)
            .apply {
                this.text = text
                movementMethod = LinkMovementMethod()
            }
    }

    /**
     * desc defaults to "", so the text becomes empty unless null is passed. descRes is applied
     * after desc and wins when both are given. A null checked keeps the checkbox's own default.
     * The block runs last, so it can override the text, the checked state or the 24dp margins.
     */
    fun addCheckBox(
        desc: String? = "",
        descRes: Int? = null,
        checked: Boolean? = null,
        block: ((KirbyCheckBox) -> Unit)? = null
    ) {
        KirbyCheckBox(context)
            .apply {
                desc?.let {
                    text = desc
                }
                descRes?.let {
                    text = context.getString(descRes)
                }
                checked?.let {
                    isChecked = checked
                }
                layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                )
                    .apply {
                        setMargins(24.dpToPx().toInt(), 24.dpToPx().toInt(), 24.dpToPx().toInt(), 0)
                    }
                block?.invoke(this)
            }
            .let { checkBox ->
                (findCachedView(R.id.child_container) as LinearLayout).addView(checkBox)
            }
    }

    /**
     * The block configures the chooser before it is added. Without a block, a plain chooser is
     * appended.
     */
    fun addDateChooser(block: (KirbyDateChooser.() -> Unit)? = null) {
        val dateChooser = block?.let {
            KirbyDateChooser(context)
                .apply(block)
        }?:KirbyDateChooser(context)
        (findCachedView(R.id.child_container) as LinearLayout).addView(dateChooser)
    }

    /**
     * The block runs first. The hints and layout params are applied afterwards, so they override
     * any hint or params the block set, and descRes beats desc.
     */
    fun addEditText(
        desc: String? = null,
        descRes: Int? = null,
        block: (KirbyEditText.() -> Unit)? = null
    ) {
        block
            .let {
                KirbyEditText(context)
                    .apply {
                        block?.invoke(this)
                    }
            }
            .apply {
                desc?.let {
                    setHint(desc)
                }
                descRes?.let {
                    setHint(context.getString(descRes))
                }
                layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                    .apply {
                        setMargins(24.dpToPx().toInt(), 12.dpToPx().toInt(), 24.dpToPx().toInt(), 0)
                    }
            }.let { kirbyEditText ->
                (findCachedView(R.id.child_container) as LinearLayout).addView(kirbyEditText)
            }
    }

    /**
     * Both this view and the scroll view get the same background. Each option becomes a
     * SelectedView: the last one is marked, and only the one at defaultSelectedIndex shows its
     * icon, so an out-of-range index shows none. With five or more options, from index 4 on, the
     * scroll view height is fixed at 333dp. For example, six options set it at index 4 and again
     * at index 5 to the same value.
     */
    fun setOptions(
        optionList: List<String>,
        defaultSelectedIndex: Int,
        onClick: (() -> Unit)?
    ) {
        background = ViewUtils.getDrawableCompat(context.resources, R.drawable.nx)
        (findCachedView(R.id.scroll_view) as ScrollView).background =
            ViewUtils.getDrawableCompat(context.resources, R.drawable.nx)
        optionList.forEachIndexed { index, s ->
            val childContainer = findCachedView(R.id.child_container) as LinearLayout
            val selectView =
                SelectedView(context)
                    .apply {
                        if (index == optionList.size - 1) {
                            markAsLast()
                        }
                        if (defaultSelectedIndex == index) {
                            setIconVisible(true)
                        }
                        setText(s)
                        setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                            // The tap stores the index in the ViewModel. The icon only moves
                            // through the observer that onActive registers, so before onActive a
                            // tap changes the value but no icons.
                            override fun onDebouncedClick(v: View?) {
                                if (v != null) {
                                    viewModel.selectedIndex.setValue(index)
                                    onClick?.invoke()
                                }
                            }
                        })
                    }
            childContainer.addView(selectView)
            if (index >= 4) {
                (findCachedView(R.id.scroll_view) as ScrollView)
                    .apply {
                        val lp = LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            333.dpToPx().toInt()
                        )
                        layoutParams = lp
                    }
            }
        }

    }

    /**
     * Runs the interface's default onActive with the block, then observes selectedIndex for the
     * fragment's lifecycle. Each call registers another observer.
     */
    override fun onActive(block: (() -> Unit)?) {
        super.onActive(block)
        // Positions are counted among SelectedView children only, so other children before the
        // options do not shift the indices. A null value hides every icon, and otherwise only the
        // matching position shows its icon.
        viewModel.selectedIndex.observe(
            findFragment<Fragment>(),
            Observer {
                (findCachedView(R.id.child_container) as LinearLayout)
                    .children
                    .filterIsInstance<SelectedView>()
                    .forEachIndexed { index, selectedView ->
                        if (it == null || index != it) {
                            selectedView.setIconVisible(false)
                        } else {
                            selectedView.setIconVisible(true)
                        }
                    }
            }
        )
        (findCachedView(R.id.child_container) as LinearLayout)
            .children
            .filterIsInstance<Activatable>()
            .forEach {
                // Forwards activation to each Activatable child without a block.
                it.onActive()
            }
    }

    /**
     * 构建title
     */
    private fun createTitleView(block: (SSTextView.() -> Unit)?): SSTextView {
        // The defaults (20sp, a font type that depends on whether the ClassRegistry flag is
        // enabled, at most 4 lines, dark text) are applied before the block, so the block can
        // override them. The bottom margin is fixed when the view is created, so changing
        // hasTitleDivider afterwards does not move it.
        return HeloTextView(context)
            .apply {
                layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                    .apply {
                        setMargins(
                            24.dpToPx().toInt(),
                            0,
                            24.dpToPx().toInt(),
                            if (hasTitleDivider) 20.dpToPx().toInt() else 0
                        )
                    }
                setTextSize(20f)
                setFontType(
                    if (ClassRegistry.require(TempSettingFlag::class.java, 141, 2).isEnabled()) {
                        FontType.MEDIUM
                    } else {
                        FontType.SANS_SERIF_MIDIUM_NORMAL
                    }
                )
                maxLines = 4
                setTextColor(Color.parseColor("#111214"))
                block?.invoke(this)
                hasTitle = true
                // The title is inserted at index 0 of this layout itself, not into
                // child_container, so it sits above the divider and the scroll view. A later title
                // goes above an earlier one.
                addView(this, 0)
            }
    }

    /**
     * 构建公共内容view
     */
    private fun createContentView(block: (SSTextView.() -> Unit)?): SSTextView {
        // The top margin reads hasTitle when the view is created, so the order of title and
        // content calls decides the 12dp gap. The block runs after the 16sp size, the font and the
        // color, and before the view is appended to child_container.
        return HeloTextView(context)
            .apply {
                layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                    .apply {
                        setMargins(
                            24.dpToPx().toInt(),
                            if (hasTitle) 12.dpToPx().toInt() else 0,
                            24.dpToPx().toInt(),
                            0
                        )
                    }
                setTextSize(16f)
                setFontType(
                    if (ClassRegistry.require(TempSettingFlag::class.java, 141, 2).isEnabled()) {
                        FontType.REGULAR
                    } else {
                        FontType.SANS_SERIF_NORMAL
                    }
                )
                setTextColor(ContextCompat.getColor(context, R.color.`as`))
                block?.invoke(this)
                (findCachedView(R.id.child_container) as LinearLayout)
                    .addView(this)
            }
    }

}
