package com.ss.android.comment

/** Where a comment is sent from: the immersive page or its entrance, and the repost tab position. */
class RichContentInfo(val isImmersiveMode: Boolean, val isImmersiveEntrance: Boolean, val position: Int)
