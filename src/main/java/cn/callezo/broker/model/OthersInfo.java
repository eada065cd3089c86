/*
 * Pairs one user's base info with that user's trip posts; both stay null until set, because
 * neither is initialised.
 */
package cn.callezo.broker.model;

import java.util.List;

public class OthersInfo {
    private UserInfo user_base_info;
    private List<FlyLineListItem> flying;

    public UserInfo getUser_base_info() {
        return user_base_info;
    }

    public List<FlyLineListItem> getFlying() {
        return flying;
    }
}
