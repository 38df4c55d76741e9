/*
 * Mutable record of one activity: its type, status and deletion flags as ints, creation and start
 * times as strings, creator and lecturer ids, an enrollment count, a price, group and meeting
 * codes, a title and summary, a category code, and the badge and nickname of a user. All fields
 * but one are private, with getters and setters that store and return values unchanged. The public
 * transient meeting field carries an SDK meeting object beside this data.
 */
package com.ralrevel.xlx.model;

import com.yuntongxun.ecsdk.meeting.ECMeeting;

public class WKActivity {
	private int ActivityType;
	/**
	 * Kept as an int, like IsDeleted and Status; this class gives no meaning to any of their
	 * values.
	 */
	private int AutoDismissed;
	private String CreateDt;
	private String CreatorId;
	private int EnrollCount;
	private String GroupCode;
	private String Id;
	private int IsDeleted;
	private String LecturerId;
	private String MeetingCode;
	/**
	 * An int, so the price is held as a whole number.
	 */
	private int Price;
	private String StartDt;
	private int Status;
	private String Summary;
	private String Title;
	/**
	 * Lower-case name, unlike the other fields; its getter and setter keep the same spelling.
	 */
	private String categorycode;
	/**
	 * The only public field and the only transient one; it has no getter or setter, so callers
	 * assign it directly, and this class never ties it to MeetingCode.
	 */
	public transient ECMeeting meeting;
	private String Wxbadge;
	private String WxnickName;
	public String getWxbadge() {
		return Wxbadge;
	}
	public void setWxbadge(String wxbadge) {
		Wxbadge = wxbadge;
	}
	public String getWxnickName() {
		return WxnickName;
	}
	public void setWxnickName(String wxnickName) {
		WxnickName = wxnickName;
	}
	public int getActivityType() {
		return ActivityType;
	}
	public void setActivityType(int activityType) {
		ActivityType = activityType;
	}
	public int getAutoDismissed() {
		return AutoDismissed;
	}
	public void setAutoDismissed(int autoDismissed) {
		AutoDismissed = autoDismissed;
	}
	public String getCreateDt() {
		return CreateDt;
	}
	public void setCreateDt(String createDt) {
		CreateDt = createDt;
	}
	public String getCreatorId() {
		return CreatorId;
	}
	public void setCreatorId(String creatorId) {
		CreatorId = creatorId;
	}
	public int getEnrollCount() {
		return EnrollCount;
	}
	public void setEnrollCount(int enrollCount) {
		EnrollCount = enrollCount;
	}
	public String getGroupCode() {
		return GroupCode;
	}
	public void setGroupCode(String groupCode) {
		GroupCode = groupCode;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public int getIsDeleted() {
		return IsDeleted;
	}
	public void setIsDeleted(int isDeleted) {
		IsDeleted = isDeleted;
	}
	public String getLecturerId() {
		return LecturerId;
	}
	public void setLecturerId(String lecturerId) {
		LecturerId = lecturerId;
	}
	public String getMeetingCode() {
		return MeetingCode;
	}
	public void setMeetingCode(String meetingCode) {
		MeetingCode = meetingCode;
	}
	public int getPrice() {
		return Price;
	}
	public void setPrice(int price) {
		Price = price;
	}
	public String getStartDt() {
		return StartDt;
	}
	public void setStartDt(String startDt) {
		StartDt = startDt;
	}
	public int getStatus() {
		return Status;
	}
	public void setStatus(int status) {
		Status = status;
	}
	public String getSummary() {
		return Summary;
	}
	public void setSummary(String summary) {
		Summary = summary;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getCategorycode() {
		return categorycode;
	}
	public void setCategorycode(String categorycode) {
		this.categorycode = categorycode;
	}
	 
}
