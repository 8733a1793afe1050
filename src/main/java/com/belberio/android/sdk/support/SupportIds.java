/*
 * Holds integer view ids as public constants for lookup through findViewById.
 * SupportActivity.onCreate reads the three activity_support_* fields to find its spinner, text
 * field and send button. Their values must match ids in the layout that activity inflates;
 * otherwise findViewById returns null and the listener setup that follows throws
 * NullPointerException.
 */
package com.belberio.android.sdk.support;

public final class SupportIds {

    /**
     * These three are blank finals assigned in the static block, so they are not compile-time
     * constants. Callers read the field at run time instead of having the value copied into their
     * own class file, and the fields cannot serve as case labels in a switch. The static block
     * runs once, when the class is initialized, before any read of these fields completes.
     */
    public final static int activity_support_spinner;
    public final static int activity_support_edit_text;
    public final static int activity_support_btn_send;

    /**
     * Each field from here on is initialized in its declaration with a literal, which makes it a
     * compile-time constant. Java copies such values into every class that references them, so a
     * change here reaches a referencing class only after that class is recompiled too.
     */
    public static final int action0 = 2131755562;
    public static final int action_bar = 2131755123;
    public static final int action_bar_activity_content = 2131755008;
    public static final int action_bar_container = 2131755122;
    public static final int action_bar_root = 2131755118;
    public static final int action_bar_spinner = 2131755009;
    public static final int action_bar_subtitle = 2131755092;
    public static final int action_bar_title = 2131755091;
    public static final int action_context_bar = 2131755124;
    public static final int action_divider = 2131755566;
    public static final int action_menu_divider = 2131755010;
    public static final int action_menu_presenter = 2131755011;
    public static final int action_mode_bar = 2131755120;
    public static final int action_mode_bar_stub = 2131755119;
    public static final int action_mode_close_button = 2131755093;
    public static final int activity_chooser_view_content = 2131755094;
    public static final int alertTitle = 2131755106;
    public static final int always = 2131755062;
    public static final int beginning = 2131755059;
    public static final int buttonPanel = 2131755101;
    public static final int cancel_action = 2131755563;
    public static final int checkbox = 2131755115;
    public static final int chronometer = 2131755569;
    public static final int collapseActionView = 2131755063;
    public static final int contentPanel = 2131755107;
    public static final int custom = 2131755113;
    public static final int customPanel = 2131755112;
    public static final int decor_content_parent = 2131755121;
    public static final int default_activity_button = 2131755097;
    public static final int disableHome = 2131755023;
    public static final int edit_query = 2131755125;
    public static final int end = 2131755042;
    public static final int end_padder = 2131755574;
    public static final int expand_activities_button = 2131755095;
    public static final int expanded_menu = 2131755114;
    public static final int home = 2131755013;
    public static final int homeAsUp = 2131755024;
    public static final int icon = 2131755099;
    public static final int ifRoom = 2131755064;
    public static final int image = 2131755096;
    public static final int info = 2131755573;
    public static final int line1 = 2131755567;
    public static final int line3 = 2131755571;
    public static final int listMode = 2131755020;
    public static final int list_item = 2131755098;
    public static final int media_actions = 2131755565;
    public static final int middle = 2131755057;
    public static final int multiply = 2131755048;
    public static final int never = 2131755065;
    public static final int none = 2131755025;
    public static final int normal = 2131755021;
    public static final int parentPanel = 2131755103;
    public static final int progress_circular = 2131755015;
    public static final int progress_horizontal = 2131755016;
    public static final int radio = 2131755117;
    public static final int screen = 2131755049;
    public static final int scrollIndicatorDown = 2131755111;
    public static final int scrollIndicatorUp = 2131755108;
    public static final int scrollView = 2131755109;
    public static final int search_badge = 2131755127;
    public static final int search_bar = 2131755126;
    public static final int search_button = 2131755128;
    public static final int search_close_btn = 2131755133;
    public static final int search_edit_frame = 2131755129;
    public static final int search_go_btn = 2131755135;
    public static final int search_mag_icon = 2131755130;
    public static final int search_plate = 2131755131;
    public static final int search_src_text = 2131755132;
    public static final int search_voice_btn = 2131755136;
    public static final int select_dialog_listview = 2131755137;
    public static final int shortcut = 2131755116;
    public static final int showCustom = 2131755026;
    public static final int showHome = 2131755027;
    public static final int showTitle = 2131755028;
    public static final int spacer = 2131755102;
    public static final int split_action_bar = 2131755017;
    public static final int src_atop = 2131755050;
    public static final int src_in = 2131755051;
    public static final int src_over = 2131755052;
    public static final int status_bar_latest_event_content = 2131755564;
    public static final int submit_area = 2131755134;
    public static final int tabMode = 2131755022;
    public static final int text = 2131755572;
    public static final int text2 = 2131755570;
    public static final int textSpacerNoButtons = 2131755110;
    public static final int time = 2131755568;
    public static final int title = 2131755100;
    public static final int title_template = 2131755105;
    public static final int topPanel = 2131755104;
    public static final int up = 2131755018;
    public static final int useLogo = 2131755029;
    public static final int withText = 2131755066;
    public static final int wrap_content = 2131755035;

    static {
        // Assigning here rather than in the declarations is what keeps these three fields
        // non-constant; moving the literals into the declarations would make them inlined
        // constants like the fields above. Each blank final must be assigned exactly once, or the
        // class does not compile.
        activity_support_spinner = 2131755637;
        activity_support_edit_text = 2131755638;
        activity_support_btn_send = 2131755639;
    }
}
