// Renamed copy of xUtils (hands on to org.xutils): a database and its settings.
package sjm.xuitls;

import android.database.sqlite.SQLiteDatabase;

import sjm.xuitls.d.g.e_2;
import sjm.xuitls.e.b;

public class DbManager {
    final org.xutils.DbManager db;

    DbManager(org.xutils.DbManager db) {
        this.db = db;
    }

    public SQLiteDatabase getDatabase() {
        return db.getDatabase();
    }

    public void save(Object entity) throws b {
        try {
            db.save(entity);
        } catch (org.xutils.ex.DbException e) {
            throw new b(e);
        }
    }

    public interface TableCreateListener {
        void onTableCreated(DbManager db, e_2<?> table);
    }

    public interface DbOpenListener {
        void onDbOpened(DbManager db);
    }

    public interface DbUpgradeListener {
        void onUpgrade(DbManager db, int oldVersion, int newVersion);
    }

    public static class DaoConfig {
        final org.xutils.DbManager.DaoConfig config = new org.xutils.DbManager.DaoConfig();

        public DaoConfig setDbName(String name) {
            config.setDbName(name);
            return this;
        }

        public DaoConfig setDbVersion(int version) {
            config.setDbVersion(version);
            return this;
        }

        public DaoConfig setAllowTransaction(boolean allow) {
            config.setAllowTransaction(allow);
            return this;
        }

        public DaoConfig setTableCreateListener(final TableCreateListener listener) {
            config.setTableCreateListener(new org.xutils.DbManager.TableCreateListener() {
                @Override
                @SuppressWarnings({"rawtypes", "unchecked"})
                public void onTableCreated(org.xutils.DbManager db, org.xutils.db.table.TableEntity<?> table) {
                    listener.onTableCreated(new DbManager(db), new e_2(table));
                }
            });
            return this;
        }

        public DaoConfig setDbOpenListener(final DbOpenListener listener) {
            config.setDbOpenListener(new org.xutils.DbManager.DbOpenListener() {
                @Override
                public void onDbOpened(org.xutils.DbManager db) {
                    listener.onDbOpened(new DbManager(db));
                }
            });
            return this;
        }

        public DaoConfig setDbUpgradeListener(final DbUpgradeListener listener) {
            config.setDbUpgradeListener(new org.xutils.DbManager.DbUpgradeListener() {
                @Override
                public void onUpgrade(org.xutils.DbManager db, int oldVersion, int newVersion) {
                    listener.onUpgrade(new DbManager(db), oldVersion, newVersion);
                }
            });
            return this;
        }
    }
}
