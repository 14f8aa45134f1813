package com.ss.ttvideoframework.api

import com.ss.ttvideoframework.events.host.PlayerHostView

/** A layer over a media view: the framework's PlayerHostView, under the name its media views use. */
typealias MediaLayer = PlayerHostView
