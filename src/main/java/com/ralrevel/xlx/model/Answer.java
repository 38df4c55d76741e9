/*
 * Serializable record of one answer: its text, creation time as a string, its own id, the
 * QuestionId it answers, a reply id, the author's user id, badge and nickname, and a real name.
 * Question holds a list of these, so both classes need to stay Serializable for a Question to
 * serialize with its answers. Every field is private, with a plain getter and setter that store
 * and return values as given.
 */
package com.ralrevel.xlx.model;

import java.io.Serializable;

public class Answer implements Serializable {

    private String Content;
    private String CreateDt;
    private long Id;
    /**
     * Same long type as the Id of Question.
     */
    private long QuestionId;
    /**
     * Typed Object, like RealName, so the class puts no type on the value.
     */
    private Object ReplyId;
    private String UserId;
    private String Wxbadge;
    private String WxnickName;
    private Object RealName;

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

    public long getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(long QuestionId) {
        this.QuestionId = QuestionId;
    }

    public Object getReplyId() {
        return ReplyId;
    }

    public void setReplyId(Object ReplyId) {
        this.ReplyId = ReplyId;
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

    public Object getRealName() {
        return RealName;
    }

    public void setRealName(Object RealName) {
        this.RealName = RealName;
    }
}
