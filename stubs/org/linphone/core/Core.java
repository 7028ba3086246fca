/*
 * Stand-in for the VoIP core SDK's Core (the SDK is not served here): it keeps its state in memory
 * and sends no audio or video.
 *
 * Accounts, credentials and NAT policies live in the Config, in sections "account_N",
 * "auth_info_N", "nat_policy" and "nat_policy_account_N"; the provisioning URI and the default
 * account's index in section "misc". On start the core reads them back; when a provisioning URI is
 * set it first fetches it over HTTP and reads the answer, in the config's own INI form, over the
 * config. An account whose params enable registration is registered (RegistrationState.Ok) when
 * its credentials are stored, else it fails. Listeners are called on the main thread, from
 * iterate().
 */
package org.linphone.core;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public class Core {
    private final Config config;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Queue<Runnable> pending = new ConcurrentLinkedQueue<>();
    private final List<CoreListenerStub> listeners = new CopyOnWriteArrayList<>();
    private final List<Account> accounts = new ArrayList<>();
    private final List<AuthInfo> authInfos = new ArrayList<>();
    private final List<Call> calls = new ArrayList<>();
    private final List<CallLog> callLogs = new ArrayList<>();
    private final List<ChatRoom> chatRooms = new ArrayList<>();
    private final List<ConferenceInfo> conferenceInfos = new ArrayList<>();
    private Account defaultAccount;
    private NatPolicy natPolicy;
    private String videoDevice;
    private Object nativeVideoWindowId;
    private Object nativePreviewWindowId;
    private boolean started;

    Core(Config config) {
        this.config = config;
        config.beforeSync = this::save;
    }

    public void start() {
        if (started) return;
        started = true;
        load();
        String uri = getProvisioningUri();
        if (uri == null) {
            for (Account account : accounts) register(account);
        } else {
            new Thread(() -> provision(uri), "remote-provisioning").start();
        }
    }

    public void stop() {
        for (Call call : getCalls()) call.terminate();
        for (Account account : accounts) unregister(account, "Core stopped");
        started = false;
        config.sync();
    }

    /** Delivers the events that are due to the listeners. */
    public void iterate() {
        Runnable event;
        while ((event = pending.poll()) != null) event.run();
    }

    private void post(Runnable event) {
        pending.add(event);
        handler.post(this::iterate);
    }

    /** Runs on its own thread: fetches the provisioning URI, then applies the answer in order. */
    private void provision(String uri) {
        String text = null;
        String error;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
            try {
                int code = connection.getResponseCode();
                error = "HTTP " + code;
                if (code / 100 == 2) text = read(connection.getInputStream());
            } finally {
                connection.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            error = e.toString();
        }
        String body = text;
        String message = error;
        post(() -> {
            if (!started) return;
            if (body != null && config.parse(body) > 0) {
                load();
                save();
                for (CoreListenerStub listener : listeners)
                    listener.onConfiguringStatus(this, ConfiguringState.Successful, null);
            } else {
                for (CoreListenerStub listener : listeners)
                    listener.onConfiguringStatus(this, ConfiguringState.Failed,
                            body != null ? "No configuration in the answer" : message);
            }
            for (Account account : accounts) register(account);
        });
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toString(StandardCharsets.UTF_8.name());
    }

    /** Reads the accounts, credentials and NAT policy from the config. */
    private void load() {
        accounts.clear();
        authInfos.clear();
        for (String section : config.getSectionsNamesList()) {
            if (section.startsWith("account_")) {
                AccountParams params = AccountParams.load(config, section);
                if (params != null) accounts.add(new Account(this, params));
            } else if (section.startsWith("auth_info_")) {
                authInfos.add(AuthInfo.load(config, section));
            }
        }
        natPolicy = NatPolicy.load(config, "nat_policy");
        int index = config.getInt("misc", "default_account", 0);
        defaultAccount = index < accounts.size() ? accounts.get(index) : null;
    }

    /** Writes the accounts, credentials and NAT policies into the config. */
    void save() {
        for (String section : config.getSectionsNamesList())
            if (section.startsWith("account_") || section.startsWith("auth_info_")
                    || section.startsWith("nat_policy")) config.cleanSection(section);
        for (int i = 0; i < accounts.size(); i++)
            accounts.get(i).getParams().save(config, "account_" + i);
        for (int i = 0; i < authInfos.size(); i++) authInfos.get(i).save(config, "auth_info_" + i);
        if (natPolicy != null) natPolicy.save(config, "nat_policy");
        config.setString("misc", "default_account",
                defaultAccount == null ? null : String.valueOf(accounts.indexOf(defaultAccount)));
    }

    /** Registers the account when it is to be: Ok with stored credentials, else Failed. */
    void register(Account account) {
        if (!started || account.paused || !account.getParams().registerEnabled
                || !accounts.contains(account)) return;
        AuthInfo info = account.findAuthInfo();
        if (info != null && (info.getHa1() != null || info.getPassword() != null)) {
            setState(account, RegistrationState.Ok, "Registration successful");
        } else {
            setState(account, RegistrationState.Failed, "No credentials for the account");
        }
    }

    void unregister(Account account, String message) {
        if (account.state == RegistrationState.Ok)
            setState(account, RegistrationState.Cleared, message);
    }

    private void setState(Account account, RegistrationState state, String message) {
        account.state = state;
        post(() -> {
            for (CoreListenerStub listener : listeners)
                listener.onAccountRegistrationStateChanged(this, account, state, message);
        });
    }

    public void refreshRegisters() {
        for (Account account : new ArrayList<>(accounts)) account.refreshRegister();
    }

    public Account getDefaultAccount() {
        return defaultAccount;
    }

    public void removeAccount(Account account) {
        if (!accounts.remove(account)) return;
        unregister(account, "Account removed");
        if (defaultAccount == account) defaultAccount = accounts.isEmpty() ? null : accounts.get(0);
        save();
    }

    public void clearAccounts() {
        for (Account account : new ArrayList<>(accounts)) removeAccount(account);
    }

    public ProxyConfig getDefaultProxyConfig() {
        return defaultAccount == null ? null : new ProxyConfig(defaultAccount);
    }

    public void setDefaultProxyConfig(ProxyConfig proxyConfig) {
        defaultAccount = proxyConfig == null ? null : proxyConfig.account;
        save();
    }

    public void removeProxyConfig(ProxyConfig proxyConfig) {
        removeAccount(proxyConfig.account);
    }

    public AuthInfo[] getAuthInfoList() {
        return authInfos.toArray(new AuthInfo[0]);
    }

    public void removeAuthInfo(AuthInfo info) {
        authInfos.remove(info);
        save();
    }

    public void clearAllAuthInfo() {
        authInfos.clear();
        save();
    }

    public NatPolicy createNatPolicy() {
        return new NatPolicy();
    }

    public NatPolicy getNatPolicy() {
        return natPolicy;
    }

    public void setNatPolicy(NatPolicy natPolicy) {
        this.natPolicy = natPolicy;
        save();
    }

    public Config getConfig() {
        return config;
    }

    public String getProvisioningUri() {
        return config.getString("misc", "provisioning_uri", null);
    }

    public void setProvisioningUri(String uri) {
        config.setString("misc", "provisioning_uri", uri);
    }

    public void addListener(CoreListenerStub listener) {
        listeners.add(listener);
    }

    public void removeListener(CoreListenerStub listener) {
        listeners.remove(listener);
    }

    /**
     * A SIP address as given, else the text (a phone number in the default account's form when
     * asked) as user at the default account's domain; null without a default account.
     */
    public Address interpretUrl(String url, boolean applyInternationalPrefix) {
        if (url == null) return null;
        boolean bare = !url.contains(":") && url.contains("@");
        Address address = Address.parse(bare ? "sip:" + url : url);
        if (address != null || defaultAccount == null) return address;
        Address identity = defaultAccount.getParams().getIdentityAddress();
        String number = applyInternationalPrefix ? defaultAccount.normalizePhoneNumber(url) : null;
        String user = number != null ? number : url.trim();
        return Address.parse(identity.scheme + ":" + user + "@" + identity.domain);
    }

    public AccountCreator createAccountCreator(String url) {
        return new AccountCreator(url);
    }

    public Call[] getCalls() {
        return calls.toArray(new Call[0]);
    }

    /** Calls the address; the stand-in's peer answers at once. */
    public Call inviteAddress(Address address) {
        return newCall(Call.Dir.Outgoing, address);
    }

    /** The parameters to answer the call's update with, its current ones to start from. */
    public CallParams createCallParams(Call call) {
        return call.getCurrentParams().copy();
    }

    /**
     * The peer's side, for tests: a call from (Incoming, it rings) or to (Outgoing, it is answered)
     * the remote address.
     */
    Call newCall(Call.Dir dir, Address remote) {
        Call call = new Call(this, dir, remote);
        calls.add(call);
        if (dir == Call.Dir.Incoming) {
            setState(call, Call.State.IncomingReceived, "Incoming call");
        } else {
            setState(call, Call.State.OutgoingInit, "Starting outgoing call");
            call.connectedAt = System.currentTimeMillis();
            setState(call, Call.State.StreamsRunning, "Connected");
        }
        return call;
    }

    /** The peer's side, for tests: the peer asks to turn its video on or off. */
    void updateByRemote(Call call, boolean video) {
        call.remoteParams.setVideoEnabled(video);
        setState(call, Call.State.UpdatedByRemote, "Call updated by remote");
    }

    /** Sets the call's state now and tells the listeners from iterate(). */
    void setState(Call call, Call.State state, String message) {
        call.state = state;
        post(() -> {
            for (CoreListenerStub listener : listeners)
                listener.onCallStateChanged(this, call, state, message);
        });
    }

    /** Ends the call and keeps its log; an incoming call never answered counts as missed. */
    void endCall(Call call) {
        if (!calls.remove(call)) return;
        call.endedAt = System.currentTimeMillis();
        call.getCallLog().missed = call.getDir() == Call.Dir.Incoming && call.connectedAt == 0;
        callLogs.add(0, call.getCallLog());
        setState(call, Call.State.End, "Call ended");
        setState(call, Call.State.Released, "Call released");
    }

    public int getMissedCallsCount() {
        int count = 0;
        for (CallLog log : callLogs) if (log.missed) count++;
        return count;
    }

    public void clearCallLogs() {
        callLogs.clear();
    }

    /** The logs of the ended calls, newest first. */
    public CallLog[] getCallLogs() {
        return callLogs.toArray(new CallLog[0]);
    }

    public void removeCallLog(CallLog log) {
        callLogs.remove(log);
    }

    /** The chat room with this peer, made when there is none yet. */
    public ChatRoom getChatRoom(Address peer) {
        for (ChatRoom room : chatRooms) if (room.getPeerAddress().equals(peer)) return room;
        ChatRoom room = new ChatRoom(peer);
        chatRooms.add(room);
        return room;
    }

    public ChatRoom[] getChatRooms() {
        return chatRooms.toArray(new ChatRoom[0]);
    }

    public void deleteConferenceInformation(ConferenceInfo info) {
        conferenceInfos.remove(info);
    }

    public ConferenceInfo[] getConferenceInformationList() {
        return conferenceInfos.toArray(new ConferenceInfo[0]);
    }

    /**
     * Whether calls may show and capture video: the config's [video] "enabled" key, on unless set
     * off. The stand-in itself sends no video.
     */
    public boolean isVideoEnabled() {
        return config.getBool("video", "enabled", true);
    }

    /** The stand-in drives no camera, so it lists none. */
    public String[] getVideoDevicesList() {
        return new String[0];
    }

    public String getVideoDevice() {
        return videoDevice;
    }

    public void setVideoDevice(String device) {
        videoDevice = device;
    }

    public Object getNativeVideoWindowId() {
        return nativeVideoWindowId;
    }

    public void setNativeVideoWindowId(Object view) {
        nativeVideoWindowId = view;
    }

    public Object getNativePreviewWindowId() {
        return nativePreviewWindowId;
    }

    public void setNativePreviewWindowId(Object view) {
        nativePreviewWindowId = view;
    }

    /** The stand-in has no sound card, so there is no echo canceller to calibrate. */
    public boolean isEchoCancellerCalibrationRequired() {
        return false;
    }
}
