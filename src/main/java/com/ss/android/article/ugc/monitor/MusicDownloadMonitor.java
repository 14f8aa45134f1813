/*
 * Registers, through ServiceBinding, a MonitorInfoProvider that reports one entry: the music
 * directory from UgcDirs, labelled music_download.
 */
package com.ss.android.article.ugc.monitor;

import com.bytedance.i18n.di.ServiceBinding;
import com.ss.android.article.ugc.storage2.UgcDirs;
import com.ss.android.ugc.worksapce.monitor.MonitorInfo;
import com.ss.android.ugc.worksapce.monitor.MonitorInfoProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@ServiceBinding(value = MonitorInfoProvider.class)
public final class MusicDownloadMonitor implements MonitorInfoProvider {
    @Override
    public List<MonitorInfo> getMonitorInfos() throws IOException {
        List arrayList = new ArrayList();
        // A new list is built on each call, so the directory is looked up every time instead of
        // being cached here.
        arrayList.add(new MonitorInfo(UgcDirs.INSTANCE.getMusicDir(), "music_download"));
        return arrayList;
    }
}
