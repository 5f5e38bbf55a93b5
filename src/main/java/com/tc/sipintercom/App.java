package com.tc.sipintercom;

import android.app.Application;

import com.tc.sipintercom.greendao.DaoMaster;
import com.tc.sipintercom.greendao.DaoSession;
import com.tc.sipintercom.utils.PropertyPreference;
import com.tc.sipintercom.utils.TCAudioManager;

/**
 * The application: opens the greenDAO database and does the start-up that the settings store and
 * the audio manager need before any screen uses them.
 */
public class App extends Application {

    private static final String DB_NAME = "sipintercom.db";

    private static App instance;
    private static DaoSession daoSession;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        PropertyPreference.get().initPropertyPreference(this);
        TCAudioManager.getInstance().initialise(this);
    }

    /**
     * Static, so it is called both as App.getDaoSession() and App.getInstance().getDaoSession().
     */
    public static DaoSession getDaoSession() {
        return daoSession;
    }
}
