// Stand-in for the Umeng push SDK's push message: the extra key/value pairs it carries.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * Only extra here; Umeng's UMessage also has title, text and custom.
 */
public class UMessage {

    public Map<String, String> extra = new HashMap<>();
}
