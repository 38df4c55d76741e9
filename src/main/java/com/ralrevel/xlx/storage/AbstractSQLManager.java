/*
 * Opens the app's single SQLite database on first use and creates its three tables there.
 * Subclasses call getDatabase() from their static methods. The first call builds the helper on
 * CCPAppManager's context, and every later call reuses that same helper. Contacts and groups are
 * keyed by one id column each, and group_members by the pair of group and account.
 */
package com.ralrevel.xlx.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralrevel.xlx.common.CCPAppManager;

/**
 * The app's one SQLite database; its schema is made here. Each *SqlManager works on its table.
 */
public abstract class AbstractSQLManager {

    static final String DATABASE_NAME = "xlx.db";
    static final int VERSION = 1;

    static final String TABLE_CONTACTS = "contacts";
    static final String TABLE_GROUPS = "groups";
    static final String TABLE_GROUP_MEMBERS = "group_members";

    /**
     * Shared by every manager; stays null until the first getDatabase() call.
     */
    private static DatabaseHelper sHelper;

    /**
     * Synchronized so that two threads making the first call cannot each build a helper.
     * getWritableDatabase runs onCreate when the file does not exist yet.
     */
    static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            sHelper = new DatabaseHelper(CCPAppManager.getContext());
        }
        return sHelper.getWritableDatabase();
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The single-column primary keys are what let the managers' CONFLICT_REPLACE inserts
            // overwrite a stored row instead of adding a second one.
            db.execSQL("CREATE TABLE " + TABLE_CONTACTS + " (contact_id TEXT PRIMARY KEY, nickname TEXT, mobile TEXT)");
            db.execSQL("CREATE TABLE " + TABLE_GROUPS + " (group_id TEXT PRIMARY KEY, name TEXT, owner TEXT,"
                    + " declare TEXT, type INTEGER, permission INTEGER, count INTEGER, date_created TEXT,"
                    + " is_join INTEGER, is_top INTEGER, is_notice INTEGER)");
            // The composite key lets one account sit in many groups, but only once in each.
            db.execSQL("CREATE TABLE " + TABLE_GROUP_MEMBERS + " (group_id TEXT, voip_account TEXT, display_name TEXT,"
                    + " role INTEGER, PRIMARY KEY (group_id, voip_account))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
