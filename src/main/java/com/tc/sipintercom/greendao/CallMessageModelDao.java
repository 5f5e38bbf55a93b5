/*
 * Maps CallMessageModel objects to rows of the CALL_MESSAGE_MODEL SQLite table for greenDAO's
 * AbstractDao, which drives insert, update, load and delete through the hooks overridden here. The
 * static createTable and dropTable hold the DDL and are called from DaoMaster. bindValues writes
 * an entity's fields into a prepared statement, and the two readEntity methods read them back from
 * a cursor. The Properties ordinals, the DDL column order, the bind indexes (ordinal + 1) and the
 * cursor offsets must all line up, so adding or moving a column means changing every one of them
 * together.
 */
package com.tc.sipintercom.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.tc.sipintercom.model.CallMessageModel;

/** 
 * DAO for table "CALL_MESSAGE_MODEL".
 * Written by hand in the form the greenDAO 3.3 generator gives its DAOs.
*/
public class CallMessageModelDao extends AbstractDao<CallMessageModel, Long> {

    public static final String TABLENAME = "CALL_MESSAGE_MODEL";

    /**
     * Properties of entity CallMessageModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key: it is read at cursor offset + 0 and bound at statement index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CallNum = new Property(1, String.class, "callNum", false, "CALL_NUM");
        public final static Property CallType = new Property(2, int.class, "callType", false, "CALL_TYPE");
        public final static Property CallStartTime = new Property(3, String.class, "callStartTime", false, "CALL_START_TIME");
        public final static Property CallOverTime = new Property(4, String.class, "callOverTime", false, "CALL_OVER_TIME");
        /**
         * A boolean field kept in an INTEGER column as 0 or 1; see bindValues and readEntity.
         */
        public final static Property UnlockSuccess = new Property(5, boolean.class, "unlockSuccess", false, "UNLOCK_SUCCESS");
    }


    public CallMessageModelDao(DaoConfig config) {
        super(config);
    }
    
    public CallMessageModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column is the rowid, so inserting with a null id gets a
        // fresh one. CALL_TYPE and UNLOCK_SUCCESS are NOT NULL because their entity fields are the
        // primitives int and boolean, while the TEXT columns accept null.
        db.execSQL("CREATE TABLE " + constraint + "\"CALL_MESSAGE_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CALL_NUM\" TEXT," + // 1: callNum
                "\"CALL_TYPE\" INTEGER NOT NULL ," + // 2: callType
                "\"CALL_START_TIME\" TEXT," + // 3: callStartTime
                "\"CALL_OVER_TIME\" TEXT," + // 4: callOverTime
                "\"UNLOCK_SUCCESS\" INTEGER NOT NULL );"); // 5: unlockSuccess
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALL_MESSAGE_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CallMessageModel entity) {
        // Nulls are skipped rather than bound, so clearing first is what leaves those slots NULL;
        // without it a reused statement would keep the previous entity's value in that slot.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which on insert makes SQLite assign a new rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String callNum = entity.getCallNum();
        if (callNum != null) {
            stmt.bindString(2, callNum);
        }
 
        // callType is a primitive int and is always bound, with no null check.
        stmt.bindLong(3, entity.getCallType());
        String callStartTime = entity.getCallStartTime();
        if (callStartTime != null) {
            stmt.bindString(4, callStartTime);
        }
 
        String callOverTime = entity.getCallOverTime();
        if (callOverTime != null) {
            stmt.bindString(5, callOverTime);
        }
 
        // true is stored as 1 and false as 0, e.g. unlockSuccess=true binds 1L.
        stmt.bindLong(6, entity.getUnlockSuccess() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CallMessageModel entity) {
        // Same binding as the DatabaseStatement overload but for Android's SQLiteStatement, so
        // keep both overloads in step when columns change.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String callNum = entity.getCallNum();
        if (callNum != null) {
            stmt.bindString(2, callNum);
        }
 
        stmt.bindLong(3, entity.getCallType());
        String callStartTime = entity.getCallStartTime();
        if (callStartTime != null) {
            stmt.bindString(4, callStartTime);
        }
 
        String callOverTime = entity.getCallOverTime();
        if (callOverTime != null) {
            stmt.bindString(5, callOverTime);
        }
 
        stmt.bindLong(6, entity.getUnlockSuccess() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index in the cursor row where this table's columns begin, and _id is its
        // first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CallMessageModel readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order id, callNum, callType, callStartTime,
        // callOverTime, unlockSuccess. callType and unlockSuccess are read without isNull checks
        // because the DDL declares them NOT NULL. Any nonzero stored value reads back as true.
        CallMessageModel entity = new CallMessageModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // callNum
            cursor.getInt(offset + 2), // callType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // callStartTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // callOverTime
            cursor.getShort(offset + 5) != 0 // unlockSuccess
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CallMessageModel entity, int offset) {
        // Refills an existing instance in place instead of creating a new one, using the same
        // column offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCallNum(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCallType(cursor.getInt(offset + 2));
        entity.setCallStartTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCallOverTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUnlockSuccess(cursor.getShort(offset + 5) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CallMessageModel entity, long rowId) {
        // rowId is the rowid the insert produced. Since _id is that rowid it equals the stored
        // key, and writing it back lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CallMessageModel entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CallMessageModel entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO's update path accept these entities, which it matches by
        // key.
        return true;
    }
    
}
