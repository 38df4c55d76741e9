/*
 * Keeps each group's member list in group_members and turns it back into ECGroupMember objects.
 * insertGroupMembers rewrites every row of one group inside a single transaction.
 * getGroupMemberWithName reads that group's rows back, sorted by role and then by account. Both
 * methods go through AbstractSQLManager's shared database.
 */
package com.ralrevel.xlx.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.ArrayList;
import java.util.List;

/**
 * The group_members table: one row a member of a group.
 */
public class GroupMemberSqlManager extends AbstractSQLManager {

    /**
     * Replaces the stored members of the group with the given list, so members who left are gone.
     */
    public static void insertGroupMembers(String groupId, List<ECGroupMember> members) {
        // A null group id writes nothing and leaves all stored rows as they were.
        if (groupId == null) {
            return;
        }
        SQLiteDatabase db = getDatabase();
        // The delete and the inserts commit together. If an insert throws, endTransaction runs
        // without setTransactionSuccessful, the work rolls back, and the old members stay.
        db.beginTransaction();
        try {
            // The delete runs even when members is null or empty, so either of those leaves the
            // group with no stored members.
            db.delete(TABLE_GROUP_MEMBERS, "group_id = ?", new String[]{groupId});
            if (members != null) {
                for (ECGroupMember member : members) {
                    // Entries without an account are skipped, because voip_account is half of the
                    // row's key.
                    if (member == null || member.getVoipAccount() == null) {
                        continue;
                    }
                    ContentValues values = new ContentValues();
                    values.put("group_id", groupId);
                    values.put("voip_account", member.getVoipAccount());
                    values.put("display_name", member.getDisplayName());
                    values.put("role", member.getRole());
                    // If the list repeats an account, the later entry's display name and role
                    // replace the earlier one's.
                    db.insertWithOnConflict(TABLE_GROUP_MEMBERS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The stored members of the group with their display names, owner first; empty when none are
     * stored.
     */
    public static ArrayList<ECGroupMember> getGroupMemberWithName(String groupId) {
        ArrayList<ECGroupMember> members = new ArrayList<ECGroupMember>();
        if (groupId == null) {
            return members;
        }
        Cursor cursor = getDatabase().query(TABLE_GROUP_MEMBERS,
                new String[]{"voip_account", "display_name", "role"},
                "group_id = ?", new String[]{groupId}, null, null, "role, voip_account");
        try {
            while (cursor.moveToNext()) {
                ECGroupMember member = new ECGroupMember();
                member.setBelong(groupId);
                member.setVoipAccount(cursor.getString(0));
                member.setDisplayName(cursor.getString(1));
                // The cursor indexes follow the projection order: 0 is the account, 1 the name, 2
                // the role.
                member.setRole(cursor.getInt(2));
                members.add(member);
            }
        } finally {
            // Closed in finally, so the cursor is released even when building a member throws.
            cursor.close();
        }
        return members;
    }
}
