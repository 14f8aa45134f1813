package com.bytedance.i18n.android.jigsaw.card

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.feed.FeedContext
import me.drakeet.multitype.ItemViewBinder

/**
 * Binds models of class D to [JigsawCard]s: a subclass builds the card in createCard (or
 * createViewHolder) and adds its sections in one of the setup hooks, which run before the card is
 * created; each bind hands the model to the card and its sections.
 */
abstract class JigsawItemViewBinder<D : Any> : ItemViewBinder<D, JigsawHolder<D>>() {
    private val sectionBinders = mutableListOf<SectionBinder<D, *>>()

    /** The owner whose lifecycle the binder's cards follow, once the feed has bound one. */
    var lifecycleOwner: LifecycleOwner? = null
        private set

    fun bindLifecycleOwner(owner: LifecycleOwner) {
        lifecycleOwner = owner
    }

    fun bindLifecycle(owner: LifecycleOwner) = bindLifecycleOwner(owner)

    fun setLifecycleOwner(owner: LifecycleOwner) = bindLifecycleOwner(owner)

    private var feedContext: FeedContext? = null

    /** Hands the binder the context of the feed that registers it, which its cards read. */
    fun bindFeedContext(feedContext: FeedContext) {
        this.feedContext = feedContext
    }

    fun getFeedContext(): FeedContext =
        feedContext ?: throw IllegalStateException("the feed context must be bound before the binder creates a card")

    fun addSectionBinder(binder: SectionBinder<D, *>) {
        sectionBinders.add(binder)
    }

    fun registerSectionBinder(binder: SectionBinder<D, *>) = addSectionBinder(binder)

    fun registerBinder(binder: SectionBinder<D, *>) = addSectionBinder(binder)

    fun addSection(binder: SectionBinder<D, *>) = addSectionBinder(binder)

    fun registerModelBinder(binder: SectionBinder<D, *>) = addSectionBinder(binder)

    fun register(binder: SectionBinder<D, *>) = addSectionBinder(binder)

    open fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard = createViewHolder(inflater, parent)

    open fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): JigsawCard = JigsawCard()

    open fun addSections(jigsawCard: JigsawCard) {}

    open fun setItemListener(jigsawCard: JigsawCard) {}

    open fun initSections(jigsawCard: JigsawCard) {}

    open fun bindCard(jCard: JigsawCard) {}

    open fun bindItem(holder: JigsawHolder<D>, item: D) {}

    final override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): JigsawHolder<D> {
        val card = createCard(inflater, parent)
        card.attachDefaults(inflater, parent)
        card.binderLifecycleOwner = lifecycleOwner
        addSections(card)
        setItemListener(card)
        initSections(card)
        bindCard(card)
        card.create()
        return JigsawHolder(card)
    }

    override fun onBindViewHolder(holder: JigsawHolder<D>, item: D) {
        holder.card.bindModel(item, getPosition(holder)) { card ->
            sectionBinders.forEach { bindSections(it, item, card) }
        }
        bindItem(holder, item)
    }

    override fun onViewRecycled(holder: JigsawHolder<D>) {
        holder.card.recycle()
    }

    override fun onViewAttachedToWindow(holder: JigsawHolder<D>) {
        holder.card.attach()
    }

    override fun onViewDetachedFromWindow(holder: JigsawHolder<D>) {
        holder.card.detach()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <S : JigsawSection> bindSections(binder: SectionBinder<D, S>, item: D, card: JigsawCard) {
        val sectionClass = binder.getSectionClass() ?: binder.sectionClass() ?: binder.getCardClass() ?: binder.getModelClass() ?: return
        (listOf<JigsawSection>(card) + card.getSections()).filter { sectionClass.isInstance(it) }
            .forEach { binder.bindSection(item, it as S) }
    }
}
