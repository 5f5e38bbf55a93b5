/*
 * Maps LocalConfigModel objects to rows of a three-column SQLite table for greenDAO's AbstractDao.
 * The ordinal of each Properties entry, the column order in createTable, the 1-based bind index in
 * bindValues and the cursor position offset + ordinal in the readers must all agree. Null fields
 * are written as SQL NULL and read back as null. When a row is inserted, updateKeyAfterInsert
 * writes the new row id back into the entity.
 */
package com.tc.sipintercom.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.tc.sipintercom.model.LocalConfigModel;

/** 
 * DAO for table "LOCAL_CONFIG_MODEL".
 * Written by hand in the form the greenDAO 3.3 generator gives its DAOs.
*/
public class LocalConfigModelDao extends AbstractDao<LocalConfigModel, Long> {

    public static final String TABLENAME = "LOCAL_CONFIG_MODEL";

    /**
     * Properties of entity LocalConfigModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The "_id" column is declared INTEGER PRIMARY KEY, which SQLite treats as the rowid, so
         * an entity inserted with a null id gets a fresh row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MKey = new Property(1, String.class, "mKey", false, "M_KEY");
        public final static Property MValue = new Property(2, String.class, "mValue", false, "M_VALUE");
    }


    public LocalConfigModelDao(DaoConfig config) {
        super(config);
    }
    
    public LocalConfigModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing instead of failing when the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_CONFIG_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"M_KEY\" TEXT," + // 1: mKey
                "\"M_VALUE\" TEXT);"); // 2: mValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_CONFIG_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalConfigModel entity) {
        // This resets every parameter to NULL. A null field is then stored as NULL rather than a
        // value left bound by an earlier entity on the same statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // The bind index is the property ordinal plus 1, because SQLite parameters start at 1:
            // Id has ordinal 0 and binds at 1.
            stmt.bindLong(1, id);
        }
 
        String mKey = entity.getMKey();
        if (mKey != null) {
            stmt.bindString(2, mKey);
        }
 
        String mValue = entity.getMValue();
        if (mValue != null) {
            stmt.bindString(3, mValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalConfigModel entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mKey = entity.getMKey();
        if (mKey != null) {
            stmt.bindString(2, mKey);
        }
 
        String mValue = entity.getMValue();
        if (mValue != null) {
            stmt.bindString(3, mValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this table's columns begin in the cursor row. With offset 3, for
        // example, _id is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LocalConfigModel readEntity(Cursor cursor, int offset) {
        LocalConfigModel entity = new LocalConfigModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // mValue
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LocalConfigModel entity, int offset) {
        // This fills an existing instance in place, reading columns in the same order as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LocalConfigModel entity, long rowId) {
        // For an "_id" INTEGER PRIMARY KEY, rowId is the key itself. The first insert into an
        // empty table gives 1, so the entity now carries id 1 for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LocalConfigModel entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalConfigModel entity) {
        // This is true once the id is set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
