/*
 * A predicate object that keeps only media whose isSelected flag is true.
 */
package com.bytedance.mediachooser.view

import com.bytedance.mediachooser.model.MediaChooserMedia

object CurListMatchFilter : (MediaChooserMedia) -> Boolean by { it.isSelected }
