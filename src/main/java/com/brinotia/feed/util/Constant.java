/*
 * Holds application-wide constants: the server base address and relative ad path, four date
 * formats shared by the screens, setting keys, and integer action and status codes. `DATE_FORMAT`
 * is used both to display and to parse the report dates, so its pattern must match the text that
 * code writes.
 */
package com.brinotia.feed.util;

import java.text.SimpleDateFormat;

public class Constant {

    public static final String SERVER_BASE_URL = "http://server.example/feeding/";

    public static final String AD_VAST_URL = "ad/vast.xml";

    public static final SimpleDateFormat DEFAULT_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat URL_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    /**
     * Day-only format. It serves as the text of the report buttons and as the per-day grouping
     * key.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd");
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat(
            "HH:mm");

    public static final String KEY_SETTING_IGNORE_VERSION = "key_ignore_version";

    /**
     * Key under which `UserUtils` stores the logged-in user as JSON.
     */
    public static final String KEY_SETTING_LOGIN_USER = "key_login_user";

    public static final String KEY_DEFAULT_MILK = "key_default_milk";

    public static final String KEY_DEFAULT_BREAST = "key_default_breast";

    public static final String KEY_DEFAULT_SLEEP = "key_default_sleep";

    /**
     * Set on a record before it is saved to ask for its deletion.
     */
    public static final int ACTION_DELETE = -1;
    
    /**
     * The status codes are negative for removed and frozen, zero for normal and positive for
     * draft.
     */
    public static final int STATUS_REMOVED = -1;
    public static final int STATUS_FROZEN = -2;
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_DRAFT = 1; 
}
