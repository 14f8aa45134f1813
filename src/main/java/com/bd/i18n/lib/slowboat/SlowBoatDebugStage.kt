package com.bd.i18n.lib.slowboat

/**
 * Priority stage of a slowboat debug log line.
 */
enum class SlowBoatDebugStage {
    P3
}
