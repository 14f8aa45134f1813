/*
 * Extension functions on the article RecyclerView that report which feed items are on screen and
 * how much of each shows. Most start from the LinearLayoutManager's first and last visible
 * positions, an inclusive range that counts partly shown items. They map each position either to
 * its laid-out view or to the model at the same index in the FeedExtendAdapter's items. The
 * ranking helpers use findVisibleViewsByDescending instead, so their lists run from the most to
 * the least visible view. A shown fraction is the visible rect height divided by the measured
 * height, and a null result means the layout manager or adapter is of another type or, for most
 * helpers, that nothing is visible.
 */
package com.ss.android.buzz.feed.framework

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.i18n.android.feed.FeedExtendAdapter
import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawItemModel
import com.bytedance.i18n.business.service.card.CardInfo
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.ss.android.buzz.card.video.VideoCardView
import com.ss.android.buzz.card.view.BaseCardView
import com.ss.android.buzz.feed.optCardActionDispatcher
import com.ss.android.buzz.util.BuzzCardExposureEvent
import com.ss.android.uilib.base.page.AbsArticleRecycleViewBase

/**
 * Fraction of the view's measured height that is on screen: 300 visible px of a 400 px view gives
 * 0.75, and a view with no visible part gives 0.
 */
fun View.getShowViewPercent(): Float {
    val rect = Rect()
    return if (getGlobalVisibleRect(rect)) {
        rect.height().toFloat() / measuredHeight
    } else 0.0f
}

/**
 * Same ratio as getShowViewPercent, but the rect height is divided even when getGlobalVisibleRect
 * reports that no part of the view is visible.
 */
fun View.getShowViewPercentIgnoreParent(): Float {
    val rect = Rect()
    getGlobalVisibleRect(rect)
    return rect.height().toFloat() / measuredHeight
}

/**
 * Collects the laid-out views in the visible range that are BaseCardView, in position order. Other
 * item views are skipped, so the list can be empty, while null means there is no
 * LinearLayoutManager or no visible position.
 */
fun AbsArticleRecycleViewBase.findVisibleCardViews(): List<BaseCardView<*, *, *>>? {
    val layoutManager = this.layoutManager as? LinearLayoutManager
    if (layoutManager != null) {
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        if (firstVisibleItemPosition >= 0 && lastVisibleItemPosition >= 0) {
            val list = mutableListOf<BaseCardView<*, *, *>>()
            for (position in firstVisibleItemPosition .. lastVisibleItemPosition) {
                (layoutManager.findViewByPosition(position) as? BaseCardView<*, *, *>)?.let {
                    list.add(it)
                }
            }
            return list
        }
    }
    return null
}

/**
 * Same walk as findVisibleCardViews, but keeps only VideoCardView items;
 * findFirstKeyViewWhichShowXPercentOrNullForVideo builds on it.
 */
fun AbsArticleRecycleViewBase.findVisibleCardViewsForVideo(): List<VideoCardView>? {
    val layoutManager = this.layoutManager as? LinearLayoutManager
    if (layoutManager != null) {
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        if (firstVisibleItemPosition >= 0 && lastVisibleItemPosition >= 0) {
            val list = mutableListOf<VideoCardView>()
            for (position in firstVisibleItemPosition .. lastVisibleItemPosition) {
                (layoutManager.findViewByPosition(position) as? VideoCardView)?.let {
                    list.add(it)
                }
            }
            return list
        }
    }
    return null
}

/**
 * Returns every laid-out item view in the visible range whatever its type. Unlike the card
 * variants it does not check that the positions are non-negative, so null comes only from a layout
 * manager that is not a LinearLayoutManager.
 */
fun AbsArticleRecycleViewBase.findVisibleViews(): List<View>? {
    val layoutManager = this.layoutManager as? LinearLayoutManager
    if (layoutManager != null) {
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        val list = mutableListOf<View>()
        for (position in firstVisibleItemPosition .. lastVisibleItemPosition) {
            layoutManager.findViewByPosition(position)?.let {
                list.add(it)
            }
        }
        return list
    }
    return null
}

