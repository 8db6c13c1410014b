/*
 * Lists the files under a recycle-bin folder on external storage whose names end in the configured
 * suffix, newest first. The work is wrapped in a Flowable, so the folder is read only when
 * something subscribes.
 */
package com.health.aimanager.manager.filemanager.picturerecovery;

import android.os.Environment;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.Callable;

import app.analytics.SettingsKeys;
import io.reactivex.Flowable;

/**
 * The photo recycle bin on external storage: its ".cmrec" files, newest first.
 */
public class PictureRecoveryModel implements PictureRecoveryContract.PictureRecoveryModel {

    @Override
    public Flowable<File[]> getRecyclerPicture() {
        // fromCallable does the scan on each subscription, emits one array and then completes. An
        // exception thrown in call goes to onError.
        return Flowable.fromCallable(new Callable<File[]>() {
            @Override
            public File[] call() {
                File[] files = new File(Environment.getExternalStorageDirectory() + SettingsKeys.picturePrecyclerPath)
                        .listFiles(new FileFilter() {
                            @Override
                            public boolean accept(File file) {
                                return file.getName().endsWith(SettingsKeys.cmrecSuffix);
                            }
                        });
                // listFiles returns null when the folder is missing or can't be read. An empty
                // array is emitted instead, since RxJava does not accept null values.
                if (files == null) {
                    return new File[0];
                }
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        // The arguments are swapped to sort in descending order. With a at 1000 ms
                        // and b at 2000 ms, compare returns 1, so b sorts first.
                        return Long.compare(b.lastModified(), a.lastModified());
                    }
                });
                return files;
            }
        });
    }
}
