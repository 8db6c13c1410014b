/*
 * Startup task that lists ShareInitTask as the single entry of dependentArr, then sleeps one and a
 * half seconds in run.
 */
package app.startup;

import java.util.ArrayList;
import java.util.List;

import app.dispatcher.NetworkUtil;
import app.dispatcher.FileChecks;

public class JPushInitTask extends FileChecks {
    @Override
    public List<Class<? extends NetworkUtil>> dependentArr() {
        // Builds a new list on each call, so changes a caller makes do not carry over to later
        // calls.
        List<Class<? extends NetworkUtil>> list = new ArrayList<>();
        list.add(ShareInitTask.class);
        return list;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1500);
            new StringBuilder().append("InitJPushTask" +
                    "运行完毕，它所在的线程是：" + Thread.currentThread().getName());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
