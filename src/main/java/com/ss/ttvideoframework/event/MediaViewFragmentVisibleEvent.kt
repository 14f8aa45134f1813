package com.ss.ttvideoframework.event

import androidx.fragment.app.Fragment

/**
 * Posted on the event bus when a page that shows media becomes visible again: the feed's videos
 * that stand behind it go back to playing.
 */
class MediaViewFragmentVisibleEvent(val fragment: Fragment?)
