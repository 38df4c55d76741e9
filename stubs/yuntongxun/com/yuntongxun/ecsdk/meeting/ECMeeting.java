// Stand-in for the IM / voice-meeting cloud SDK, which no registry serves: a small in-process replacement written from this app's callers.
package com.yuntongxun.ecsdk.meeting;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A live meeting as listed by the service: its number and name, who created it, its keywords, how
 * many are in it (joined) out of how many it holds (square), and whether joining needs a password
 * (isValidate). The password itself stays with the service. Parcelable so it can travel in
 * intents.
 */
public class ECMeeting implements Parcelable {

    private String meetingNo;
    private String meetingName;
    private String creator;
    private String keywords;
    private int joined;
    private int square;
    private boolean validate;

    public ECMeeting() {
    }

    protected ECMeeting(Parcel in) {
        meetingNo = in.readString();
        meetingName = in.readString();
        creator = in.readString();
        keywords = in.readString();
        joined = in.readInt();
        square = in.readInt();
        validate = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(meetingNo);
        dest.writeString(meetingName);
        dest.writeString(creator);
        dest.writeString(keywords);
        dest.writeInt(joined);
        dest.writeInt(square);
        dest.writeInt(validate ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ECMeeting> CREATOR = new Creator<ECMeeting>() {
        @Override
        public ECMeeting createFromParcel(Parcel in) {
            return new ECMeeting(in);
        }

        @Override
        public ECMeeting[] newArray(int size) {
            return new ECMeeting[size];
        }
    };

    public String getMeetingNo() {
        return meetingNo;
    }

    public void setMeetingNo(String meetingNo) {
        this.meetingNo = meetingNo;
    }

    public String getMeetingName() {
        return meetingName;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public int getJoined() {
        return joined;
    }

    public void setJoined(int joined) {
        this.joined = joined;
    }

    /** How many members the meeting holds. */
    public int getSquare() {
        return square;
    }

    public void setSquare(int square) {
        this.square = square;
    }

    /** True when joining needs the meeting's password. */
    public boolean isValidate() {
        return validate;
    }

    public void setValidate(boolean validate) {
        this.validate = validate;
    }
}
