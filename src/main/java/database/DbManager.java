package database;

import org.xutils.db.Selector;
import org.xutils.ex.DbException;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

/**
 * A database opened through DbFactory: the xUtils DbManager under the app's own name.
 */
public class DbManager implements Closeable {
    public final org.xutils.DbManager db;

    public DbManager(org.xutils.DbManager db) {
        this.db = db;
    }

    public <T> Selector<T> selector(Class<T> entityType) throws DbException {
        return db.selector(entityType);
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return db.findAll(entityType);
    }

    @Override
    public void close() throws IOException {
        db.close();
    }

    /**
     * Names the database file (under the app's databases directory) and its version.
     */
    public static class DbConfigBuilder extends org.xutils.DbManager.DaoConfig {

        @Override
        public DbConfigBuilder setDbName(String dbName) {
            super.setDbName(dbName);
            return this;
        }

        @Override
        public DbConfigBuilder setDbVersion(int dbVersion) {
            super.setDbVersion(dbVersion);
            return this;
        }
    }
}
