package com.ss.android.detailaction;

import android.app.Activity;

import com.ss.android.buzz.BuzzItem;
import com.ss.android.buzz.InteractionSwitches;
import com.ss.android.buzz.profile.data.BuzzProfile;
import com.ss.android.buzz.share.base.BuzzShareBase;
import com.ss.android.coremodel.CoreModelCallback;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.share.Sharable;
import com.ss.android.detailaction.ShareChannel;

/**
 * Share menu of a BuzzItem
 */
public interface ShareActionMenu {

  /**
   * Show a simple dialog
   *
   * @param actionType        The action type
   * @param onConfirmCallback callback of the dialog
   */
  void showSimpleDialog(int actionType,
                        CoreModelCallback onConfirmCallback);

  /**
   * Show share dialog for a buzz item
   *
   * @param activity           Activity used by the dialog
   * @param buzzItem           The BuzzItem to share
   * @param channel            The share channel
   * @param positionType       Position type
   * @param panelId            Action position
   * @param impressionId       Event param helper
   * @param smsBestWayFirstUse SMS flag
   */
  void showShareDialog(final Activity activity, final BuzzItem buzzItem,
                       final ShareChannel channel,
                       final int positionType,
                       ActionPosition panelId,
                       EventParamHelper impressionId,
                       boolean smsBestWayFirstUse);

  /**
   * Share the Buzz item using the specified channel.
   *
   * @param activity4Share     Activity used by the dialog
   * @param buzzItem           The BuzzItem to share
   * @param channel            The share channel
   * @param position           Action position
   * @param getImpressionId    Event param helper
   * @param smsBestWayFirstUse SMS flag
   */
  void showShareDialogSimple(final Activity activity4Share, final BuzzItem buzzItem,
                             final ShareChannel channel,
                             final ActionPosition position,
                             EventParamHelper getImpressionId,
                             boolean smsBestWayFirstUse);

  /**
   * Share the Buzz item using the specified channel with a text.
   *
   * @param activity4Share     Activity used by the dialog
   * @param buzzItem           The BuzzItem to share
   * @param channel            The share channel
   * @param position           Action position
   * @param text               Text to share
   * @param getImpressionId    Event param helper
   * @param smsBestWayFirstUse SMS flag
   */
  void showShareDialogWithText(final Activity activity4Share, final BuzzItem buzzItem,
                               final ShareChannel channel,
                               final ActionPosition position,
                               final String text, EventParamHelper getImpressionId,
                               boolean smsBestWayFirstUse);

  /**
   * Show share dialog for a profile
   *
   * @param activity           Activity used by the dialog
   * @param profile            The profile to share
   * @param channel            The share channel
   * @param panelId            Action position
   * @param eventParamHelper   The event param helper
   */
  void showProfileDialog(final Activity activity, final BuzzProfile profile,
                         final String channel,
                         ActionPosition panelId,
                         EventParamHelper eventParamHelper);

  /**
   * Show a text dialog
   *
   * @param activity         Activity used by the dialog
   * @param title            The title
   * @param bdbody           The body text
   * @param impId            Impression id
   * @param enterFrom        Action position
   * @param eventParamHelper The event param helper
   */
  void showTextDialog(final Activity activity, final String title, final String bdbody,
                      final String impId, ActionPosition enterFrom,
                      EventParamHelper eventParamHelper);

  /**
   * Dialog used to show the action list for the sharable
   *
   * @param activity                     Activity used by the dialog
   * @param sharable                     The sharable
   * @param id                           Id of the share object
   * @param gId                          gId of the share object
   * @param hideDelete                   Whether to hide the delete button
   * @param actionPosition               Action position
   * @param switches                     Interaction switches
   * @param eventParamHelper             Event param helper
   * @param allowHighlight               Whether highlighting is allowed
   * @param saveImpressionID             impID of Save
   * @param commentImpressionID          impID of Comment
   * @param shareImpressionID            impID of Share
   * @param nonShareBinderImpressionID   impID of NonShare
   * @param pinImpressionID              impID of Pin
   * @param shareBase                    Share base
   * @param nonShareBinderShareBase      Share base of the non share part
   * @param touchableShadowShareBase     Share base of the touchable shadow
   * @param enjoyPanelShareBase          Share base of the enjoy panel
   */
  void showActionsDialog(final Activity activity, final Sharable sharable, final long id,
                         final long gId, final boolean hideDelete,
                         final ActionPosition actionPosition, InteractionSwitches switches,
                         final EventParamHelper eventParamHelper,
                         final boolean allowHighlight,
                         final String saveImpressionID,
                         final String commentImpressionID,
                         final String shareImpressionID,
                         final String nonShareBinderImpressionID,
                         final String pinImpressionID,
                         final BuzzShareBase shareBase,
                         final BuzzShareBase nonShareBinderShareBase,
                         final BuzzShareBase touchableShadowShareBase,
                         final BuzzShareBase enjoyPanelShareBase
  );


