package com.bytedance.i18n.business.trends.feed.card.action

/**
 * The vote action under the name that the PK content sections send it by: the card that holds the
 * section, a PK card or a text post's PK module card, writes it into its PK info.
 */
typealias PKInfoUpdateAction = PKValueAction
