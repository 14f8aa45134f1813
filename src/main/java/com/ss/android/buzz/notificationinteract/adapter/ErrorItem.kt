/*
 * Wraps a caught exception as an interaction list item for error display.
 */
package com.ss.android.buzz.notificationinteract.adapter

class ErrorItem(val exception: Exception): BaseInteractItem(){
}
