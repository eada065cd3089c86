/*
 * Gathers device and network details as strings through setters only. With no getters, the values
 * can be read back only by reflection-based code, such as a serializer that turns the object into
 * text.
 */
package cn.callezo.broker.support.utils;

/**
 * 手机设备信息
 */
public class DeviceInfo {

    private String deviceName;
    private String osVersion;
    private String deviceSoftwareVersion;
    /**
     * Each setter stores its value unchanged, with no checks, so null or empty values are kept as
     * they are.
     */
    private String imei;
    /**
     * A String rather than a boolean, so whatever text the caller sets is kept exactly as given.
     */
    private String isWifi;
    private String line1Number;
    private String networkCountryIso;
    private String networkType;
    private String operatorName;
    private String phoneType;
    /**
     * Held as a single string, so the caller decides how the width and height are joined.
     */
    private String screenSize;
    /**
     * The time is kept as preformatted text; nothing here records when it was set.
     */
    private String sysDateTime;
    /**
     * userID sits alongside the device fields, so one object carries both the user and the device
     * data.
     */
    private String userID;
    private String sdk;
    private String manufacturer;

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setDeviceSoftwareVersion(String deviceSoftwareVersion) {
        this.deviceSoftwareVersion = deviceSoftwareVersion;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIsWifi(String isWifi) {
        this.isWifi = isWifi;
    }

    public void setLine1Number(String line1Number) {
        this.line1Number = line1Number;
    }

    public void setNetworkCountryIso(String networkCountryIso) {
        this.networkCountryIso = networkCountryIso;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public void setSysDateTime(String sysDateTime) {
        this.sysDateTime = sysDateTime;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }
}
