package com.tc.sipintercom.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class LocalConfigModel {
    @Id
    private Long id;
    private String mKey;
    private String mValue;

    @Generated
    public LocalConfigModel(Long id, String mKey, String mValue) {
        this.id = id;
        this.mKey = mKey;
        this.mValue = mValue;
    }

    @Generated
    public LocalConfigModel() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMKey() {
        return this.mKey;
    }

    public void setMKey(String mKey) {
        this.mKey = mKey;
    }

    public String getMValue() {
        return this.mValue;
    }

    public void setMValue(String mValue) {
        this.mValue = mValue;
    }
}
