package com.ralrevel.xlx.storage;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ralrevel.xlx.ui.contact.ECContacts;

/**
 * The contacts table: one row a contact id, replaced when it is stored again.
 */
public class ContactSqlManager extends AbstractSQLManager {

    public static long insertContact(ECContacts contact) {
        ContentValues values = new ContentValues();
        values.put("contact_id", contact.getContactid());
        values.put("nickname", contact.getNickname());
        values.put("mobile", contact.getMobile());
        return getDatabase().insertWithOnConflict(TABLE_CONTACTS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
