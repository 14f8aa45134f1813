/*
 * A passing state: executing it moves the machine straight back to idle.
 */
package com.ss.android.buzz.section.mediacover.statemachine

class PauseState(machine: StateMachine) : MachineState(machine) {

    override fun execute() {
        machine.setState(machine.idleState)
    }
}
