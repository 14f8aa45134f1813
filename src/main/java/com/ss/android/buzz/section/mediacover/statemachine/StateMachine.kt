/*
 * Keeps one instance of each state plus the current one, starting at idle; every change of state
 * goes through setState.
 */
package com.ss.android.buzz.section.mediacover.statemachine

class StateMachine(val worker: MediaCoverSizeListener) {

    val playState = PlayState(this)
    val idleState = IdleState(this)
    val pauseState = PauseState(this)
    var currentState: MachineState = idleState

    fun executeCurrent() {
        currentState.execute()
    }

    fun setState(newStatus: MachineState) {
        currentState = newStatus
        // Reported even when the state is unchanged; entering play and then executing it notifies
        // the worker twice, first play, then idle.
        worker.onSizeChanged(newStatus)
    }

    /** The forms that the play status slice moves the machine by. */
    fun transitionTo(newStatus: MachineState) = setState(newStatus)

    fun pause() = setState(pauseState)
}
