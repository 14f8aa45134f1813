// Part of the stand-in for the kotlin-android-extensions accessors of this layout: like the
// generated ones, a lookup gives a platform type and null once the fragment has no view.
package kotlinx.android.synthetic.main.home_fragment_buzz_home_tab_viewpager2;

import android.view.View;
import androidx.fragment.app.Fragment;

final class FragmentViews {
    private FragmentViews() {
    }

    static <T extends View> T find(Fragment fragment, int id) {
        View view = fragment.getView();
        return view == null ? null : view.<T>findViewById(id);
    }
}
