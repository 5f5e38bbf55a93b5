package com.tc.sipintercom.utils;

import static org.junit.Assert.assertEquals;

import com.tc.sipintercom.App;
import com.tc.sipintercom.greendao.LocalConfigModelDao;
import com.tc.sipintercom.model.LocalConfigModel;
import com.tc.sipintercom.service.SipEventService;
import com.tc.sipintercom.ui.activity.LoginActivity;
import com.tc.siplibrary.constans.SipServiceConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The App opens the database; a video setting saved by one DAO call is read back by
 * LocalConfigDBManager when the indoor program starts and becomes the call's video size.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalConfigDBManagerTest {

    @Before
    public void freshManager() {
        // The singleton keeps the DAO of the App that an earlier test in this JVM created.
        ReflectionHelpers.setStaticField(LocalConfigDBManager.class, "ourInstance", null);
    }

    @After
    public void defaultVideoSize() {
        SipServiceConstants.H264_DEF_WIDTH = 640;
        SipServiceConstants.H264_DEF_HEIGHT = 480;
    }

    @Test
    public void savedRowIsReadBackAtStart() {
        App.getDaoSession().getLocalConfigModelDao().insert(new LocalConfigModel(null, "video_resolution", "1280*720"));
        SipEventService.isLogin = false;

        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        try {
            assertEquals(1280, SipServiceConstants.H264_DEF_WIDTH);
            assertEquals(720, SipServiceConstants.H264_DEF_HEIGHT);
            assertEquals("1280*720", LocalConfigDBManager.getInstance().load("video_resolution").getMValue());
            assertEquals(1, App.getDaoSession().getLocalConfigModelDao().queryBuilder()
                    .where(LocalConfigModelDao.Properties.MKey.eq("video_resolution")).count());
        } finally {
            login.destroy();
        }
    }
}
