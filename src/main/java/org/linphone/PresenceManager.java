package org.linphone;

import java.util.Observable;

/** The user's presence as the status screen sets it; its observers are told of each change. */
public class PresenceManager extends Observable {
    public enum Presence {
        ONLINE, AWAY, DO_NOT_DISTURB, INVISIBLE, OFFLINE
    }

    public void setOnline() {
        set(Presence.ONLINE);
    }

    public void setAway() {
        set(Presence.AWAY);
    }

    public void setDoNotDisturb() {
        set(Presence.DO_NOT_DISTURB);
    }

    public void setInvisible() {
        set(Presence.INVISIBLE);
    }

    public void setOffline() {
        set(Presence.OFFLINE);
    }

    private void set(Presence presence) {
        setChanged();
        notifyObservers(presence);
    }
}
