/*
 * Opens the agreement page with an integer in the "code" extra and reads which URL its WebView was
 * asked to load. Before any setting is stored, code 2 must load nothing. Then each entry of
 * AppServer.LEGAL_PAGES, read as code, cache key and title, gets a URL on the server stored under
 * its key. Every code must then load that URL, have it served with the matching title, and show
 * that title on the page.
 */
package com.health.aimanager.my;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.member.MemberTestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import appserver.AppServer;
import cache.MobileSpCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each legal page code loads the page its setting points at (the stand-in server's pages). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UserAgreementActivityTest {

    private static final String PAGE = "com.health.aimanager.my.UserAgreementActivity";

    @BeforeClass
    public static void startServer() throws Exception {
        MemberTestSupport.startServer();
    }

    @Before
    public void setUp() {
        MemberTestSupport.setUpApp();
    }

    @Test
    public void eachCodeLoadsItsPage() throws Exception {
        // With no setting stored, code 2 must leave the WebView with no loaded URL.
        assertNull("no built-in address is decoded", loadedUrl(open(2)));
        for (String[] page : AppServer.LEGAL_PAGES) {
            // page[1] is the cache key the page reads and page[0] is the code, so, for example,
            // code 2 maps to address + "page/2".
            MobileSpCache.put(page[1], MemberTestSupport.address + "page/" + page[0]);
        }
        for (String[] page : AppServer.LEGAL_PAGES) {
            Activity activity = open(Integer.parseInt(page[0]));
            String url = loadedUrl(activity);
            assertEquals(MemberTestSupport.address + "page/" + page[0], url);
            // A real HTTP request checks that the URL answers with 200 and serves a page titled
            // with page[2].
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(200, connection.getResponseCode());
            try (InputStream in = connection.getInputStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>" + page[2] + "</title>"));
            }
            TextView title = activity.findViewById(R.id.act_title_tv);
            // The title bar must show the same title the server puts in the page's title tag.
            assertEquals(page[2], title.getText().toString());
        }
        // Code 7 loads a fixed address that no stored setting changes.
        assertEquals("https://beian.miit.gov.cn/", loadedUrl(open(7)));
    }

    private static Activity open(int code) throws Exception {
        Intent intent = new Intent().putExtra("code", code);
        return Robolectric.buildActivity(Class.forName(PAGE).asSubclass(Activity.class), intent).setup().get();
    }

    private static String loadedUrl(Activity activity) {
        // getLastLoadedUrl is null when loadUrl was never called, and the first assertion relies
        // on that.
        return shadowOf((WebView) activity.findViewById(R.id.web_view_agreement)).getLastLoadedUrl();
    }
}
