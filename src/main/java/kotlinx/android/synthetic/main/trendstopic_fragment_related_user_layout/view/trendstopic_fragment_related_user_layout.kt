// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout trendstopic_fragment_related_user_layout, looked up on the View that holds them.
package kotlinx.android.synthetic.main.trendstopic_fragment_related_user_layout.view

import android.view.View
import world.social.group.video.share.R

val View.topic_contributor_entrance_viewStub: View get() = findViewById(R.id.topic_contributor_entrance_viewStub)!!
val View.topic_contributor_handbook_viewStub: View get() = findViewById(R.id.topic_contributor_handbook_viewStub)!!
