/*
 * Stand-in for the VoIP core SDK's Core (the SDK is not served here): it keeps its state in memory
 * and sends no audio or video.
 */
package org.linphone.core;

public class Core {
    private final Config config = new Config();
    private Account defaultAccount;
    private boolean started;
    private int missedCallsCount;
    private final java.util.List<ChatRoom> chatRooms = new java.util.ArrayList<>();

    public void start() {
        started = true;
    }

    public int getMissedCallsCount() {
        return missedCallsCount;
    }

    public ChatRoom[] getChatRooms() {
        return chatRooms.toArray(new ChatRoom[0]);
    }

    public Config getConfig() {
        return config;
    }

    public Account getDefaultAccount() {
        return defaultAccount;
    }

    public void removeAccount(Account account) {
        if (account == defaultAccount) {
            defaultAccount = null;
        }
    }
}
