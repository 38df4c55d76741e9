/*
 * Adds an activityID string, with a plain getter and setter, to the SDK's ECMeeting.
 */
package com.ralrevel.xlx.model;

import com.yuntongxun.ecsdk.meeting.ECMeeting;

public class SearchMeeting extends ECMeeting {

	private String activityID;
	public String getActivityID() {
		return activityID;
	}
	public void setActivityID(String activityID) {
		this.activityID = activityID;
	}
}
