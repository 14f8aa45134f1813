package com.ss.android.article.ugc.debug

/**
 * The stage recorded when the pictures edit page opens.
 */
val PicturesEditDebugStage = UGCProcessStage.Start
