package com.tc.sipintercom.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CardModel {
    @Id
    private Long id;
    private String cardNum;
    private String userName;
    private String contactsNum;
    private Long userId;
    private long createTime;
    private boolean inUse;

    @Generated
    public CardModel(Long id, String cardNum, String userName, String contactsNum, Long userId, long createTime, boolean inUse) {
        this.id = id;
        this.cardNum = cardNum;
        this.userName = userName;
        this.contactsNum = contactsNum;
        this.userId = userId;
        this.createTime = createTime;
        this.inUse = inUse;
    }

    @Generated
    public CardModel() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCardNum() {
        return this.cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContactsNum() {
        return this.contactsNum;
    }

    public void setContactsNum(String contactsNum) {
        this.contactsNum = contactsNum;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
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
