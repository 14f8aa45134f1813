// Stand-in for the maker's resource updater: told of an update check's steps; override what is needed.
package com.bytedance.geckox.d;

import android.util.Pair;

import com.bytedance.geckox.model.UpdatePackage;

import java.util.List;
import java.util.Map;

public abstract class a_2 {
    /** The server's offer, with the versions kept here. */
    public void a(Map<String, List<Pair<String, Long>>> local, Map<String, List<UpdatePackage>> offered) {}

    /** The check failed. */
    public void a(Map<String, List<Pair<String, Long>>> local, Throwable error) {}

    public void a(String group, Throwable error) {}

    /** A group was brought up to date. */
    public void a(String group, long version) {}

    /** Downloaded. */
    public void c(UpdatePackage update) {}

    public void b(UpdatePackage update, Throwable error) {}

    /** Put in place (the new version is used). */
    public void b(UpdatePackage update) {}

    public void a(UpdatePackage update, Throwable error) {}

    /** The whole check is over. */
    public void a() {}
}
