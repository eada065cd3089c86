/*
 * A saved address record. It is Serializable, so it can travel in an Intent or Bundle extra. It
 * carries two separate selection flags: the public isSelected, and checked with its accessors.
 * Setting one leaves the other unchanged. All text fields are read-only.
 */
package cn.callezo.broker.model;

import java.io.Serializable;

public class AddressInfo implements Serializable {
    public boolean isSelected;
    private String id;
    private String linkman;
    private String mobile;
    private String address;
    private String detail_address;
    private String country_id_show;
    private String province_id_show;
    private String city_id_show;
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public String getCountry_id_show() {
        return country_id_show;
    }

    public String getProvince_id_show() {
        return province_id_show;
    }

    public String getCity_id_show() {
        return city_id_show;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
