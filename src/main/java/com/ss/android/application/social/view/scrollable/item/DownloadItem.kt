package com.ss.android.application.social.view.scrollable.item

/**
 * The title row with an icon of the download layout; the margins are in pixels.
 */
class DownloadItem(
    val topMargin: Int,
    val bottomMargin: Int,
    val title: String?,
    val iconUrl: String?
) : SignUpItem()
