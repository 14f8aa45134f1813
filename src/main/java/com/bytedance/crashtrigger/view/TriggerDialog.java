/*
 * Shows a title-less screen with an expandable list of crash and ANR scenarios, grouped as Java,
 * native and ANR. Tapping an entry looks up the class stored at that group and child position. It
 * closes the screen at once and, one second later, passes the class to CrashTriggerFactory to run
 * it. The native library loads when the class loads, so it is ready before any trigger runs.
 */
package com.bytedance.crashtrigger.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;

import androidx.collection.ArrayMap;

import com.bytedance.crashtrigger.factory.CrashTriggerFactory;
import com.bytedance.crashtrigger.factory.crash.javaC.ChildThreadNullPointerCrash;
import com.bytedance.crashtrigger.factory.crash.javaC.MainThreadNullPointerCrash;
import com.bytedance.crashtrigger.factory.crash.anr.ANRBroadcastTrigger;
import com.bytedance.crashtrigger.factory.crash.anr.ANRInputEventTrigger;
import com.bytedance.crashtrigger.factory.crash.anr.ANRServiceTrigger;
import com.bytedance.crashtrigger.factory.crash.nativeC.NativeChildMapChild;
import com.bytedance.crashtrigger.factory.crash.nativeC.NativeChildMapMain;
import com.bytedance.crashtrigger.factory.crash.nativeC.NativeChildRegisterChild;
import com.bytedance.crashtrigger.factory.crash.nativeC.NativeChildRegisterMain;
import com.bytedance.crashtrigger.factory.crash.nativeC.NativeMainMapChild;
import com.bytedance.crashtrigger.factory.crash.nativeC.NativeMainMapMain;
import com.bytedance.crashtrigger.factory.crash.nativeC.NativeMainRegisterChild;
import com.bytedance.crashtrigger.factory.crash.nativeC.NativeMainRegisterMain;
import com.bytedance.crashtrigger.view.adapter.TriggerListAdapter;

import world.social.group.video.share.R;

public class TriggerDialog extends Activity {

    public ExpandableListView listView;
    /**
     * Maps a group label to a map of entry labels and their trigger classes. The click handler
     * reads entries by index with valueAt, so its positions must match the adapter's. For
     * ArrayMap, that index order follows key hashes, not the order of insertion.
     */
    public ArrayMap<String, ArrayMap<String, Class>> crashTypes;

    static {
        // Loads the library once, at class load. If the library is missing, class initialisation
        // throws UnsatisfiedLinkError before onCreate runs.
        System.loadLibrary("break");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which is why it sits first here; Android throws if a
        // window feature is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ob);
        setupListView();
    }

    private void setupListView() {
        // Looked up only after setContentView, because the list view exists only once that layout
        // is inflated.
        listView = (ExpandableListView) findViewById(R.id.elv_crash_trigger);
        // Fills crashTypes before the adapter is built, so the adapter and click handler see the
        // same maps.
        populateCrashTypes();
        listView.setAdapter(new TriggerListAdapter(this, crashTypes));
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {
                // Posts to the main looper, so the trigger runs one second later, after finish()
                // below has already run on this click.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Turns the clicked positions back into a class. For example, group 1 and
                        // child 0 reads index 1 of crashTypes, then index 0 of that map.
                        Class c = crashTypes.valueAt(groupPosition).valueAt(childPosition);
                        CrashTriggerFactory.create(c).trigger(TriggerDialog.this);
                    }
                }, 1000);
                finish();
                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });
    }

    private void populateCrashTypes() {
        crashTypes = new ArrayMap<>();

        //java 主线程，子线程，空指针
        ArrayMap<String, Class> javaMap = new ArrayMap<>();
        javaMap.put("主线程-空指针", MainThreadNullPointerCrash.class);
        javaMap.put("子线程-空指针", ChildThreadNullPointerCrash.class);
        crashTypes.put("java_crash", javaMap);


        //native mainThread, childThread, map, register
        ArrayMap<String, Class> nativeMap = new ArrayMap<>();
        nativeMap.put("主线程-映射-主线程", NativeMainMapMain.class);
        nativeMap.put("主线程-映射-子线程", NativeMainMapChild.class);
        nativeMap.put("主线程-注册-主线程", NativeMainRegisterMain.class);
        nativeMap.put("主线程-注册-子线程", NativeMainRegisterChild.class);

        nativeMap.put("子线程-映射-主线程", NativeChildMapMain.class);
        nativeMap.put("子线程-映射-子线程", NativeChildMapChild.class);
        nativeMap.put("子线程-注册-主线程", NativeChildRegisterMain.class);
        nativeMap.put("子线程-注册-子线程", NativeChildRegisterChild.class);

        crashTypes.put("native_crash", nativeMap);


        //anr 输入事件，广播，服务
        ArrayMap<String, Class> anrMap = new ArrayMap<>();
        anrMap.put("输入事件", ANRInputEventTrigger.class);
        anrMap.put("广播", ANRBroadcastTrigger.class);
        anrMap.put("服务", ANRServiceTrigger.class);

        crashTypes.put("ANR", anrMap);
    }
}
