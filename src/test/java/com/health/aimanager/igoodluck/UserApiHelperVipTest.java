/*
 * Checks UserApiHelper's free and VIP rules against keys written straight into PreferenceStore,
 * which the helper also reads. Each test writes a key and then asks the helper again. app() gives
 * each test a fresh server and app. config() stores a server config bean that vipServiceConfig()
 * reads for its free-opens count and its word threshold.
 */
package com.health.aimanager.igoodluck;

import com.google.gson.Gson;
import com.health.aimanager.igoodluck.httpdemo.http.api.UserOpenDataApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.analytics.PreferenceStore;

import static com.health.aimanager.member.MemberTestSupport.setUpApp;
import static com.health.aimanager.member.MemberTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The free/VIP rules a template opens by: free and never-free titles, the word-count threshold and free opens from the server config, paid users. */
@RunWith(RobolectricTestRunner.class)
public class UserApiHelperVipTest {

    /**
     * Set in app() before every test, so each test can seed the keys that the helper methods read.
     */
    PreferenceStore store;

    @Before
    public void app() throws Exception {
        startServer();
        setUpApp();
        store = PreferenceStore.getInstance();
    }

    @Test
    public void lateAndHomeworkTitlesAreFreeAndCleaningOnesNever() {
        assertTrue(UserApiHelper.isAllNoFree("入党申请书"));   // no title tapped yet
        // With both flags written as false, the title itself decides. Before that, every title
        // counted as no-free.
        store.putBoolean(UserApiHelper.NO_FREE_LOCAL_KEY, false);
        store.putBoolean(UserApiHelper.TWO_FREE_LOCAL_KEY, false);
        assertFalse(UserApiHelper.isAllNoFree("入党申请书"));
        assertTrue(UserApiHelper.isAllNoFree("宿舍卫生不合格检讨书"));
        assertTrue(UserApiHelper.isAllNoFree("学生会退部申请书2000字"));
        assertTrue(UserApiHelper.isAllFree("上课迟到检讨书"));
        assertTrue(UserApiHelper.isAllFree("没写作业检讨书"));
        assertFalse(UserApiHelper.isAllFree("入党申请书"));
        // Once the two-free flag is true, a title outside the free list also counts as free.
        store.putBoolean(UserApiHelper.TWO_FREE_LOCAL_KEY, true);
        assertTrue(UserApiHelper.isAllFree("入党申请书"));
    }

    @Test
    public void theServerConfigSetsTheThresholdAndTheFreeOpensOfTheDay() {
        // With no config stored, the first count chip is free, and a scene chip is free even at a
        // later position.
        assertFalse(UserApiHelper.vipConfig(1, 0));
        assertTrue(UserApiHelper.vipConfig(1, 1));                 // a count chip other than the first
        assertFalse(UserApiHelper.vipConfig(0, 1));                // a scene chip

        // Threshold 600 with 3 free opens. With 3 opens used, vipServiceConfig() is false and
        // copies 600 into the store. At 4 opens it turns true, and then even the first count chip
        // needs VIP.
        config("3", "600");
        store.putInt(UserApiHelper.SET_VIP_FREE_COUNT_KEY, 3);
        assertFalse(UserApiHelper.vipServiceConfig());
        assertEquals(600, store.getInt(UserApiHelper.SET_VIP_SERVICE_CONTENT_VALUE2_COUNT_KEY, 0));
        store.putInt(UserApiHelper.SET_VIP_FREE_COUNT_KEY, 4);
        assertTrue(UserApiHelper.vipServiceConfig());
        assertTrue(UserApiHelper.vipConfig(1, 0));

        config("3", "300");                                        // never under the floor of 400
        UserApiHelper.vipServiceConfig();
        // The stored value is 400, not the configured 300.
        assertEquals(400, store.getInt(UserApiHelper.SET_VIP_SERVICE_CONTENT_VALUE2_COUNT_KEY, 0));
    }

    @Test
    public void onlyASignedInUserWithAPaidStatementIsVip() {
        // The paid flag alone is not enough, because getVipStatusLocal() also needs the sign-in
        // flag. Clearing the paid flag turns VIP off again.
        store.putBoolean(UserApiHelper.PAY_STATEMENT_VIP_STATUS_LOCAL_KEY, true);
        assertFalse(UserApiHelper.getVipStatusLocal());
        store.putBoolean(UserApiHelper.WX_USERINFO_LOGIN_LOCAL_KEY, true);
        assertTrue(UserApiHelper.getVipStatusLocal());
        store.putBoolean(UserApiHelper.PAY_STATEMENT_VIP_STATUS_LOCAL_KEY, false);
        assertFalse(UserApiHelper.getVipStatusLocal());
    }

    /**
     * Gson parses this lenient single-quoted JSON. contentValue1 carries the free opens and
     * contentValue2 the threshold, as the tests above use them.
     */
    void config(String freeOpens, String threshold) {
        store.putObject(UserApiHelper.VIP_SERVICE_CONFIG_LOCAL_KEY, new Gson().fromJson("{appCodingOnOff:'1',contentType:'1',contentValue1:'"
                + freeOpens + "',contentValue2:'" + threshold + "'}", UserOpenDataApi.Bean.class));
    }
}
