package com.ss.android.buzz.immersive.content.media

/** The immersive card's video cover presenter, as the card's other sections know it. */
interface ImmersiveVideoMediaContract
