package com.ss.android.buzz.card.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The root view of a feed card, typed by the card's model, presenter and config.
 */
abstract class BaseCardView<Model, Presenter, Config> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
