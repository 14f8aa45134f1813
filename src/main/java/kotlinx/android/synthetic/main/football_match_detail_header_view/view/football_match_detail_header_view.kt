// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout football_match_detail_header_view, looked up on the View that holds them.
package kotlinx.android.synthetic.main.football_match_detail_header_view.view

import android.view.View
import android.widget.TextView
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.textview.SpecialChronometer
import world.social.group.video.share.R

/**
 * Resolves the header's child views from a View that contains them. Each getter runs findViewById
 * on the receiver, which searches the receiver and its descendants, then asserts the result with
 * !!. If the receiver lacks the id, the getter throws NullPointerException, and if the layout puts
 * another class under the id, the cast fails. Nothing is cached, so every access walks the tree
 * again, and callers that touch a view often can keep it in a local.
 */
val View.football_subscribe: TextView get() = findViewById(R.id.football_subscribe)!!
val View.football_subscribe_icon: View get() = findViewById(R.id.football_subscribe_icon)!!
val View.football_subscribe_layout: View get() = findViewById(R.id.football_subscribe_layout)!!
val View.header_layout: View get() = findViewById(R.id.header_layout)!!
val View.league_match: TextView get() = findViewById(R.id.league_match)!!
val View.loading_view: CircularProgressView get() = findViewById(R.id.loading_view)!!
/**
 * Typed as SpecialChronometer rather than plain TextView, so callers reach that class's members
 * without a cast of their own.
 */
val View.match_period_timer: SpecialChronometer get() = findViewById(R.id.match_period_timer)!!
val View.score_ratio_or_notice: TextView get() = findViewById(R.id.score_ratio_or_notice)!!
val View.start_time_center: TextView get() = findViewById(R.id.start_time_center)!!
val View.team_avatar_a: AvatarView get() = findViewById(R.id.team_avatar_a)!!
val View.team_avatar_b: AvatarView get() = findViewById(R.id.team_avatar_b)!!
val View.team_name_a: TextView get() = findViewById(R.id.team_name_a)!!
val View.team_name_b: TextView get() = findViewById(R.id.team_name_b)!!
val View.team_name_holder_a: View get() = findViewById(R.id.team_name_holder_a)!!
val View.team_name_holder_b: View get() = findViewById(R.id.team_name_holder_b)!!
/**
 * team_no_avatar_a and team_no_avatar_b are ids separate from team_avatar_a and team_avatar_b.
 * Each side therefore has both an AvatarView and a TextView, and callers look each one up on its
 * own.
 */
val View.team_no_avatar_a: TextView get() = findViewById(R.id.team_no_avatar_a)!!
val View.team_no_avatar_b: TextView get() = findViewById(R.id.team_no_avatar_b)!!
