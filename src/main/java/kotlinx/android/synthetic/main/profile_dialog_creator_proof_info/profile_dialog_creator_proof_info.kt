// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout profile_dialog_creator_proof_info.
package kotlinx.android.synthetic.main.profile_dialog_creator_proof_info

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import world.social.group.video.share.R

/**
 * Resolves the dialog fragment's views from its root view. Each getter calls requireView(), which
 * throws IllegalStateException when the fragment has no view, then calls findViewById asserted
 * with !!. The five TextView entries let callers set text directly, while cp_dialog_cancel is a
 * plain View offering only View's members.
 */
val Fragment.cp_dialog_cancel: View get() = requireView().findViewById(R.id.cp_dialog_cancel)!!
val Fragment.cp_dialog_instagram: TextView get() = requireView().findViewById(R.id.cp_dialog_instagram)!!
val Fragment.cp_dialog_tiktok: TextView get() = requireView().findViewById(R.id.cp_dialog_tiktok)!!
val Fragment.cp_dialog_twitter: TextView get() = requireView().findViewById(R.id.cp_dialog_twitter)!!
val Fragment.cp_dialog_website: TextView get() = requireView().findViewById(R.id.cp_dialog_website)!!
val Fragment.cp_dialog_youtube: TextView get() = requireView().findViewById(R.id.cp_dialog_youtube)!!