// 获取当前最大的可视卡片
fun AbsArticleRecycleViewBase.findMaxVisibleCard(): BaseArticleCardModel? {
    val adapter = this.adapter as? FeedExtendAdapter
    return if (adapter != null) {
        // Views come sorted by shown fraction, highest first, so firstOrNull below yields the
        // model of the most visible view that maps to a BaseArticleCardModel. Views that fail the
        // lookup or hold another model type are dropped, and the next one wins.
        val visibleViews = findVisibleViewsByDescending()
        visibleViews?.mapNotNull { view ->
            val index = getChildAdapterPosition(view)
            // An index past the end of the item list is reported and dropped rather than thrown.
            if (index >= adapter.items.size) {
                LogUtils.reportException(CoreUtils.logger, IndexOutOfBoundsException("maxVisibleCard: Index: $index, Size: ${adapter.items.size}"))
                null
            } else if (index >= 0) {
                adapter.items[index] as? BaseArticleCardModel
            } else {
                LogUtils.reportException(CoreUtils.logger, IllegalArgumentException("maxVisibleCard: can not find child view, Index: $index, Size: ${adapter.items.size}"))
                null
            }
        }?.firstOrNull()
    } else null
}


// 获取当前所有可视卡片
fun AbsArticleRecycleViewBase.findVisibleCardList(): List<BaseArticleCardModel>? {
    val layoutManager = this.layoutManager as? LinearLayoutManager
    if (layoutManager != null) {
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        if (firstVisibleItemPosition >= 0 && lastVisibleItemPosition >= 0) {
            val adapter = this.adapter as? FeedExtendAdapter
            if (adapter != null) {
                // Layout positions are used directly as indexes into adapter.items. Items that are
                // not BaseArticleCardModel are skipped, so the result keeps on-screen order but
                // may be shorter than the visible range.
                val result = mutableListOf<BaseArticleCardModel>()
                (firstVisibleItemPosition .. lastVisibleItemPosition).mapNotNull { index ->
                    if (index >= adapter.items.size) {
                        LogUtils.reportException(CoreUtils.logger, IndexOutOfBoundsException("maxVisibleCard: Index: $index, Size: ${adapter.items.size}"))
                        null
                    }else if (index >= 0) {
                        adapter.items[index] as? BaseArticleCardModel
                    } else {
                        LogUtils.reportException(CoreUtils.logger, IllegalArgumentException("maxVisibleCard: can not find child view, Index: $index, Size: ${adapter.items.size}"))
                        null
                    }
                }.forEach {
                    result.add(it)
                }
                return result
            }
        }
    }
    return null
}

// 获取 jigsaw 卡片
fun AbsArticleRecycleViewBase.findVisibleJigsawItemModelList(): List<JigsawItemModel>? {
    val layoutManager = this.layoutManager as? LinearLayoutManager
    if (layoutManager != null) {
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        if (firstVisibleItemPosition >= 0 && lastVisibleItemPosition >= 0) {
            val adapter = this.adapter as? FeedExtendAdapter
            if (adapter != null) {
                // Same position-to-index walk as findVisibleCardList, collecting JigsawItemModel
                // items.
                val result = mutableListOf<JigsawItemModel>()
                (firstVisibleItemPosition .. lastVisibleItemPosition).mapNotNull { index ->
                    if (index >= adapter.items.size) {
                        LogUtils.reportException(CoreUtils.logger, IndexOutOfBoundsException("maxVisibleCard: Index: $index, Size: ${adapter.items.size}"))
                        null
                    }else if (index >= 0) {
                        adapter.items[index] as JigsawItemModel
                    } else {
                        LogUtils.reportException(CoreUtils.logger, IllegalArgumentException("maxVisibleCard: can not find child view, Index: $index, Size: ${adapter.items.size}"))
                        null
                    }
                }.forEach {
                    result.add(it)
                }
                return result
            }
        }
    }
    return null
}

