// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout follow_buzz_invite_contact_friend_view, looked up on the View that holds them.
package kotlinx.android.synthetic.main.follow_buzz_invite_contact_friend_view.view

import android.view.View
import android.widget.TextView
import world.social.group.video.share.R

val View.earn_money_text: TextView get() = findViewById(R.id.earn_money_text)!!
val View.invite_btn: View get() = findViewById(R.id.invite_btn)!!
val View.invite_name: TextView get() = findViewById(R.id.invite_name)!!
