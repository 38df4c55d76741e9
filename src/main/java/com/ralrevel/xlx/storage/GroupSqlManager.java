package com.ralrevel.xlx.storage;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.yuntongxun.ecsdk.im.ECGroup;

/**
 * The groups table: one row a group id, replaced when the group is stored again.
 */
public class GroupSqlManager extends AbstractSQLManager {

    /**
     * Stores the group with the user's own flags: joined, pinned to the top, and message
     * notification on.
     */
    public static long insertGroup(ECGroup group, boolean isJoin, boolean isTop, boolean isNotice) {
        if (group == null || group.getGroupId() == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("group_id", group.getGroupId());
        values.put("name", group.getName());
        values.put("owner", group.getOwner());
        values.put("declare", group.getDeclare());
        values.put("type", group.getGroupType());
        values.put("permission", group.getPermission() == null ? -1 : group.getPermission().ordinal());
        values.put("count", group.getCount());
        values.put("date_created", group.getDateCreated());
        values.put("is_join", isJoin ? 1 : 0);
        values.put("is_top", isTop ? 1 : 0);
        values.put("is_notice", isNotice ? 1 : 0);
        return getDatabase().insertWithOnConflict(TABLE_GROUPS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
