/*
 * Maps PasswordModel objects to rows of a five-column SQLite table for greenDAO's AbstractDao,
 * using userId as the "_id" primary key, so each userId has at most one row. The nullable fields
 * userId, password and contactsNum are bound only when non-null. The primitive fields createTime
 * and inUse are always bound, which keeps their NOT NULL columns satisfied. inUse is stored as the
 * integer 1 or 0 and read back as nonzero meaning true.
 */
package com.tc.sipintercom.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.tc.sipintercom.model.PasswordModel;

/** 
 * DAO for table "PASSWORD_MODEL".
 * Written by hand in the form the greenDAO 3.3 generator gives its DAOs.
*/
public class PasswordModelDao extends AbstractDao<PasswordModel, Long> {

    public static final String TABLENAME = "PASSWORD_MODEL";

    /**
     * Properties of entity PasswordModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Because userId is the primary key, inserting a second row with the same userId breaks
         * the primary key constraint.
         */
        public final static Property UserId = new Property(0, Long.class, "userId", true, "_id");
        public final static Property Password = new Property(1, String.class, "password", false, "PASSWORD");
        public final static Property ContactsNum = new Property(2, String.class, "contactsNum", false, "CONTACTS_NUM");
        /**
         * This is a primitive long, so it has no null case and maps to the NOT NULL CREATE_TIME
         * column.
         */
        public final static Property CreateTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
        /**
         * A boolean has no SQLite type, so it is kept in an INTEGER column as 1 or 0.
         */
        public final static Property InUse = new Property(4, boolean.class, "inUse", false, "IN_USE");
    }


    public PasswordModelDao(DaoConfig config) {
        super(config);
    }
    
    public PasswordModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing instead of failing when the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PASSWORD_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: userId
                "\"PASSWORD\" TEXT," + // 1: password
                "\"CONTACTS_NUM\" TEXT," + // 2: contactsNum
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 3: createTime
                "\"IN_USE\" INTEGER NOT NULL );"); // 4: inUse
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PASSWORD_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PasswordModel entity) {
        // This resets every parameter to NULL, so a null password or contactsNum is not left
        // holding an earlier entity's value.
        stmt.clearBindings();
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(2, password);
        }
 
        String contactsNum = entity.getContactsNum();
        if (contactsNum != null) {
            stmt.bindString(3, contactsNum);
        }
 
        // These are bound without a null check because the getters return primitives.
        stmt.bindLong(4, entity.getCreateTime());
        // true is written as 1 and false as 0, which is the form the readers expect.
        stmt.bindLong(5, entity.getInUse() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PasswordModel entity) {
        stmt.clearBindings();
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(2, password);
        }
 
        String contactsNum = entity.getContactsNum();
        if (contactsNum != null) {
            stmt.bindString(3, contactsNum);
        }
 
        stmt.bindLong(4, entity.getCreateTime());
        stmt.bindLong(5, entity.getInUse() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from column offset + 0, the position of "_id" in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PasswordModel readEntity(Cursor cursor, int offset) {
        // Columns 3 and 4 are read without an isNull check because they are NOT NULL. Any nonzero
        // IN_USE value gives true, so 1 gives true and 0 gives false.
        PasswordModel entity = new PasswordModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // password
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // contactsNum
            cursor.getLong(offset + 3), // createTime
            cursor.getShort(offset + 4) != 0 // inUse
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PasswordModel entity, int offset) {
        // This fills an existing instance in place, reading columns in the same order as the
        // constructor call above.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPassword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContactsNum(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.getLong(offset + 3));
        entity.setInUse(cursor.getShort(offset + 4) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PasswordModel entity, long rowId) {
        // Since "_id" is the rowid, an entity inserted with userId 7 gets rowId 7 back. One
        // inserted with a null userId receives the row id SQLite chose.
        entity.setUserId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PasswordModel entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PasswordModel entity) {
        // This is true once userId is set, either by the caller or by updateKeyAfterInsert.
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
