/*
 * Contract for posting runnables to a command Handler and destroying it.
 */
package com.ralrevel.xlx.common;

import android.os.Handler;

public interface CallCommandHandler {
    void postCommand(Runnable runnable);

    Handler getCommandHandler();

    void destroy();
}
