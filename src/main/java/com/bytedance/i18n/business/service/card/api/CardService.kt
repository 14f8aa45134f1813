package com.bytedance.i18n.business.service.card.api

/** The feed cards' service: a video topic whose status changes has its cards fetched again. */
interface CardService {
    fun fetchCards()
}
