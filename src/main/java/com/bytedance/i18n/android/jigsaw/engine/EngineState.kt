package com.bytedance.i18n.android.jigsaw.engine

/**
 * A feed engine's state after a load: what the load brought.
 */
class EngineState(val result: Result) {
    /** The number of cards that the feed holds after the load. */
    class Result(val count: Int?)
}
