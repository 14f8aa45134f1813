/*
 * Like pause, executing play returns the machine to idle at once.
 */
package com.ss.android.buzz.section.mediacover.statemachine

class PlayState(machine: StateMachine) : MachineState(machine) {

    override fun execute() {
        machine.setState(machine.idleState)
    }
}
