package com.ss.android.buzz.section.prelink

/**
 * The link preview card as the feed's cards see it.
 */
interface IBuzzPreLinkContract {
    interface IView : PreLinkContract.PreLinkCardView
}
