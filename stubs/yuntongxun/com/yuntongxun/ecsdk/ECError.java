// Stand-in for the IM / voice-meeting cloud SDK, which no registry serves: a small in-process replacement written from this app's callers.
package com.yuntongxun.ecsdk;

/**
 * The result handed to every listener: errorCode is 200 on success, another code on failure.
 */
public class ECError {

    public int errorCode;

    ECError(int errorCode) {
        this.errorCode = errorCode;
    }
}
