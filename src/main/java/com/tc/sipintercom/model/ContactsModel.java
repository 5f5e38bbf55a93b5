package com.tc.sipintercom.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class ContactsModel {
    @Id(autoincrement = true)
    private Long id;
    private String name;
    private String num;
    private String port;
    private String host;

    @Generated
    public ContactsModel(Long id, String name, String num, String port, String host) {
        this.id = id;
        this.name = name;
        this.num = num;
        this.port = port;
        this.host = host;
    }

    @Generated
    public ContactsModel() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return this.num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPort() {
        return this.port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getHost() {
        return this.host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
