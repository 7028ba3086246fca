/*
 * Stand-in for the VoIP core SDK's Content (the SDK is not served here): a message part's MIME
 * type and subtype.
 */
package org.linphone.core;

public class Content {
    private String type;
    private String subtype;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }
}
