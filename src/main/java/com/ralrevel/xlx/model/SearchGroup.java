package com.ralrevel.xlx.model;

import com.yuntongxun.ecsdk.im.ECGroup;

/**
 * An IM group as the lists show it: the group, whether the user is in it, and, when the group
 * belongs to an activity, that activity's fields (id is the activity's id, not the group's).
 * It stays in memory (lists, ActivityIntro) and is never put into an intent, so the extra fields
 * are not written to a parcel.
 */
public class SearchGroup extends ECGroup {

	private String id;
	private boolean isJoin;
	private int activityType;
	private String creatorId;
	private String createDt;
	private int enrollCount;
	private String meetingCode;
	private int status;
	private String lecturerId;
	private int price;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isJoin() {
		return isJoin;
	}

	public void setIsJoin(boolean isJoin) {
		this.isJoin = isJoin;
	}

	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

	public void setCreateDt(String createDt) {
		this.createDt = createDt;
	}

	public void setEnrollCount(int enrollCount) {
		this.enrollCount = enrollCount;
	}

	public void setMeetingCode(String meetingCode) {
		this.meetingCode = meetingCode;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setLecturerId(String lecturerId) {
		this.lecturerId = lecturerId;
	}

	public void setPrice(int price) {
		this.price = price;
	}
}
