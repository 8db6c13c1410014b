/*
 * Collects the MusicInfo events that MusicVideoLoader posts on EventBus and checks their order,
 * markers and fields for each list mode. Files are written and indexed through MediaFixture. The
 * loader is then called with a mode and media flags, and the events are read right after the call
 * returns. Each mode ends with its own marker: scan-finished, done or finished. Index rows whose
 * file is missing are dropped, and so are files below the size passed to the constructor.
 */
package com.health.aimanager.manager.videomanager;

import android.provider.MediaStore;

import com.health.aimanager.MediaFixture;
import com.health.aimanager.manager.videomanager.MusicVideoLoader.MusicInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MusicVideoLoaderTest {
    /**
     * Events are read right after each loader call, so these asserts rely on the loader posting on
     * the calling thread before it returns.
     */
    public final List<MusicInfo> events = new ArrayList<>();

    /**
     * EventBus of this generation finds subscriber methods by the onEvent name, so this method
     * must keep that name and its MusicInfo parameter.
     */
    public void onEvent(MusicInfo info) {
        events.add(info);
    }

    @Before
    public void register() {
        MediaFixture.install();
        // Registers once the fixture is installed. The matching unregister after each test stops
        // this instance from collecting events posted by later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void eachListHasItsOwnMarkersAndDownloadsNameTheirApp() throws Exception {
        File camera = MediaFixture.file("DCIM/Camera/a.mp4", 3000, MediaFixture.daysAgo(1));
        File qiyi = MediaFixture.file("Android/data/com.qiyi.video/files/b.mp4", 2000, MediaFixture.daysAgo(2));
        MediaFixture.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, camera, 60000);
        MediaFixture.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, qiyi, 30000);

        // Mode 1 with two indexed videos yields three events. ALBUM_ADD_ITEM comes first and
        // carries the camera clip's 60000 ms duration, and the scan-finished marker comes last.
        new MusicVideoLoader(1).getMusicOrVideoList(true, false, 1, RuntimeEnvironment.getApplication().getContentResolver());
        assertEquals(3, events.size());
        assertEquals(MusicInfo.ALBUM_ADD_ITEM, events.get(0).getAlbum());
        assertEquals(60000, events.get(0).getDuration());
        assertEquals(MusicInfo.ALBUM_SCAN_FINISHED, events.get(2).getAlbum());

        events.clear();
        // Mode 2 keeps only the file under an app's Android/data folder. It yields one ALBUM_ITEM
        // that names the source app, followed by ALBUM_DONE.
        new MusicVideoLoader(1).getMusicOrVideoList(true, false, 2, RuntimeEnvironment.getApplication().getContentResolver());
        assertEquals(2, events.size());
        assertEquals(qiyi.getAbsolutePath(), events.get(0).getUrl());
        assertEquals("爱奇艺", events.get(0).getFromSoure());
        assertEquals(MusicInfo.ALBUM_ITEM, events.get(0).getAlbum());
        assertEquals(MusicInfo.ALBUM_DONE, events.get(1).getAlbum());

        events.clear();
        // With the second flag true and no audio in the index, nothing is listed, and only the
        // ALBUM_FINISHED marker arrives.
        new MusicVideoLoader(1).getMusicOrVideoList(true, true, 0, RuntimeEnvironment.getApplication().getContentResolver());
        assertEquals(1, events.size());
        assertEquals(MusicInfo.ALBUM_FINISHED, events.get(0).getAlbum());
    }

    @Test
    public void goneAndTooSmallFilesAreLeftOut() throws Exception {
        File gone = MediaFixture.file("Music/gone.mp3", 3000, MediaFixture.daysAgo(1));
        File small = MediaFixture.file("Music/small.mp3", 10, MediaFixture.daysAgo(1));
        File song = MediaFixture.file("Music/song.mp3", 3000, MediaFixture.daysAgo(1));
        for (File file : new File[]{gone, small, song}) {
            MediaFixture.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, file, 1000);
        }
        // Deleting the file after inserting it leaves an index row that points to a file which no
        // longer exists.
        gone.delete();

        // With 100 passed in, the 10-byte file is left out and the missing file is skipped. Only
        // the 3000-byte song and one closing marker arrive, which makes two events.
        new MusicVideoLoader(100).getMusicOrVideoList(true, true, 0, RuntimeEnvironment.getApplication().getContentResolver());
        assertEquals(2, events.size());
        assertEquals(song.getAbsolutePath(), events.get(0).getUrl());
        assertEquals(MusicInfo.ALBUM_ITEM, events.get(0).getAlbum());
    }
}
