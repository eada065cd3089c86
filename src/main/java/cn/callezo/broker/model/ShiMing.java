/*
 * Read-only identity verification record. It holds a real_name and two parallel sets of data: an
 * ID card number with idcard_image, hand_idcard_image and idcard_status, and a passport number
 * with the matching passport images and passport_status. The statuses are raw strings that callers
 * compare themselves.
 */
package cn.callezo.broker.model;

public class ShiMing {
    private String real_name;
    private String idcard;
    private String idcard_image;
    private String hand_idcard_image;
    private String idcard_status;
    private String passport;
    private String passport_image;
    private String hand_passport_image;
    private String passport_status;

    public String getReal_name() {
        return real_name;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getIdcard_image() {
        return idcard_image;
    }

    public String getHand_idcard_image() {
        return hand_idcard_image;
    }

    public String getIdcard_status() {
        return idcard_status;
    }

    public String getPassport() {
        return passport;
    }

    public String getPassport_image() {
        return passport_image;
    }

    public String getHand_passport_image() {
        return hand_passport_image;
    }

    public String getPassport_status() {
        return passport_status;
    }
}
