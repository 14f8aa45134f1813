package com.ss.android.buzz.card.imagecardv2.view

/** What the image card view offers its card: it is laid out and reused as one feed card view. */
interface ImageCardViewV2Contract
