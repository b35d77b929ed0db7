package com.lenovo.vcs.weaver.enginesdk;

/**
 * Stand-in for the remote side of a call, and a relative who sends a message, on the test class path: drives the peer that the call
 * engine stand-in (stubs/native/callengine.c, library "callengine", already loaded) simulates.
 */
public final class EnginePeer {

    /** The user fromUserId calls the registered account; false without one, or while a call goes on. */
    public static native boolean call(String fromUserId, boolean video);

    /** The peer hangs up the current call with this end reason; false if it is already ending or ended. */
    public static boolean hangUp(VellaLixCallEndReason reason) {
        return hangUp(reason.swigValue());
    }

    private static native boolean hangUp(int reason);

    /**
     * The user fromUserId sends the registered account an instant message of this MIME type; false
     * without a registered account.
     */
    public static native boolean message(String fromUserId, String mimeType, String body);
}
