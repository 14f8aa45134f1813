package com.bytedance.i18n.android.jigsaw.card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.jigsaw.card.binder.SectionBinderRegistry
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.actiondispatcher.HeloAction
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer

/**
 * A feed card made of [JigsawSection]s: the binder hands it an inflater and a parent, [create]
 * inflates its layout and sets up the card and its sections, [bindModel] feeds them a model.
 */
open class JigsawCard : JigsawSection() {
    private var inflater: LayoutInflater? = null
    private var parent: ViewGroup? = null
    private val sections = mutableListOf<JigsawSection>()
    private var position = -1
    var rootView: View? = null
        private set
    /** What the page that shows the card outside a feed gives it: see [bindContext]. */
    var cardContext: JigsawCardContext? = null
        private set
    /** The owner that the binder that built the card follows, where the feed bound one. */
    var binderLifecycleOwner: LifecycleOwner? = null

    init {
        attachCard(this)
    }

    fun setContentLayout(layoutId: Int) = setLayoutId(layoutId)

    fun useLayout(layoutId: Int) = setLayoutId(layoutId)

    fun attachInflater(inflater: LayoutInflater) {
        this.inflater = inflater
    }

    fun inflate(inflater: LayoutInflater) = attachInflater(inflater)

    fun setLayoutInflater(inflater: LayoutInflater) = attachInflater(inflater)

    fun setInflater(inflater: LayoutInflater) = attachInflater(inflater)

    fun bindContext(cardContext: JigsawCardContext) {
        this.cardContext = cardContext
    }

    /** The card and its sections send and receive their actions through the page's dispatcher. */
    fun bindActionDispatcher(actionDispatcher: ActionDispatcher) = setActionDispatcher(actionDispatcher)

    fun bindLayoutInflater(inflater: LayoutInflater) = attachInflater(inflater)

    /** The card's view, created with its sections on the first call. */
    fun rootView(): View {
        if (rootView == null) create()
        return rootView!!
    }

    fun <A : HeloAction> registerActionConsumer(type: Class<A>, consumer: HeloActionConsumer<A>) =
        registerAction(type, consumer)

    fun <A : HeloAction> unregisterActionConsumer(type: Class<A>, consumer: HeloActionConsumer<A>) =
        unregisterAction(type, consumer)

    /** Hands the payloads, keyed by the class they update, to the card and each section. */
    fun notifyPayloads(payload: Map<Class<*>, List<Any>>) {
        onBindPayload(payload.toMutableMap())
        (listOf<JigsawSection>(this) + sections).forEach {
            it.onUpdate(payload)
            it.onPayload(payload)
            it.onPayloadsUpdate(payload)
        }
    }

    /** Tells the card and its sections that the bound data changed, with no payload. */
    fun notifyDataChanged() = notifyPayloads(emptyMap())

    fun onHostResume() {
        onResume()
        sections.forEach { it.onResume() }
    }

    fun onHostPause() {
        onPause()
        sections.forEach { it.onPause() }
    }

    fun onHostDestroy() {
        onDestroy()
        sections.forEach { it.onDestroy() }
    }

    fun attachParent(parent: ViewGroup) {
        this.parent = parent
    }

    fun attachTo(parent: ViewGroup) = attachParent(parent)

    fun setParentView(parent: ViewGroup) = attachParent(parent)

    fun setParent(parent: ViewGroup) = attachParent(parent)

    internal fun attachDefaults(inflater: LayoutInflater, parent: ViewGroup) {
        if (this.inflater == null) this.inflater = inflater
        if (this.parent == null) this.parent = parent
    }

    fun inflater(): LayoutInflater = inflater ?: LayoutInflater.from(parent!!.context)

    override fun context(): Context = rootView?.context ?: parent!!.context

    fun getCardView(): View? = rootView

    fun getContentView(): View? = rootView

    /** Runs when the card comes on the list, before onVisible. */
    open fun onAppear() {}

    /** Runs when the card leaves the list, after onInvisible. */
    open fun onDisappear() {}

    fun getCardPosition(): Int = position

    fun addSection(section: JigsawSection) {
        section.attachCard(this)
        sections.add(section)
    }

    fun appendSection(section: JigsawSection) = addSection(section)

    fun getSections(): List<JigsawSection> = sections

    open fun findViews() {}

    open fun bindView() {}

    open fun bindViews() {}

    open fun onRecycle() {}

    open fun onBindPayload(payload: MutableMap<Class<*>, List<Any>>) {}

    /**
     * Inflates the layout (a vertical list when the card has none) without attaching it to the
     * parent, adds below it the view of each section that has a layout, and sets up the card,
     * then each section in the order added.
     */
    fun create() {
        if (rootView == null) {
            rootView = if (getLayoutId() != 0) {
                inflater().inflate(getLayoutId(), parent, false)
            } else {
                LinearLayout(inflater().context).apply { orientation = LinearLayout.VERTICAL }
            }
        }
        sections.filter { it.getLayoutId() != 0 }.forEach {
            val container = rootView as ViewGroup
            it.setSectionView(inflater().inflate(it.getLayoutId(), container, false))
            container.addView(it.getSectionView())
        }
        onCreate()
        initView()
        onViewCreated()
        findViews()
        sections.forEach {
            it.onCreate()
            it.onCreateView()
            it.initView()
            it.onViewCreated()
        }
    }

    /**
     * Hands the model to the holders of the card and its sections, then to sectionBinding (the
     * binder's section binders), then runs the bind hooks.
     */
    fun bindModel(model: Any, position: Int, sectionBinding: (JigsawCard) -> Unit = {}) {
        this.position = position
        acceptModel(model)
        sections.forEach { it.acceptModel(model) }
        sectionBinding(this)
        onBind()
        bindData()
        onBindData()
        bindView()
        bindViews()
        sections.forEach {
            it.onBind()
            it.bindData()
            it.onBindData()
        }
    }

    /** Binds a page's model through its section binders, at the card's current position. */
    fun <M : Any> bindData(model: M, binders: SectionBinderRegistry<M>) =
        bindModel(model, position) { binders.bindSections(model, it) }

    fun recycle() {
        onRecycled()
        onRecycle()
        sections.forEach { it.onRecycled() }
    }

    fun attach() {
        onAttach()
        onAppear()
        onVisible()
        sections.forEach {
            it.onAttach()
            it.onVisible()
        }
    }

    fun detach() {
        onInvisible()
        onDisappear()
        onDetach()
        sections.forEach {
            it.onInvisible()
            it.onDetach()
        }
    }
}
