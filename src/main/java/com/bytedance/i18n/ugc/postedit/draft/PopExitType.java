/*
 * Five exit choices: save, edit, discard, delete and dismiss, with no behaviour.
 */
package com.bytedance.i18n.ugc.postedit.draft;

public enum PopExitType {
    SAVE, EDIT, DISCARD, DELETE, DISMISS;
}
