/*
 * Sleeps three seconds in run; JPushInitTask names this class in its dependentArr.
 */
package app.startup;

import app.dispatcher.FileChecks;

public class ShareInitTask extends FileChecks {
    @Override
    public void run() {
        try {
            Thread.sleep(3000);
            new StringBuilder().append("InitShareTask" +
                    "运行完毕，它所在的线程是：" + Thread.currentThread().getName());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
