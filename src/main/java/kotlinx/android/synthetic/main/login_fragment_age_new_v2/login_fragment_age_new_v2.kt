// Stands in for the accessors that the kotlin-android-extensions plugin generated for the views
// of layout login_fragment_age_new_v2.
package kotlinx.android.synthetic.main.login_fragment_age_new_v2

import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import com.ss.android.uilib.widge.wheel.BirthdaySlotsView
import world.social.group.video.share.R

/**
 * Gives the age step's fragment typed access to its views. Each getter calls requireView(), which
 * throws IllegalStateException when the fragment has no view, such as before onCreateView returns
 * or after onDestroyView. It then calls findViewById with !!, so a missing id throws
 * NullPointerException.
 */
val Fragment.birthday_cake: View get() = requireView().findViewById(R.id.birthday_cake)!!
val Fragment.birthday_not_available: View get() = requireView().findViewById(R.id.birthday_not_available)!!
val Fragment.btn_next: Button get() = requireView().findViewById(R.id.btn_next)!!
val Fragment.time_select_wheel_bg: View get() = requireView().findViewById(R.id.time_select_wheel_bg)!!
val Fragment.time_select_wheel_vg: BirthdaySlotsView get() = requireView().findViewById(R.id.time_select_wheel_vg)!!
