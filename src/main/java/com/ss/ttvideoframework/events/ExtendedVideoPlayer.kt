/*
 * Joins the live-data event channel and player control into one type.
 */
package com.ss.ttvideoframework.events

interface ExtendedVideoPlayer : LayersLiveData, VideoPlayer
