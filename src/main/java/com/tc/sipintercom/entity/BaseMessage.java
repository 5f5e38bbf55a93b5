/*
 * Passes one value of any type through a lazily created single instance; each get...Message call
 * overwrites the static value, so a reader sees only the latest one.
 */
package com.tc.sipintercom.entity;

public class BaseMessage {

    private static Object mMsg; //base实现任意类型的传参
    private static BaseMessage Instance;

    private BaseMessage() {

    }


    private static BaseMessage getInstance() {
        if (Instance == null) {
            synchronized (BaseMessage.class) {
                if (Instance == null) {
                    Instance = new BaseMessage();
                }
            }
        }
        return Instance;
    }

    //传递String类型的数据
    public static BaseMessage getStringMessage(String msg) {
        mMsg = msg;
        return getInstance();
    }

    //传递用户数据等数据
    public static BaseMessage getObjectMessage(Object msg) {
        mMsg = msg;
        return getInstance();
    }

    /**
     * Returns whatever the last get...Message call stored, even if another caller set it.
     */
    public Object getmMsg() {
        return mMsg;
    }


}
