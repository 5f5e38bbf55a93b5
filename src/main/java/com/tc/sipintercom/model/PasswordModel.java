package com.tc.sipintercom.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class PasswordModel {
    /**
     * The resident's contact id is the key: one password per contact, loaded by contact id.
     */
    @Id
    private Long userId;
    private String password;
    private String contactsNum;
    private long createTime;
    private boolean inUse;

    @Generated
    public PasswordModel(Long userId, String password, String contactsNum, long createTime, boolean inUse) {
        this.userId = userId;
        this.password = password;
        this.contactsNum = contactsNum;
        this.createTime = createTime;
        this.inUse = inUse;
    }

    @Generated
    public PasswordModel() {
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getContactsNum() {
        return this.contactsNum;
    }

    public void setContactsNum(String contactsNum) {
        this.contactsNum = contactsNum;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean getInUse() {
        return this.inUse;
    }

    public void setInUse(boolean inUse) {
        this.inUse = inUse;
    }
}
