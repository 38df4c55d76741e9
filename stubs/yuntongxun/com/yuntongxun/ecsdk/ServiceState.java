// Stand-in for the IM / voice-meeting cloud SDK, which no registry serves: a small in-process replacement written from this app's callers.
package com.yuntongxun.ecsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;
import com.yuntongxun.ecsdk.im.ECMessage;
import com.yuntongxun.ecsdk.meeting.ECMeeting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Everything the service knows, kept in memory: the session, person infos, groups with their
 * members and messages, and meetings with their passwords and members. Reached through
 * ECDevice.state(); the managers lock it while they read or change it.
 */
final class ServiceState {

    static final int SUCCESS = 200;
    static final int CONNECTING = 100;
    static final int BAD_PARAMS = 400;
    static final int NOT_LOGGED_IN = 401;
    static final int WRONG_PASSWORD = 403;
    static final int NOT_FOUND = 404;
    static final int NOT_PERMITTED = 405;
    static final int MEETING_FULL = 406;
    static final int KICKED_OFF = 409;
    static final int NOT_INITIALIZED = 412;

    /** How many members a new meeting holds. */
    static final int DEFAULT_SQUARE = 30;

    final Context appContext;
    boolean initialized;

    /** The logged-in account and the listener of its session; null while nobody is logged in. */
    String account;
    ECDevice.OnECDeviceConnectListener sessionListener;

    final Map<String, PersonInfo> persons = new HashMap<String, PersonInfo>();
    final Map<String, Integer> personVersions = new HashMap<String, Integer>();
    final Map<String, GroupRecord> groups = new LinkedHashMap<String, GroupRecord>();
    final Map<String, MeetingRecord> meetings = new LinkedHashMap<String, MeetingRecord>();

    private int lastGroup = 10000000;
    private int lastMeeting = 30000000;

    ServiceState(Context appContext) {
        this.appContext = appContext;
    }

    static final class GroupRecord {
        final ECGroup group;
        final Map<String, ECGroupMember> members = new LinkedHashMap<String, ECGroupMember>();
        final List<ECMessage> messages = new ArrayList<ECMessage>();

        GroupRecord(ECGroup group) {
            this.group = group;
        }
    }

    static final class MeetingRecord {
        final ECMeeting meeting;
        final ECMeetingManager.ECMeetingType type;
        final String password;
        final boolean autoClose;
        final boolean autoDelete;
        final Set<String> members = new LinkedHashSet<String>();

        MeetingRecord(ECMeeting meeting, ECMeetingManager.ECMeetingType type,
                ECMeetingManager.ECCreateMeetingParams params) {
            this.meeting = meeting;
            this.type = type;
            this.password = params.meetingPwd;
            this.autoClose = params.autoClose;
            this.autoDelete = params.autoDelete;
        }

        boolean needsPassword() {
            return password != null && password.length() > 0;
        }
    }

    String nextGroupId() {
        return "g" + (++lastGroup);
    }

    String nextMeetingNo() {
        return String.valueOf(++lastMeeting);
    }

    /** The account's nickname when it set one, else the account itself. */
    String displayName(String account) {
        PersonInfo info = persons.get(account);
        if (info != null && info.getNickName() != null && info.getNickName().length() > 0) {
            return info.getNickName();
        }
        return account;
    }

    /** Listeners always hear back later, on the main thread. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static ECGroup copy(ECGroup g) {
        ECGroup c = new ECGroup();
        c.setGroupId(g.getGroupId());
        c.setName(g.getName());
        c.setOwner(g.getOwner());
        c.setDeclare(g.getDeclare());
        c.setDateCreated(g.getDateCreated());
        c.setGroupDomain(g.getGroupDomain());
        c.setProvince(g.getProvince());
        c.setCity(g.getCity());
        c.setCount(g.getCount());
        c.setGroupType(g.getGroupType());
        c.setScope(g.getScope());
        c.setPermission(g.getPermission());
        c.setAnonymity(g.isAnonymity());
        c.setIsDiscuss(g.isDiscuss());
        c.setIsNotice(g.isNotice());
        c.setIsDismiss(g.isDismiss());
        return c;
    }

    static ECGroupMember copy(ECGroupMember m) {
        ECGroupMember c = new ECGroupMember();
        c.setBelong(m.getBelong());
        c.setVoipAccount(m.getVoipAccount());
        c.setDisplayName(m.getDisplayName());
        c.setRole(m.getRole());
        return c;
    }

    /** What callers see of a meeting: its fields, with only the fact that it has a password. */
    static ECMeeting snapshot(MeetingRecord r) {
        ECMeeting m = new ECMeeting();
        m.setMeetingNo(r.meeting.getMeetingNo());
        m.setMeetingName(r.meeting.getMeetingName());
        m.setCreator(r.meeting.getCreator());
        m.setKeywords(r.meeting.getKeywords());
        m.setJoined(r.members.size());
        m.setSquare(r.meeting.getSquare());
        m.setValidate(r.needsPassword());
        return m;
    }
}
