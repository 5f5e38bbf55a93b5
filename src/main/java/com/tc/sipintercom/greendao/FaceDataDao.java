/*
 * Maps FaceData objects to rows of the FACE_DATA table for greenDAO's AbstractDao. Unlike the
 * other DAOs the key field is uid, but it is stored in the same _id column, and getKey, hasKey and
 * updateKeyAfterInsert all go through getUid and setUid. bindValues writes eight columns in the
 * order uid, faceId, houseId, name, address, photoMd5, faceType, faceUrl, and both readEntity
 * methods read them back in that order from a cursor offset. faceId and faceType are primitive
 * ints, always written and read without null checks, while the other columns may be null.
 */
package com.tc.sipintercom.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.tc.sipintercom.entity.FaceData;

/** 
 * DAO for table "FACE_DATA".
 * Written by hand in the form the greenDAO 3.3 generator gives its DAOs.
*/
public class FaceDataDao extends AbstractDao<FaceData, Long> {

    /**
     * The create and drop statements repeat this name as a literal.
     */
    public static final String TABLENAME = "FACE_DATA";

    /**
     * Properties of entity FaceData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Java field is uid but the column is _id, so queries must use this Property and not a
         * column called UID.
         */
        public final static Property Uid = new Property(0, Long.class, "uid", true, "_id");
        /**
         * A primitive int stored in a NOT NULL column, separate from the uid key.
         */
        public final static Property FaceId = new Property(1, int.class, "faceId", false, "FACE_ID");
        public final static Property HouseId = new Property(2, String.class, "houseId", false, "HOUSE_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Address = new Property(4, String.class, "address", false, "ADDRESS");
        public final static Property PhotoMd5 = new Property(5, String.class, "photoMd5", false, "PHOTO_MD5");
        /**
         * Also a primitive int and NOT NULL; an unset value is stored as 0.
         */
        public final static Property FaceType = new Property(6, int.class, "faceType", false, "FACE_TYPE");
        public final static Property FaceUrl = new Property(7, String.class, "faceUrl", false, "FACE_URL");
    }


    public FaceDataDao(DaoConfig config) {
        super(config);
    }
    
    public FaceDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is SQLite's rowid, so an insert with a null uid gets a new one. FACE_ID and
        // FACE_TYPE are NOT NULL to match their int fields, while the six other columns accept
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FACE_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: uid
                "\"FACE_ID\" INTEGER NOT NULL ," + // 1: faceId
                "\"HOUSE_ID\" TEXT," + // 2: houseId
                "\"NAME\" TEXT," + // 3: name
                "\"ADDRESS\" TEXT," + // 4: address
                "\"PHOTO_MD5\" TEXT," + // 5: photoMd5
                "\"FACE_TYPE\" INTEGER NOT NULL ," + // 6: faceType
                "\"FACE_URL\" TEXT);"); // 7: faceUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists false makes dropping a missing table an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FACE_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FaceData entity) {
        // Null fields are skipped rather than bound, so this reset is what leaves their slots NULL
        // instead of holding the previous row's values.
        stmt.clearBindings();
        Long uid = entity.getUid();
        // A null uid leaves parameter 1 NULL so SQLite picks the rowid on insert.
        if (uid != null) {
            stmt.bindLong(1, uid);
        }
 
        // faceId always goes to parameter 2, with no null check since it is an int.
        stmt.bindLong(2, entity.getFaceId());
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(3, houseId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }
 
        // photoMd5 is a plain string here, written as given with no check on its form.
        String photoMd5 = entity.getPhotoMd5();
        if (photoMd5 != null) {
            stmt.bindString(6, photoMd5);
        }
 
        // faceType is bound to parameter 7, between photoMd5 at 6 and faceUrl at 8.
        stmt.bindLong(7, entity.getFaceType());
        String faceUrl = entity.getFaceUrl();
        if (faceUrl != null) {
            stmt.bindString(8, faceUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FaceData entity) {
        // Same as the DatabaseStatement overload but on Android's SQLiteStatement; any column
        // change must be made in both.
        stmt.clearBindings();
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(1, uid);
        }
 
        stmt.bindLong(2, entity.getFaceId());
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(3, houseId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }
 
        String photoMd5 = entity.getPhotoMd5();
        if (photoMd5 != null) {
            stmt.bindString(6, photoMd5);
        }
 
        stmt.bindLong(7, entity.getFaceType());
        String faceUrl = entity.getFaceUrl();
        if (faceUrl != null) {
            stmt.bindString(8, faceUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at offset + 0 as the uid key, or null when NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FaceData readEntity(Cursor cursor, int offset) {
        // Constructor order is uid, faceId, houseId, name, address, photoMd5, faceType, faceUrl.
        // getInt on faceId and faceType needs no isNull check because their columns are NOT NULL.
        FaceData entity = new FaceData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // uid
            cursor.getInt(offset + 1), // faceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // houseId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // address
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // photoMd5
            cursor.getInt(offset + 6), // faceType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // faceUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FaceData entity, int offset) {
        // Refills all eight fields of an existing FaceData from the same offsets, leaving nothing
        // from its old state.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFaceId(cursor.getInt(offset + 1));
        entity.setHouseId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhotoMd5(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFaceType(cursor.getInt(offset + 6));
        entity.setFaceUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FaceData entity, long rowId) {
        // The new rowid goes into uid, the field mapped to _id, so the object can then be updated
        // or deleted by key.
        entity.setUid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FaceData entity) {
        // The key is uid; a null entity gives null.
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FaceData entity) {
        // Needs a non-null entity, unlike getKey.
        return entity.getUid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows greenDAO to update FaceData rows by uid.
        return true;
    }
    
}
