/*
 * The resting state: executing it does nothing and changes no state.
 */
package com.ss.android.buzz.section.mediacover.statemachine

class IdleState(machine: StateMachine) : MachineState(machine) {

    override fun execute() {}
}
