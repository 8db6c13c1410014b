/*
 * Sleeps one second inside run and returns true from runOnMainThread; nothing else is set up here.
 */
package app.startup;

import app.dispatcher.FileChecks;

public class BuglyInitTask extends FileChecks {
    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            new StringBuilder().append("InitBuglyTask" + "运行完毕，它所在的线程是：" + Thread.currentThread().getName());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }

}
