package com.tc.sipintercom.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CallMessageModel {
    @Id
    private Long id;
    private String callNum;
    private int callType;
    private String callStartTime;
    private String callOverTime;
    private boolean unlockSuccess;

    @Generated
    public CallMessageModel(Long id, String callNum, int callType, String callStartTime, String callOverTime, boolean unlockSuccess) {
        this.id = id;
        this.callNum = callNum;
        this.callType = callType;
        this.callStartTime = callStartTime;
        this.callOverTime = callOverTime;
        this.unlockSuccess = unlockSuccess;
    }

    @Generated
    public CallMessageModel() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCallNum() {
        return this.callNum;
    }

    public void setCallNum(String callNum) {
        this.callNum = callNum;
    }

    public int getCallType() {
        return this.callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getCallStartTime() {
        return this.callStartTime;
    }

    public void setCallStartTime(String callStartTime) {
        this.callStartTime = callStartTime;
    }

    public String getCallOverTime() {
        return this.callOverTime;
    }

    public void setCallOverTime(String callOverTime) {
        this.callOverTime = callOverTime;
    }

    public boolean getUnlockSuccess() {
        return this.unlockSuccess;
    }

    public void setUnlockSuccess(boolean unlockSuccess) {
        this.unlockSuccess = unlockSuccess;
    }
}
