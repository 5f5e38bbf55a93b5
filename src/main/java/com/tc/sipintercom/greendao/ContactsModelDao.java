/*
 * Maps ContactsModel objects to rows of the CONTACTS_MODEL table for greenDAO's AbstractDao.
 * createTable and dropTable give DaoMaster the DDL, bindValues writes name, num, port and host
 * into statement parameters 2 to 5 after the id at 1, and readEntity reads the same columns back
 * from the cursor in that order. Every field is a nullable object, so each one is null-checked on
 * write and isNull-checked on read. After an insert, updateKeyAfterInsert stores the new rowid as
 * the entity id.
 */
package com.tc.sipintercom.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.tc.sipintercom.model.ContactsModel;

/** 
 * DAO for table "CONTACTS_MODEL".
 * Written by hand in the form the greenDAO 3.3 generator gives its DAOs.
*/
public class ContactsModelDao extends AbstractDao<ContactsModel, Long> {

    /**
     * The same name appears as a literal in the create and drop statements.
     */
    public static final String TABLENAME = "CONTACTS_MODEL";

    /**
     * Properties of entity ContactsModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key, stored in the _id column at ordinal 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Num = new Property(2, String.class, "num", false, "NUM");
        /**
         * The port is kept as a String and stored in a TEXT column, not as a number.
         */
        public final static Property Port = new Property(3, String.class, "port", false, "PORT");
        public final static Property Host = new Property(4, String.class, "host", false, "HOST");
    }


    public ContactsModelDao(DaoConfig config) {
        super(config);
    }
    
    public ContactsModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids above any it has ever used for this table, so
        // the id of a deleted contact is not given to a new one. No column is NOT NULL, so a row
        // may hold only an id.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACTS_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"NUM\" TEXT," + // 2: num
                "\"PORT\" TEXT," + // 3: port
                "\"HOST\" TEXT);"); // 4: host
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is true; without it a missing table makes the
        // statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACTS_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactsModel entity) {
        // Every value here is optional and skipped when null, so clearing first is what makes
        // those parameters NULL instead of whatever the statement held before.
        stmt.clearBindings();
        Long id = entity.getId();
        // With no id bound, the insert takes the next AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String num = entity.getNum();
        if (num != null) {
            stmt.bindString(3, num);
        }
 
        String port = entity.getPort();
        if (port != null) {
            stmt.bindString(4, port);
        }
 
        // Parameter 5 is the last column; a null host leaves it NULL.
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(5, host);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactsModel entity) {
        // The SQLiteStatement twin of the method above; both must stay identical in index order.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String num = entity.getNum();
        if (num != null) {
            stmt.bindString(3, num);
        }
 
        String port = entity.getPort();
        if (port != null) {
            stmt.bindString(4, port);
        }
 
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(5, host);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset + 0; NULL maps to a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ContactsModel readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order id, name, num, port, host, each turned to null
        // when its column is NULL.
        ContactsModel entity = new ContactsModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // num
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // port
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // host
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ContactsModel entity, int offset) {
        // Sets all five fields of an existing object, so none keeps an earlier value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNum(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPort(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHost(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ContactsModel entity, long rowId) {
        // rowId is the value AUTOINCREMENT chose, and it is written back so the same object can
        // later be updated or deleted.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ContactsModel entity) {
        // A null entity simply has no key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContactsModel entity) {
        // entity must be non-null, unlike in getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO's update methods write changed contacts back by id.
        return true;
    }
    
}
