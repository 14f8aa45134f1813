package com.ss.android.buzz.section.action

/** Sent when the download button of a card's action bar was tapped. */
class DownloadAction : BuzzAction()
