package com.ss.android.buzz.card.canvas.config

import com.ss.android.buzz.card.actionbar.BuzzActionBarCard

/** The config of an image-text (canvas) card: the action-bar card config its sections take. */
typealias CanvasCardConfig = BuzzActionBarCard
