/*
 * Maps CardModel objects to rows of the CARD_MODEL table for greenDAO's AbstractDao, which calls
 * these hooks when it inserts, updates, loads or deletes. createTable and dropTable supply the DDL
 * that DaoMaster runs for the whole schema. The write path is bindValues, which fills statement
 * parameters 1 to 7 from the entity, and the read path is readEntity, which pulls the same seven
 * columns from a cursor at offset + 0 to offset + 6. The key is the nullable Long id, filled in
 * after insert by updateKeyAfterInsert.
 */
package com.tc.sipintercom.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.tc.sipintercom.model.CardModel;

/** 
 * DAO for table "CARD_MODEL".
 * Written by hand in the form the greenDAO 3.3 generator gives its DAOs.
*/
public class CardModelDao extends AbstractDao<CardModel, Long> {

    /**
     * The DDL and the drop statement spell this same name as a literal, so renaming the table
     * means changing all of them.
     */
    public static final String TABLENAME = "CARD_MODEL";

    /**
     * Properties of entity CardModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column _id, at ordinal 0 and statement index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CardNum = new Property(1, String.class, "cardNum", false, "CARD_NUM");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property ContactsNum = new Property(3, String.class, "contactsNum", false, "CONTACTS_NUM");
        /**
         * A nullable Long, unlike createTime, so a card can be stored with no userId.
         */
        public final static Property UserId = new Property(4, Long.class, "userId", false, "USER_ID");
        /**
         * A primitive long, hence the NOT NULL column; a card never written with a time stores 0.
         */
        public final static Property CreateTime = new Property(5, long.class, "createTime", false, "CREATE_TIME");
        /**
         * A boolean kept in an INTEGER column as 0 or 1.
         */
        public final static Property InUse = new Property(6, boolean.class, "inUse", false, "IN_USE");
    }


    public CardModelDao(DaoConfig config) {
        super(config);
    }
    
    public CardModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, making a repeat call harmless;
        // DaoMaster.OpenHelper.onCreate passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is SQLite's rowid, so a null id on insert gets a new one. Only CREATE_TIME and
        // IN_USE are NOT NULL, because they map to primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"CARD_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CARD_NUM\" TEXT," + // 1: cardNum
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"CONTACTS_NUM\" TEXT," + // 3: contactsNum
                "\"USER_ID\" INTEGER," + // 4: userId
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 5: createTime
                "\"IN_USE\" INTEGER NOT NULL );"); // 6: inUse
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table is an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CARD_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CardModel entity) {
        // Nullable fields are skipped rather than bound as NULL, so clearing first keeps a reused
        // statement from carrying over the previous card's values.
        stmt.clearBindings();
        Long id = entity.getId();
        // Leaving parameter 1 unbound on insert lets SQLite choose the rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cardNum = entity.getCardNum();
        if (cardNum != null) {
            stmt.bindString(2, cardNum);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String contactsNum = entity.getContactsNum();
        if (contactsNum != null) {
            stmt.bindString(4, contactsNum);
        }
 
        // userId is a Long object, so it is null-checked like the strings, unlike createTime
        // below.
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(5, userId);
        }
 
        // Always bound because createTime is a primitive long.
        stmt.bindLong(6, entity.getCreateTime());
        // true becomes 1 and false becomes 0.
        stmt.bindLong(7, entity.getInUse() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CardModel entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must bind the
        // same indexes.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cardNum = entity.getCardNum();
        if (cardNum != null) {
            stmt.bindString(2, cardNum);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String contactsNum = entity.getContactsNum();
        if (contactsNum != null) {
            stmt.bindString(4, contactsNum);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(5, userId);
        }
 
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getInUse() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 is _id; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CardModel readEntity(Cursor cursor, int offset) {
        // Values are passed in constructor order: id, cardNum, userName, contactsNum, userId,
        // createTime, inUse. createTime and inUse are read without isNull checks because their
        // columns are NOT NULL, and any nonzero IN_USE value gives true.
        CardModel entity = new CardModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cardNum
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // contactsNum
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // userId
            cursor.getLong(offset + 5), // createTime
            cursor.getShort(offset + 6) != 0 // inUse
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CardModel entity, int offset) {
        // Overwrites every field of an existing CardModel, so no field keeps a value from before
        // the read.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCardNum(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContactsNum(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCreateTime(cursor.getLong(offset + 5));
        entity.setInUse(cursor.getShort(offset + 6) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CardModel entity, long rowId) {
        // Stores the rowid from the insert as the entity's id, which is also the _id value in the
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CardModel entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CardModel entity) {
        // The entity must not be null here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows greenDAO to update stored cards by key.
        return true;
    }
    
}
