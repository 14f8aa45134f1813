/*
 * Abstract base with no members, used as the business type passed to the factory's checks.
 */
package com.bytedance.i18n.mediaedit.noop

abstract class BusinessType
