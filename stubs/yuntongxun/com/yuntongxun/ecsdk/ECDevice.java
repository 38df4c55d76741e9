// Stand-in for the IM / voice-meeting cloud SDK, which no registry serves: a small in-process replacement written from this app's callers.
package com.yuntongxun.ecsdk;

import android.content.Context;

/**
 * Entry point of the service: initial, then login, then the managers. Every listener hears back
 * later on the main thread.
 */
public class ECDevice {

    public enum ECConnectState {
        CONNECT_FAILED, CONNECTING, CONNECT_SUCCESS
    }

    public interface InitListener {
        void onInitialized();

        void onError(Exception exception);
    }

    public interface OnECDeviceConnectListener {
        /** CONNECTING (code 100), then CONNECT_SUCCESS (200) or CONNECT_FAILED (the failure's code). */
        void onConnectState(ECConnectState state, ECError error);

        /** The session was taken over by another login; it is no longer connected. */
        void onDisconnect(ECError error);
    }

    public interface OnSetPersonInfoListener {
        void onSetPersonInfoComplete(ECError error, int version);
    }

    // The service's state lives with the process. initial() with another Application than the
    // one the state was made for starts from empty state, as a new process would.
    private static ServiceState sState;

    private static final ECGroupManager GROUP_MANAGER = new ECGroupManager();
    private static final ECMeetingManager MEETING_MANAGER = new ECMeetingManager();
    private static final ECChatManager CHAT_MANAGER = new ECChatManager();

    static synchronized ServiceState state() {
        if (sState == null) {
            sState = new ServiceState(null);
        }
        return sState;
    }

    public static void initial(Context context, final InitListener listener) {
        if (context == null) {
            ServiceState.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new IllegalArgumentException("no context"));
                }
            });
            return;
        }
        Context app = context.getApplicationContext();
        synchronized (ECDevice.class) {
            if (sState == null || sState.appContext != app) {
                sState = new ServiceState(app);
            }
            sState.initialized = true;
        }
        ServiceState.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitialized();
            }
        });
    }

    public static boolean isInitialized() {
        return state().initialized;
    }

    /**
     * Logs params' account in; any account is accepted. It takes the session over: a different
     * listener that held it hears onDisconnect.
     */
    public static void login(ECInitParams params, final OnECDeviceConnectListener listener) {
        ServiceState s = state();
        synchronized (s) {
            if (!s.initialized) {
                reportConnect(listener, ECConnectState.CONNECT_FAILED, ServiceState.NOT_INITIALIZED);
                return;
            }
            if (params == null || !params.validate()) {
                reportConnect(listener, ECConnectState.CONNECT_FAILED, ServiceState.BAD_PARAMS);
                return;
            }
            reportConnect(listener, ECConnectState.CONNECTING, ServiceState.CONNECTING);
            final OnECDeviceConnectListener previous = s.sessionListener;
            if (previous != null && previous != listener) {
                ServiceState.post(new Runnable() {
                    @Override
                    public void run() {
                        previous.onDisconnect(new ECError(ServiceState.KICKED_OFF));
                    }
                });
            }
            s.account = params.getUserid();
            s.sessionListener = listener;
            reportConnect(listener, ECConnectState.CONNECT_SUCCESS, ServiceState.SUCCESS);
        }
    }

    private static void reportConnect(final OnECDeviceConnectListener listener,
            final ECConnectState state, final int code) {
        if (listener == null) {
            return;
        }
        ServiceState.post(new Runnable() {
            @Override
            public void run() {
                listener.onConnectState(state, new ECError(code));
            }
        });
    }

    /** Stores info for the logged-in account; version counts the account's updates. */
    public static void setPersonInfo(PersonInfo info, final OnSetPersonInfoListener listener) {
        ServiceState s = state();
        final int code;
        int version = 0;
        synchronized (s) {
            if (s.account == null) {
                code = ServiceState.NOT_LOGGED_IN;
            } else if (info == null) {
                code = ServiceState.BAD_PARAMS;
            } else {
                Integer last = s.personVersions.get(s.account);
                version = last == null ? 1 : last + 1;
                s.personVersions.put(s.account, version);
                s.persons.put(s.account, info.copy());
                code = ServiceState.SUCCESS;
            }
        }
        final int v = version;
        if (listener != null) {
            ServiceState.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSetPersonInfoComplete(new ECError(code), v);
                }
            });
        }
    }

    public static ECGroupManager getECGroupManager() {
        return GROUP_MANAGER;
    }

    public static ECMeetingManager getECMeetingManager() {
        return MEETING_MANAGER;
    }

    public static ECChatManager getECChatManager() {
        return CHAT_MANAGER;
    }
}
