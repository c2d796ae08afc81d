/*
 * Lazily created singleton around an xUtils DbManager for the "sjm_dsp.db" database. The private
 * constructor builds a DaoConfig at version 1 with transactions allowed, and turns on write-ahead
 * logging each time the database opens. getInstance uses double-checked locking to create the one
 * instance. save writes an entity through the manager.
 */
package com.torrino.sjmdsp.storage;

import android.content.Context;

import com.torrino.sjmdsp.common.config.AppConfig;

import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

public class AdDatabase {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile AdDatabase instance;
    DbManager db;
    DbManager.DaoConfig daoConfig;

    private AdDatabase() {
        Context ctx = AppConfig.context;
        if(this.daoConfig == null) {
            //设置数据库名
            this.daoConfig = new DbManager.DaoConfig()
                    .setDbName("sjm_dsp.db")
                    //设置数据库版本
                    .setDbVersion(1)
                    //设置是否允许事务
                    .setAllowTransaction(true);

            //设置数据库表创建时的回调
            this.daoConfig.setTableCreateListener(new DbManager.TableCreateListener() {
                @Override
                public void onTableCreated(DbManager db, TableEntity<?> table) {
                }

            });

            // Write-ahead logging lets readers proceed while a write is in progress.
            this.daoConfig.setDbOpenListener(new DbManager.DbOpenListener() {
                @Override
                public void onDbOpened(DbManager db) {
                    // 开启WAL
                    db.getDatabase().enableWriteAheadLogging();
                }
            });

            this.daoConfig.setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                }
            });
        }


        // If opening fails, the error is dropped and db stays null, so every later save does
        // nothing.
        try {
            this.db = x.getDb(this.daoConfig);
        } catch (Throwable e) {
        }
    }

    /**
     * The unsynchronized first check skips the lock once the instance exists; the second check
     * stops two threads that both saw null from creating two instances.
     */
    public static AdDatabase getInstance(){
        if (instance == null) {
            synchronized (AdDatabase.class) {
                if (instance == null) {
                    instance = new AdDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * synchronized makes concurrent callers write one at a time through this instance. Failures
     * are printed, not rethrown, so callers cannot tell whether the entity was stored.
     */
    public synchronized void save(Object entity) {
        try {
            if (db != null) {
                db.save(entity);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
