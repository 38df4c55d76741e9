package com.ralrevel.xlx.model;

/**
 * What RegisterDialogFragment collects for a user type other than the first.
 */
public class RegisterType {

    private String level;
    private String number;
    private String time;
    private String state;

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setState(String state) {
        this.state = state;
    }
}
