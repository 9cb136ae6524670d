/*
 * Mutable holder for one beacon reading: identifier strings (uuID, majorID, minorID), a status
 * text, the rssi and power signal values, and a report flag. Every field is private and is read
 * and written only through paired accessors, with no validation. isReport is a boxed Boolean, so
 * it stays null until setIsReport is called.
 */
package com.teltatro.qbonsdk.data;

public class Beacon {
    private String uuID;
    private String status;
    private int rssi;
    private String majorID;
    private String minorID;
    private int power;
    private Boolean isReport;

    public Boolean getIsReport() {
        return isReport;
    }

    public String getMajorID() {
        return majorID;
    }

    public int getPower() {
        return power;
    }

    public int getRssi() {
        return rssi;
    }

    public String getStatus() {
        return status;
    }

    public String getUUID() {
        return uuID;
    }

    public String getminorID() {
        return minorID;
    }

    public void setIsReport(Boolean isReport) {
        this.isReport = isReport;
    }

    public void setMajorID(String majorID) {
        this.majorID = majorID;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUUID(String uuID) {
        this.uuID = uuID;
    }

    public void setminorID(String minorID) {
        this.minorID = minorID;
    }

}
