// Stand-in for the maker's web offline library: serves web requests from kept channels. A URL that matches a pattern is looked
// up as <cache dir>/<accessKey>/<first path part>/<newest version>/res.zip, entry <rest of the path>.
package com.bytedance.falconx;

import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.geckox.utils.k;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class c_2 {
    protected final WebOfflineConfig config;

    public c_2(WebOfflineConfig config) {
        this.config = config;
    }

    /** The kept file for the URL, or null to load it from the network. */
    public WebResourceResponse a(WebView view, String url) {
        if (url == null || config == null) {
            return null;
        }
        boolean matched = false;
        for (Pattern pattern : config.patterns) {
            matched |= pattern.matcher(url).find();
        }
        List<String> parts = Uri.parse(url).getPathSegments();
        if (!matched || parts.size() < 2) {
            return null;
        }
        String channel = parts.get(0);
        String entryName = android.text.TextUtils.join("/", parts.subList(1, parts.size()));
        for (Uri dir : config.cacheDirs) {
            File channelDir = new File(new File(dir.getPath(), config.accessKey), channel);
            Long version = k.a(channelDir);
            File zip = version == null ? null : new File(new File(channelDir, String.valueOf(version)), "res.zip");
            if (zip == null || !zip.exists()) {
                continue;
            }
            try (ZipFile file = new ZipFile(zip)) {
                ZipEntry entry = file.getEntry(entryName);
                if (entry == null) {
                    continue;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = file.getInputStream(entry)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                String extension = MimeTypeMap.getFileExtensionFromUrl(entryName);
                String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                return new WebResourceResponse(mime == null ? "application/octet-stream" : mime, "UTF-8",
                        new ByteArrayInputStream(out.toByteArray()));
            } catch (Exception ignored) {
                // unreadable package: load from the network
            }
        }
        return null;
    }
}
