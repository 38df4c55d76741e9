// Stand-in for the IM / voice-meeting cloud SDK, which no registry serves: a small in-process replacement written from this app's callers.
package com.yuntongxun.ecsdk;

/**
 * An account's profile as the service keeps it: nickname, signature and sex.
 */
public class PersonInfo {

    public enum Sex {
        MALE, FEMALE
    }

    private String nickName;
    private String sign;
    private Sex sex;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public Sex getSex() {
        return sex;
    }

    public void setSex(Sex sex) {
        this.sex = sex;
    }

    PersonInfo copy() {
        PersonInfo info = new PersonInfo();
        info.nickName = nickName;
        info.sign = sign;
        info.sex = sex;
        return info;
    }
}
