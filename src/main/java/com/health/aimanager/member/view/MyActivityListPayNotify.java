package com.health.aimanager.member.view;

import com.health.aimanager.igoodluck.UserApiHelper;

/**
 * Admin list of the pay notifications (UserApiHelper.getPayPayNotifyList, channel
 * "get_my_PayNotify_list"), shown like the pay statements.
 */
public class MyActivityListPayNotify extends MyActivityListPayStatement {

    @Override
    public String requestList() {
        UserApiHelper.getPayPayNotifyList(this, true);
        return UserApiHelper.MY_PAY_NOTIFY_LIST_EVENT;
    }
}
