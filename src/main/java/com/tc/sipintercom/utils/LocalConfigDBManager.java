/*
 * Persists string key/value settings in the LocalConfigModel greenDAO table, reached through the
 * DaoSession that App exposes, with at most one row looked up per key.
 */
package com.tc.sipintercom.utils;

import com.tc.sipintercom.App;
import com.tc.sipintercom.greendao.LocalConfigModelDao;
import com.tc.sipintercom.model.LocalConfigModel;

public class LocalConfigDBManager {

    private LocalConfigModelDao modelDao;
    private static LocalConfigDBManager ourInstance;

    /**
     * Fetches the DAO from App.getDaoSession(), so the session must exist before the first call;
     * the constructor is public, so instances besides the singleton can be made.
     */
    public LocalConfigDBManager() {
        modelDao = App.getDaoSession().getLocalConfigModelDao();
    }


    public static LocalConfigDBManager getInstance() {
        if (ourInstance == null) {
            synchronized (LocalConfigDBManager.class) {
                if (ourInstance == null) {
                    ourInstance = new LocalConfigDBManager();
                }
            }
        }
        return ourInstance;
    }


    public void update(String key, String value) {
        // Reuses the existing row for the key so save updates it; when none matches, a fresh model
        // is built and inserted.
        LocalConfigModel model = modelDao.queryBuilder().where(LocalConfigModelDao.Properties.MKey.eq(key)).unique();
        if (model == null) {
            model = new LocalConfigModel();
        }
        model.setMKey(key);
        model.setMValue(value);
        modelDao.save(model);
    }


    public LocalConfigModel load(String key) {
       // Returns null when no row has this key.
       return modelDao.queryBuilder().where(LocalConfigModelDao.Properties.MKey.eq(key)).unique();
    }
}
