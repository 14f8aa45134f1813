package com.bytedance.i18n.android.jigsaw.card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bytedance.i18n.android.jigsaw.card.binder.SectionBinderRegistry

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

    init {
        attachCard(this)
    }

    fun setContentLayout(layoutId: Int) = setLayoutId(layoutId)

    fun useLayout(layoutId: Int) = setLayoutId(layoutId)

    fun attachInflater(inflater: LayoutInflater) {
        this.inflater = inflater
    }

    fun inflate(inflater: LayoutInflater) = attachInflater(inflater)

    fun setInflater(inflater: LayoutInflater) = attachInflater(inflater)

    fun attachParent(parent: ViewGroup) {
        this.parent = parent
    }

    fun attachTo(parent: ViewGroup) = attachParent(parent)

    fun setParent(parent: ViewGroup) = attachParent(parent)

    internal fun attachDefaults(inflater: LayoutInflater, parent: ViewGroup) {
        if (this.inflater == null) this.inflater = inflater
        if (this.parent == null) this.parent = parent
    }

    fun inflater(): LayoutInflater = inflater ?: LayoutInflater.from(parent!!.context)

    override fun context(): Context = rootView?.context ?: parent!!.context

    fun getCardView(): View? = rootView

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
                LinearLayout(parent!!.context).apply { orientation = LinearLayout.VERTICAL }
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
        onVisible()
        sections.forEach {
            it.onAttach()
            it.onVisible()
        }
    }

    fun detach() {
        onInvisible()
        onDetach()
        sections.forEach {
            it.onInvisible()
            it.onDetach()
        }
    }
}