  /**
   * Expands a call to showActionsDialog whose trailing arguments were left at their defaults. Each
   * set bit of mask replaces one argument with null. Arguments from activity through
   * allowHighlight are always passed as given.
   */
  final class ShareActionMenuDefaults {

    /**
     * Calls showActionsDialog, replacing the arguments flagged in mask with null.
     */
    public static void showActionsDialogWithDefaults(
        ShareActionMenu shareActionMenu,
        Activity activity,
        Sharable sharable,
        long id,
        long gId,
        boolean hideDelete,
        ActionPosition actionPosition,
        InteractionSwitches switches,
        EventParamHelper eventParamHelper,
        boolean allowHighlight,
        String saveImpressionID,
        String commentImpressionID,
        String shareImpressionID,
        String nonShareBinderImpressionID,
        String pinImpressionID,
        BuzzShareBase shareBase,
        BuzzShareBase nonShareBinderShareBase,
        BuzzShareBase touchableShadowShareBase,
        BuzzShareBase enjoyPanelShareBase,
        int mask,
        final Object constructor
    ) {
      // Only a null constructor marker is accepted. Any other value throws
      // UnsupportedOperationException and no dialog is shown.
      if (constructor == null) {
        // Bits 512 through 131072 cover, in parameter order, the nine arguments from
        // saveImpressionID to enjoyPanelShareBase. Bits below 512 have no effect here.
        if ((mask & 512) != 0) {
          saveImpressionID = null;
        }

        // Each flag is tested on its own, so any mix of bits may be set in one call.
        if ((mask & 1024) != 0) {
          commentImpressionID = null;
        }

        // Example: mask 2048 alone nulls only shareImpressionID.
        if ((mask & 2048) != 0) {
          shareImpressionID = null;
        }

        if ((mask & 4096) != 0) {
          nonShareBinderImpressionID = null;
        }

        // Bit 8192 is the last impression id; the next four bits address share bases instead of
        // strings.
        if ((mask & 8192) != 0) {
          pinImpressionID = null;
        }

        // Bit 16384 is the first share base; mask 16384 alone nulls only shareBase.
        if ((mask & 16384) != 0) {
          shareBase = null;
        }

        // Operand order in the test makes no difference; this is the same bit check as the others.
        if ((32768 & mask) != 0) {
          nonShareBinderShareBase = null;
        }

        // Bit 65536 nulls touchableShadowShareBase and leaves nonShareBinderShareBase as passed
        // unless bit 32768 is also set.
        if ((65536 & mask) != 0) {
          touchableShadowShareBase = null;
        }

        // Example: mask 16384 + 131072 = 147456 nulls shareBase and enjoyPanelShareBase and keeps
        // the other seven values.
        if ((mask & 131072) != 0) {
          enjoyPanelShareBase = null;
        }

        // Called once, after all masked arguments are nulled. Unmasked values reach the dialog
        // unchanged, including nulls the caller passed.
        shareActionMenu.showActionsDialog(
            activity, sharable, id, gId, hideDelete,
            actionPosition, switches, eventParamHelper,
            allowHighlight, saveImpressionID, commentImpressionID,
            shareImpressionID, nonShareBinderImpressionID, pinImpressionID,
            shareBase, nonShareBinderShareBase, touchableShadowShareBase, enjoyPanelShareBase
        );
      } else {
        // Reached only when a constructor marker is passed, so this helper cannot stand in for a
        // super call.
        throw new UnsupportedOperationException(
            "Super calls with default arguments not supported in this target, function: showActionsDialog");
      }
    }
  }
}
