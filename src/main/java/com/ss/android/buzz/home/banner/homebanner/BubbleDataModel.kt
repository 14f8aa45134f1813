package com.ss.android.buzz.home.banner.homebanner

/**
 * The guide bubble of a home banner as the layer server describes it: its texts and its size.
 */
class BubbleDataModel(
    val title: String = "",
    val subtitle: String = "",
    val buttonText: String = "",
    val width: Int = 0,
    val height: Int = 0
)
