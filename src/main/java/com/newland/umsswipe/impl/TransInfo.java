package com.newland.umsswipe.impl;

/**
 * One record of a card's transaction log, as TransInfoUtil parses it.
 */
public class TransInfo {
    private String time;
    private int anmout;
    private String type;
    private String trmn;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /** Amount in cents. */
    public int getAnmout() {
        return anmout;
    }

    public void setAnmout(int anmout) {
        this.anmout = anmout;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** Merchant name. */
    public String getTrmn() {
        return trmn;
    }

    public void setTrmn(String trmn) {
        this.trmn = trmn;
    }
}
