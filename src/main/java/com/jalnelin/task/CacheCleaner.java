/*
 * Empties the cache folder depth first: each folder's children are deleted before the folder,
 * since a folder can only be deleted once it is empty.
 */
package com.jalnelin.task;

import android.content.Context;

import java.io.File;

/**
 * Deletes what the app's cache folder holds; true when all of it went.
 */
public class CacheCleaner {
    public static boolean clean(Context context) {
        boolean cleaned = true;
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                // &= keeps deleting after a failure. A child that stays behind also makes its
                // folder's delete fail, so the result reflects it.
                cleaned &= delete(file);
            }
        }
        return cleaned;
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
