/*
 * Startup task that sleeps two seconds in run and returns true from needWait; it does no other
 * work.
 */
package app.startup;

import app.dispatcher.FileChecks;

public class BaiduMapInitTask extends FileChecks {
    @Override
    public boolean needWait() {
        return true;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2000);
            new StringBuilder().append("InitBaiduMapTask" +
                    "运行完毕，它所在的线程是：" + Thread.currentThread().getName());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