fun AbsArticleRecycleViewBase.findCardListWhichShowNinetyPercent(): List<BaseArticleCardModel>? {
    val layoutManager = this.layoutManager as? LinearLayoutManager
    if (layoutManager != null) {
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        if (firstVisibleItemPosition >= 0 && lastVisibleItemPosition >= 0) {
            val adapter = this.adapter as? FeedExtendAdapter
            if (adapter != null) {
                val result = mutableListOf<BaseArticleCardModel>()
                (firstVisibleItemPosition .. lastVisibleItemPosition).mapNotNull { index ->
                    if (index >= adapter.items.size) {
                        LogUtils.reportException(CoreUtils.logger, IndexOutOfBoundsException("maxVisibleCard: Index: $index, Size: ${adapter.items.size}"))
                        null
                    }else if (index >= 0) {
                        val view = layoutManager.findViewByPosition(index)
                        if (view != null) {
                            // Asks the card's action dispatcher for the card's own exposure
                            // fraction through a BuzzCardExposureEvent; with no dispatcher or no
                            // answer the value is 0.
                            val visibility = view.optCardActionDispatcher()?.dispatchService<BuzzCardExposureEvent, Float>(BuzzCardExposureEvent::class.java, BuzzCardExposureEvent()) ?: 0f
                            // A 0 from the dispatcher is treated as no answer and replaced by the
                            // measured on-screen fraction, so a card reporting exactly 0 is still
                            // measured.
                            val parseVisibility = if (visibility == 0f) {
                                view.getShowViewPercent()
                            } else visibility
                            // Keeps cards at least 90% shown: 0.95 and 0.9 pass, 0.89 is dropped.
                            // Positions without a laid-out view are dropped too.
                            if (parseVisibility >= 0.9) {
                                adapter.items[index] as? BaseArticleCardModel
                            } else null
                        } else null
                    } else {
                        LogUtils.reportException(CoreUtils.logger, IllegalArgumentException("maxVisibleCard: can not find child view, Index: $index, Size: ${adapter.items.size}"))
                        null
                    }
                }.forEach {
                    result.add(it)
                }
                return result
            }
        }
    }
    return null
}

// 获取当前所有可视卡片的信息
fun AbsArticleRecycleViewBase.getVisibleCardInfos(): List<CardInfo>? {
    val adapter = this.adapter as? FeedExtendAdapter
    if (adapter != null) {
        val visibleViews = findVisibleViewsByDescending()
        // Order follows findVisibleViewsByDescending, so the first CardInfo belongs to the most
        // visible card; findCurrentCardInfo depends on that.
        return visibleViews?.mapNotNull { view ->
            val index = getChildAdapterPosition(view)
            if (index >= adapter.items.size) {
                LogUtils.reportException(CoreUtils.logger, IndexOutOfBoundsException("maxVisibleCard: Index: $index, Size: ${adapter.items.size}"))
                null
            } else if (index >= 0) {
                val baseArticleCardModel = adapter.items[index] as? BaseArticleCardModel
                if (baseArticleCardModel != null) {
                    val rect = Rect()
                    view.getGlobalVisibleRect(rect)
                    // The test is strictly above 70%: a 500 px card with 400 px showing gives 0.8
                    // and true, while 350 px showing gives exactly 0.7 and false.
                    val visibility = if (rect.height() * 1.0f / view.measuredHeight > 0.7) true else false
                    // The fourth argument is true when the card's bottom edge lies within the
                    // RecyclerView's height, so the card is not cut off at the bottom.
                    CardInfo(baseArticleCardModel.groupId, baseArticleCardModel.itemId, baseArticleCardModel.impr_Id, view.bottom <= this.height, visibility)
                } else null
            } else {
                LogUtils.reportException(CoreUtils.logger, IllegalArgumentException("maxVisibleCard: can not find child view, Index: $index, Size: ${adapter.items.size}"))
                null
            }
        }
    } else return null
}

// 获取指定卡片的信息，若它是可见度最大的卡片则同时标记出来
fun AbsArticleRecycleViewBase.findCurrentCardInfo(cardId: Long): CardInfo? {
    val adapter = this.adapter as? FeedExtendAdapter
    if (adapter != null) {
        // Builds a CardInfo for every visible card on each call, so the cost grows with the number
        // of cards on screen.
        val result = getVisibleCardInfos()
        val firstCardInfo = result?.firstOrNull()
        // Returns the first entry with a matching cardId, and if that card also heads the
        // visibility-sorted list, isInMainView is set on the returned object. The result is null
        // when the adapter is not a FeedExtendAdapter, nothing is visible, or no entry matches.
        return result?.firstOrNull {
            it.cardId == cardId
        }?.apply {
            if (firstCardInfo?.cardId == cardId) {
                this.isInMainView = true
            }
        }
    }
    return null
}

// 获取key对应的可见度不小于ratio的第一个View
fun AbsArticleRecycleViewBase.findFirstKeyViewWhichShowXPercentOrNullForVideo(key: String, ratio: Float) = findVisibleCardViewsForVideo()?.takeIf { it.isNotEmpty() }?.firstOrNull { it.getKeyViewShowPercent(key) >= ratio }
