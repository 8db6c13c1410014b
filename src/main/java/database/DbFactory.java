package database;

import android.app.Application;

import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * Opens databases through xUtils, which DbInitializer.init must have set up first.
 */
public class DbFactory {

    /**
     * The same config gives the same open database until it is closed. A database that cannot be
     * opened throws IllegalStateException with the DbException as its cause.
     */
    public static DbManager getDb(DbManager.DbConfigBuilder config) {
        try {
            return new DbManager(x.getDb(config));
        } catch (DbException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class DbInitializer {

        public static void init(Application application) {
            x.Ext.init(application);
        }
    }
}
