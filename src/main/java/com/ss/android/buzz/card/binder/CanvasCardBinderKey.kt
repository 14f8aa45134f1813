package com.ss.android.buzz.card.binder

/** The key under which the feed's card binders are bound with @ServiceBinding. */
interface CanvasCardBinderKey
