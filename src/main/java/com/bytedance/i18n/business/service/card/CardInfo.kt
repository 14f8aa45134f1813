package com.bytedance.i18n.business.service.card

/**
 * A card shown in a feed list: its ids, whether its bottom lies within the list, whether it is
 * visible enough to count, and whether it is the most visible card of the list.
 */
data class CardInfo(
    val cardId: Long,
    val itemId: Long,
    val imprId: String,
    val isBottomInList: Boolean,
    val isVisible: Boolean
) {
    var isInMainView: Boolean = false
}
