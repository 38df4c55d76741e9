/*
 * Holds the current activity, group search result, meeting and meeting search result in static
 * fields, so one screen can set an object and another can read it without passing it along. The
 * slots are shared by the whole process and keep their value until the next set call.
 */
package com.ralrevel.xlx.ui.wkactivity.util;

import com.ralrevel.xlx.model.SearchGroup;
import com.ralrevel.xlx.model.SearchMeeting;
import com.ralrevel.xlx.model.WKActivity;
import com.yuntongxun.ecsdk.meeting.ECMeeting;

/**
 * 该类只用于内部使用，将当前的活动、会议等对象缓存起来，方便界面类访问
 */
public class ActivityIntro {
    private static ECMeeting meeting;
    private static WKActivity WKActivity;
    private static SearchGroup searchGroup;
    private static SearchMeeting searchMeeting;

    public static WKActivity  getWKActivity(){
        return WKActivity;
    }

    /**
     * After each setter returns, the slot holds exactly its argument, so passing null clears it.
     */
    public static void setWKActivity(WKActivity activity){
        if(activity != null){
            WKActivity = null;
        }
        WKActivity = activity;
    }

    public static SearchGroup getSearchGroup(){
        return searchGroup;
    }

    public static void setSearchGroup(SearchGroup searchGroup){
        if(searchGroup != null){
            ActivityIntro.searchGroup = null;
        }
        ActivityIntro.searchGroup = searchGroup;
    }

    public static ECMeeting getMeeting() {
        return meeting;
    }

    public static void setMeeting(ECMeeting meeting){
        if(meeting != null){
            ActivityIntro.meeting = null;
        }
        ActivityIntro.meeting = meeting;
    }

    public static SearchMeeting getSearchMeeting() {
        return searchMeeting;
    }

    public static void setSearchMeeting(SearchMeeting searchMeeting){
        if(searchMeeting != null){
            ActivityIntro.searchMeeting = null;
        }
        ActivityIntro.searchMeeting = searchMeeting;
    }
}
