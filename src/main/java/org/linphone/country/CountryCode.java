/*
 * A plain holder for one country entry: each field is set on its own with no checks, so any may
 * stay null until set, and selected starts false.
 */
package org.linphone.country;

/** One row of the country table: name, ISO code and dial code. */
public class CountryCode {
    private String name;
    private String code;
    private String dialCode;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDialCode(String dialCode) {
        this.dialCode = dialCode;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
