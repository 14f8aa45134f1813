package com.ss.ttvideoframework.events

/**
 * The media view as a layer over its player reaches it (PlayerHost.bindMediaViewTool).
 */
interface MediaViewTool
