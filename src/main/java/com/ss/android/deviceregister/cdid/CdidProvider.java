/*
 * Supplies a per-install identifier, a random UUID kept in private shared preferences, and
 * computes it at most once per generator through LazyValue. getCdid delegates to the current
 * generator. resetCdid clears the stored value and swaps in a fresh generator, so the next getCdid
 * finds empty preferences and writes a new UUID.
 */
package com.ss.android.deviceregister.cdid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public final class CdidProvider {

  /**
   * Public and non-final so resetCdid can replace it; code still holding the old instance keeps
   * its cached value.
   */
  public static LazyValue<String> cdidProvider = new CdidGenerator();

  public static String getCdid(Context context) {
    return cdidProvider.get(context);
  }

  public static void resetCdid(Context context) {
    context.getSharedPreferences("com.ss.android.deviceregister.utils.Cdid", Context.MODE_PRIVATE)
        .edit().putString("cdid", null).apply();
    // Without a new generator, the old one's cached value would still be returned after the
    // preference is cleared.
    cdidProvider = new CdidGenerator();
  }

  public static class CdidGenerator extends LazyValue<String> {

    private CdidGenerator() {
    }

    @Override
    public String create(Object... context) {
      return loadOrCreateCdid(context);
    }

    // loads the stored cdid, generating and persisting a random UUID when none exists
    public String loadOrCreateCdid(Object... params) {
      Context context;
      // params[0] must be a Context, and an empty array would throw here. A null context gives
      // null, which LazyValue does not cache, so the next get tries again.
      if (params != null && (context = (Context) params[0]) != null) {
        SharedPreferences sp =
            context.getSharedPreferences("com.ss.android.deviceregister.utils.Cdid",
                Context.MODE_PRIVATE);

        String cdid = sp.getString("cdid", "");
        // An empty value covers both a missing key and the value cleared by resetCdid.
        if (TextUtils.isEmpty(cdid)) {
          cdid = UUID.randomUUID().toString();
          sp.edit().putString("cdid", cdid).apply();
        }
        return cdid;
      }
      return null;
    }
  }

}
