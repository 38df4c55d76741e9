// Stand-in for the IM / voice-meeting cloud SDK, which no registry serves: a small in-process replacement written from this app's callers.
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.meeting.ECMeeting;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Voice meetings: create, list, join and exit. Every call needs a logged-in account (else code
 * 401). An account is in at most one meeting of a type at a time.
 */
public class ECMeetingManager {

    public enum ECMeetingType {
        MEETING_MULTI_VOICE
    }

    public interface OnCreateOrJoinMeetingListener {
        void onCreateOrJoinMeeting(ECError error, String meetingNo);
    }

    public interface OnListAllMeetingsListener {
        void onListAllMeetings(ECError error, List<ECMeeting> meetings);
    }

    /** What a new meeting is made of; built with ECCreateMeetingParams.Builder. */
    public static class ECCreateMeetingParams {

        /** What members hear: background music only, tones with music, or nothing. */
        public enum ToneMode {
            MUSIC_ONLY, TONE_AND_MUSIC, SILENT
        }

        final String meetingName;
        final String meetingPwd;
        final boolean autoClose;
        final boolean autoJoin;
        final boolean autoDelete;
        final ToneMode toneMode;

        private ECCreateMeetingParams(Builder b) {
            meetingName = b.meetingName;
            meetingPwd = b.meetingPwd;
            autoClose = b.autoClose;
            autoJoin = b.autoJoin;
            autoDelete = b.autoDelete;
            toneMode = b.toneMode;
        }

        public static class Builder {
            private String meetingName;
            private String meetingPwd;
            private boolean autoClose;
            private boolean autoJoin;
            private boolean autoDelete;
            private ToneMode toneMode = ToneMode.TONE_AND_MUSIC;

            public Builder setMeetingName(String meetingName) {
                this.meetingName = meetingName;
                return this;
            }

            /** An empty password lets anyone join. */
            public Builder setMeetingPwd(String meetingPwd) {
                this.meetingPwd = meetingPwd;
                return this;
            }

            /** The meeting ends when its last member leaves. */
            public Builder setIsAutoClose(boolean autoClose) {
                this.autoClose = autoClose;
                return this;
            }

            /** The creator is put in the meeting at once. */
            public Builder setIsAutoJoin(boolean autoJoin) {
                this.autoJoin = autoJoin;
                return this;
            }

            public Builder setVoiceMod(ToneMode toneMode) {
                this.toneMode = toneMode;
                return this;
            }

            /** The meeting is deleted when its last member leaves. */
            public Builder setIsAutoDelete(boolean autoDelete) {
                this.autoDelete = autoDelete;
                return this;
            }

            public ECCreateMeetingParams create() {
                return new ECCreateMeetingParams(this);
            }
        }
    }

    ECMeetingManager() {
    }

    /** Creates a meeting owned by the logged-in account and hands back its new number. */
    public void createMultiMeetingByType(ECCreateMeetingParams params, ECMeetingType type,
            OnCreateOrJoinMeetingListener listener) {
        ServiceState s = ECDevice.state();
        int code;
        String meetingNo = null;
        synchronized (s) {
            if (s.account == null) {
                code = ServiceState.NOT_LOGGED_IN;
            } else if (params == null || type == null || params.meetingName == null
                    || params.meetingName.trim().length() == 0) {
                code = ServiceState.BAD_PARAMS;
            } else {
                ECMeeting meeting = new ECMeeting();
                meetingNo = s.nextMeetingNo();
                meeting.setMeetingNo(meetingNo);
                meeting.setMeetingName(params.meetingName);
                meeting.setCreator(s.account);
                meeting.setKeywords("");
                meeting.setSquare(ServiceState.DEFAULT_SQUARE);
                ServiceState.MeetingRecord r = new ServiceState.MeetingRecord(meeting, type, params);
                s.meetings.put(meetingNo, r);
                if (params.autoJoin) {
                    leave(s, type);
                    r.members.add(s.account);
                }
                code = ServiceState.SUCCESS;
            }
        }
        reply(listener, code, meetingNo);
    }

    /** The live meetings of the type; empty keywords list them all, others must equal theirs. */
    public void listAllMultiMeetingsByType(String keywords, ECMeetingType type,
            final OnListAllMeetingsListener listener) {
        ServiceState s = ECDevice.state();
        final List<ECMeeting> list = new ArrayList<ECMeeting>();
        final int code;
        synchronized (s) {
            if (s.account == null) {
                code = ServiceState.NOT_LOGGED_IN;
            } else {
                for (ServiceState.MeetingRecord r : s.meetings.values()) {
                    if (r.type == type && (keywords == null || keywords.length() == 0
                            || keywords.equals(r.meeting.getKeywords()))) {
                        list.add(ServiceState.snapshot(r));
                    }
                }
                code = ServiceState.SUCCESS;
            }
        }
        if (listener != null) {
            ServiceState.post(new Runnable() {
                @Override
                public void run() {
                    listener.onListAllMeetings(new ECError(code), list);
                }
            });
        }
    }

    /**
     * Puts the logged-in account in the meeting, out of any other meeting of the type. Unknown
     * meeting: 404; wrong password: 403; full: 406; already in it: 200.
     */
    public void joinMeetingByType(String meetingNo, ECMeetingType type, String password,
            OnCreateOrJoinMeetingListener listener) {
        ServiceState s = ECDevice.state();
        int code;
        synchronized (s) {
            ServiceState.MeetingRecord r = meetingNo == null ? null : s.meetings.get(meetingNo);
            if (s.account == null) {
                code = ServiceState.NOT_LOGGED_IN;
            } else if (r == null || r.type != type) {
                code = ServiceState.NOT_FOUND;
            } else if (r.members.contains(s.account)) {
                code = ServiceState.SUCCESS;
            } else if (r.needsPassword() && !r.password.equals(password)) {
                code = ServiceState.WRONG_PASSWORD;
            } else if (r.members.size() >= r.meeting.getSquare()) {
                code = ServiceState.MEETING_FULL;
            } else {
                leave(s, type);
                r.members.add(s.account);
                code = ServiceState.SUCCESS;
            }
        }
        reply(listener, code, meetingNo);
    }

    /** Takes the logged-in account out of the meeting of the type it is in. */
    public void exitMeeting(ECMeetingType type) {
        ServiceState s = ECDevice.state();
        synchronized (s) {
            if (s.account != null) {
                leave(s, type);
            }
        }
    }

    /** An auto-close or auto-delete meeting that is left empty is gone. */
    private static void leave(ServiceState s, ECMeetingType type) {
        Iterator<ServiceState.MeetingRecord> it = s.meetings.values().iterator();
        while (it.hasNext()) {
            ServiceState.MeetingRecord r = it.next();
            if (r.type == type && r.members.remove(s.account)
                    && r.members.isEmpty() && (r.autoClose || r.autoDelete)) {
                it.remove();
            }
        }
    }

    private static void reply(final OnCreateOrJoinMeetingListener listener, final int code,
            final String meetingNo) {
        if (listener == null) {
            return;
        }
        ServiceState.post(new Runnable() {
            @Override
            public void run() {
                listener.onCreateOrJoinMeeting(new ECError(code), meetingNo);
            }
        });
    }
}
