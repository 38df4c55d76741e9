// Stand-in for the IM / voice-meeting cloud SDK, which no registry serves: a small in-process replacement written from this app's callers.
package com.yuntongxun.ecsdk.im;

/**
 * A text message sent to a group: who sent it (getForm), the group (getTo), the text (getBody)
 * and when it was sent, in milliseconds since the epoch (getMsgTime).
 */
public class ECMessage {

    private final String form;
    private final String to;
    private final String body;
    private final long msgTime;

    public ECMessage(String form, String to, String body, long msgTime) {
        this.form = form;
        this.to = to;
        this.body = body;
        this.msgTime = msgTime;
    }

    public String getForm() {
        return form;
    }

    public String getTo() {
        return to;
    }

    public String getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
