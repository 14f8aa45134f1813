/*
 * Base for machine states; each holds its machine and defines execute.
 */
package com.ss.android.buzz.section.mediacover.statemachine

abstract class MachineState(val machine: StateMachine) {
    abstract fun execute()

}
