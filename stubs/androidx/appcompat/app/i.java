// Stand-in for a start-up hook that the maker's build adds to appcompat's package under a minified
// name; the served appcompat has no such class and needs no set-up on this host.
package androidx.appcompat.app;

import android.content.Context;

public class i {
    public static void a(Context context) {
    }
}
