/*
 * Stand-in for the older VoIP core SDK API's LinphoneCore (the SDK is not served here): the older
 * screens' view of the same core state that the current API's Core keeps (its calls, call logs,
 * chat rooms and accounts), so both APIs see one state. No audio or video flows.
 */
package org.linphone.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LinphoneCore {
    public enum RegistrationState {
        RegistrationNone, RegistrationProgress, RegistrationOk, RegistrationCleared, RegistrationFailed
    }

    final Core core;
    private final List<LinphoneCoreListenerBase> listeners = new CopyOnWriteArrayList<>();
    private final Map<Call, LinphoneCall> calls = new IdentityHashMap<>();
    private final Map<ChatRoom, LinphoneChatRoom> chatRooms = new IdentityHashMap<>();
    private int videoDevice;
    private Object videoWindow;
    private Object previewWindow;

    /** The older API over the given core. */
    public LinphoneCore(Core core) {
        this.core = core;
    }

    LinphoneCall wrap(Call call) {
        if (call == null) return null;
        synchronized (calls) {
            LinphoneCall wrapper = calls.get(call);
            if (wrapper == null) calls.put(call, wrapper = new LinphoneCall(this, call));
            return wrapper;
        }
    }

    LinphoneChatRoom wrap(ChatRoom room) {
        synchronized (chatRooms) {
            LinphoneChatRoom wrapper = chatRooms.get(room);
            if (wrapper == null) chatRooms.put(room, wrapper = new LinphoneChatRoom(this, room));
            return wrapper;
        }
    }

    public void addListener(LinphoneCoreListenerBase listener) {
        listeners.add(listener);
    }

    public void removeListener(LinphoneCoreListenerBase listener) {
        listeners.remove(listener);
    }

    /** A proxy config of no account, to work out phone numbers. */
    public LinphoneProxyConfig createProxyConfig() {
        return new LinphoneProxyConfig(null);
    }

    public LinphoneProxyConfig getDefaultProxyConfig() {
        Account account = core.getDefaultAccount();
        return account == null ? null : new LinphoneProxyConfig(account);
    }

    /** The default account's proxy config, the only one the stand-in lists. */
    public LinphoneProxyConfig[] getProxyConfigList() {
        LinphoneProxyConfig config = getDefaultProxyConfig();
        return config == null ? new LinphoneProxyConfig[0] : new LinphoneProxyConfig[] {config};
    }

    /** The stand-in's network is this machine's: always reachable. */
    public boolean isNetworkReachable() {
        return true;
    }

    public LinphoneAddress interpretUrl(String destination) {
        Address address = core.interpretUrl(destination, true);
        return address == null ? null : new LinphoneAddress(address);
    }

    /** Calls the address; the stand-in's peer answers at once. */
    public LinphoneCall invite(LinphoneAddress to) {
        return wrap(core.newCall(Call.Dir.Outgoing, to.address));
    }

    public LinphoneCall[] getCalls() {
        List<LinphoneCall> list = new ArrayList<>();
        for (Call call : core.getCalls()) list.add(wrap(call));
        return list.toArray(new LinphoneCall[0]);
    }

    public int getCallsNb() {
        return core.getCalls().length;
    }

    /** The call whose media run, else null. */
    public LinphoneCall getCurrentCall() {
        for (Call call : core.getCalls()) {
            if (call.getState() == Call.State.StreamsRunning) return wrap(call);
        }
        return null;
    }

    public void terminateCall(LinphoneCall call) {
        if (call != null) call.call.terminate();
    }

    public LinphoneCallParams createCallParams(LinphoneCall call) {
        LinphoneCallParams params = new LinphoneCallParams();
        if (call != null) params.videoEnabled = call.call.getCurrentParams().isVideoEnabled();
        return params;
    }

    /** Answers the ringing call; false when it rings no more. */
    public boolean acceptCallWithParams(LinphoneCall call, LinphoneCallParams params) {
        if (call == null || call.call.getState() != Call.State.IncomingReceived) return false;
        call.params = params;
        call.call.connectedAt = System.currentTimeMillis();
        call.call.state = Call.State.StreamsRunning;
        return true;
    }

    /** Blind transfer: the current call ends and the target is called in its place. */
    public void transferCall(LinphoneCall call, String referTo) {
        LinphoneAddress target = interpretUrl(referTo);
        if (call == null || target == null) return;
        terminateCall(call);
        invite(target);
    }

    /** The call logs, newest first. */
    public LinphoneCallLog[] getCallLogs() {
        List<LinphoneCallLog> list = new ArrayList<>();
        for (CallLog log : core.getCallLogs()) list.add(new LinphoneCallLog(this, log));
        return list.toArray(new LinphoneCallLog[0]);
    }

    public void removeCallLog(LinphoneCallLog log) {
        core.removeCallLog(log.log);
    }

    public void clearCallLogs() {
        core.clearCallLogs();
    }

    /** The chat room with the peer the text names, made when there is none. */
    public LinphoneChatRoom getOrCreateChatRoom(String to) {
        LinphoneAddress address = interpretUrl(to);
        return address == null ? null : wrap(core.getChatRoom(address.address));
    }

    public LinphoneChatRoom[] getChatRooms() {
        List<LinphoneChatRoom> list = new ArrayList<>();
        for (ChatRoom room : core.getChatRooms()) list.add(wrap(room));
        return list.toArray(new LinphoneChatRoom[0]);
    }

    public int getVideoDevice() {
        return videoDevice;
    }

    public void setVideoDevice(int id) {
        videoDevice = id;
    }

    /** Where the stand-in would draw the remote video; it draws none. */
    public void setVideoWindow(Object window) {
        videoWindow = window;
    }

    /** Where the stand-in would draw the camera preview; it draws none. */
    public void setPreviewWindow(Object window) {
        previewWindow = window;
    }

    void fireCallState(LinphoneCall call, LinphoneCall.State state, String message) {
        for (LinphoneCoreListenerBase listener : listeners) listener.callState(this, call, state, message);
    }
}
