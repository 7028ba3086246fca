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

    /** The older API over the given core; its listeners hear of the core's calls. */
    public LinphoneCore(Core core) {
        this.core = core;
        core.addListener(new CoreListenerStub() {
            @Override
            public void onCallStateChanged(Core core, Call call, Call.State state, String message) {
                LinphoneCall wrapper = wrap(call);
                for (LinphoneCoreListenerBase listener : listeners) {
                    listener.callState(LinphoneCore.this, wrapper, LinphoneCall.State.of(state), message);
                }
            }
        });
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
        return wrap(core.inviteAddress(to.address));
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
}
