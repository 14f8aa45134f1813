/*
 * An action with no arguments whose invoke does nothing and returns Unit.
 */
package com.bytedance.i18n.ugc.publish.simple.base.controller

object NoOpAction : () -> Unit {
  override fun invoke() {

  }
}
