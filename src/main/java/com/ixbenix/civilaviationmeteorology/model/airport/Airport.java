/*
 * Holds one airport as a code string and a name: plain fields with getters and setters, and no
 * checks.
 */
package com.ixbenix.civilaviationmeteorology.model.airport;

public class Airport {
    private String cccc;
    private String cName;

    public String getCccc() {
        return cccc;
    }

    public void setCccc(String cccc) {
        this.cccc = cccc;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }
}
