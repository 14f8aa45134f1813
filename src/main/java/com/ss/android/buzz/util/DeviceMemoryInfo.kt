package com.ss.android.buzz.util

/**
 * The device's state as the new-user features collect it at each launch: storage and memory in
 * bytes, screen size as "widthxheight", font scale, brightness on a 0–255 range and the music
 * stream's volume.
 */
object DeviceMemoryInfo {
    var availableStorage = 0L
    var totalStorage = 0L
    var totalMemory = 0L
    var availableMemory = 0L
    var screenSize = ""
    var fontScale = 0F
    var screenBrightness = 0
    var streamVolume = 0
}
