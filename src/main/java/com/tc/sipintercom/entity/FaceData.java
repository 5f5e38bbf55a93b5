/*
 * Stores one enrolled face as a greenDAO entity: a database key, the face feature id, house
 * number, resident name, address, photo MD5, black/white list type and photo address, with a
 * toString that can leave out the MD5 and face id.
 */
package com.tc.sipintercom.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * greenDAO generates the table and DAO from this class, so renaming or retyping a field changes
 * the stored schema.
 */
@Entity
public class FaceData {

    /**
     * 数据库中的数据唯一id
     */
    @Id
    private Long uid;
    /**
     * 人脸特征照的唯一id
     */
    private int faceId;
    /**
     * 房号
     */
    private String houseId;
    /**
     * 名称：特指住户名称
     */
    private String name;
    /**
     * 详细地址
     */
    private String address;
    /**
     * 人脸照的MD5值
     */
    private String photoMd5;

    /**
     * 人脸类型（黑/白） 黑名单为1，白名单为2
     * blacklist = 1;
     * whitelist = 2;
     */
    private int faceType = 2;

    /**
     * 人脸地址：人脸照片的地址
     */
    private String faceUrl;

    /**
     * Keeps faceType at its default 2, the whitelist value, and leaves every other field null or
     * 0.
     */
    public FaceData() {
    }

    /**
     * Leaves uid null, the form for a record that has no database key yet; faceType is taken as
     * given, with 1 for blacklist and 2 for whitelist.
     */
    public FaceData(int faceId, String houseId, String name, String address, String photoMd5, int faceType, String faceUrl) {
        this.faceId = faceId;
        this.houseId = houseId;
        this.name = name;
        this.address = address;
        this.photoMd5 = photoMd5;
        this.faceType = faceType;
        this.faceUrl = faceUrl;
    }

    /**
     * Sets every field including the database key uid.
     */
    public FaceData(Long uid, int faceId, String houseId, String name, String address, String photoMd5, int faceType, String faceUrl) {
        this.uid = uid;
        this.faceId = faceId;
        this.houseId = houseId;
        this.name = name;
        this.address = address;
        this.photoMd5 = photoMd5;
        this.faceType = faceType;
        this.faceUrl = faceUrl;
    }

    public int getFaceId() {
        return faceId;
    }

    public void setFaceId(int faceId) {
        this.faceId = faceId;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhotoMd5() {
        return photoMd5;
    }

    public void setPhotoMd5(String photoMd5) {
        this.photoMd5 = photoMd5;
    }

    @Override
    public String toString() {
        return "FaceData{" +
                "uid=" + uid +
                ", faceId=" + faceId +
                ", houseId='" + houseId + '\'' +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", photoMd5='" + photoMd5 + '\'' +
                ", faceType=" + faceType +
                ", faceUrl='" + faceUrl + '\'' +
                '}';
    }

    /**
     * Same layout as toString minus photoMd5 and faceId, for output where those two are not
     * wanted.
     */
    public String toStringIgnoreMD5AndFaceId() {
        return "FaceData{" +
                "uid=" + uid +
                ", houseId='" + houseId + '\'' +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", faceType=" + faceType +
                ", faceUrl='" + faceUrl + '\'' +
                '}';
    }

    /**
     * Boxed Long, so it is null until a key is assigned.
     */
    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public int getFaceType() {
        return faceType;
    }

    public void setFaceType(int faceType) {
        this.faceType = faceType;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
