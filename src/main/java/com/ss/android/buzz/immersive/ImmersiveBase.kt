package com.ss.android.buzz.immersive

/**
 * Base of the immersive guide states; its Java subclasses each keep one shared instance.
 */
abstract class ImmersiveBase
