// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout ugc_edit_text_text_panel_quote, looked up on the View that holds them.
package kotlinx.android.synthetic.main.ugc_edit_text_text_panel_quote.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import world.social.group.video.share.R

val View.ugc_ve_text_deco_quote_rv: RecyclerView get() = findViewById(R.id.ugc_ve_text_deco_quote_rv)!!
