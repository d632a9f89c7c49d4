package org.pelrolor.undosms.values;

/**
 * Request codes must stay distinct from one another so a returned result can be matched to the
 * request that started it.
 */
public class Extras {
    /** Request code used when choosing the contact */
    public static final int REQUEST_PICK_CONTACT = 3;

    /** Request for starting the send intent */
    public static final int REQUEST_SEND_MESSAGE = 4;

    /** Request for discarding the currently typed message */
    public static final int REQUEST_DISCARD_MESSAGE = 5;

    /**
     * Extras are looked up by key string, so sender and receiver must both use these constants.
     */
    public static final String EXTRA_SMS_BODY = "sms_body";
    public static final String EXTRA_SMS_TO = "smsto";
    public static final String EXTRA_SMS_UNDONE = "EXTRA_SMS_UNDONE";
    public static final String EXTRA_SMS_ID = "sms_id";
    public static final String EXTRA_RATE_ME_DONT_SHOW = "EXTRA_RATE_ME_DONT_SHOW";

    public static final String KEY_NEWSPAPER = "KEY_NEWSPAPER";

    public static final long DIALOG_TIME = 5000;

    public static final String EXTRA_UNDO_SMS_HINT = "EXTRA_UNDO_SMS_HINT";
}
