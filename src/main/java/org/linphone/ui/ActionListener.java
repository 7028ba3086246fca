package org.linphone.ui;

/** A screen that answers a ringing call. */
public interface ActionListener {
    void accept();

    void decline();
}
