// Stand-in for the outside scanning SDK's analytics service: it counts the sessions started, those
// not yet submitted and the submissions made; nothing leaves the machine.
package com.extrareality;

public class StatsManager {
    private static String sAppName = null;
    private static int sSessionsStarted = 0;
    private static int sUnsubmittedSessions = 0;
    private static int sSubmissions = 0;

    public static void init(String appName) {
        sAppName = appName;
    }

    public static void appSessionStart() {
        sSessionsStarted++;
        sUnsubmittedSessions++;
    }

    public static void submitStats() {
        sUnsubmittedSessions = 0;
        sSubmissions++;
    }

    public static int getSessionsStarted() {
        return sSessionsStarted;
    }

    public static int getSubmissions() {
        return sSubmissions;
    }
}
