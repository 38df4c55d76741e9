/*
 * Serializable record of one question: the ActivityId it belongs to, its text, creation time as a
 * string, its id, the asker's user id, badge and nickname, and the list of answers. Answer is
 * Serializable as well, so a Question serializes with its answers whenever the list implementation
 * itself is serializable. The fields are private and reached only through plain getters and
 * setters.
 */
package com.ralrevel.xlx.model;

import java.io.Serializable;
import java.util.List;

public class Question implements Serializable {

    private long ActivityId;
    private String Content;
    private String CreateDt;
    private long Id;
    private String UserId;
    private String Wxbadge;
    private String WxnickName;
    /**
     * May be null until set; the getter returns this same list, so changes made through it affect
     * this Question.
     */
    private List<Answer> AnswerList;

    public long getActivityId() {
        return ActivityId;
    }

    public void setActivityId(long ActivityId) {
        this.ActivityId = ActivityId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getCreateDt() {
        return CreateDt;
    }

    public void setCreateDt(String CreateDt) {
        this.CreateDt = CreateDt;
    }

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getWxbadge() {
        return Wxbadge;
    }

    public void setWxbadge(String Wxbadge) {
        this.Wxbadge = Wxbadge;
    }

    public String getWxnickName() {
        return WxnickName;
    }

    public void setWxnickName(String WxnickName) {
        this.WxnickName = WxnickName;
    }

    public List<Answer> getAnswerList() {
        return AnswerList;
    }

    public void setAnswerList(List<Answer> AnswerList) {
        this.AnswerList = AnswerList;
    }

}
