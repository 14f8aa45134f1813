/*
 * Sealed base for schedule items; subclasses need this package and module.
 */
package com.ss.android.football.matchschedule.view

sealed class ScheduleItem
