/*
 * Startup task whose run does nothing, while needWait returns true.
 */
package app.startup;

import app.dispatcher.FileChecks;

public class NoOpStartupTask extends FileChecks {
    @Override
    public void run() {

    }

    @Override
    public boolean needWait() {
        return true;
    }
}
