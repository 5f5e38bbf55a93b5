/*
 * Turns an inflated root view into its generated binding object for each of 32 data-bound layouts,
 * and answers the reverse lookups that the data binding runtime asks of a mapper. An R.layout
 * resource id is first reduced to a small local id through INTERNAL_LAYOUT_ID_LOOKUP. A switch on
 * that local id picks the layout, and the root view's tag must then equal the expected
 * "layout/<name>_0" string before the matching BindingImpl is built. getLayoutId works the other
 * way, from such a tag string back to the R.layout id, through a HashMap held in a nested class.
 * All tables are static, filled once in static initializers and only read afterwards.
 */
package com.tc.sipintercom;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tc.sipintercom.databinding.ActivityAboutBindingImpl;
import com.tc.sipintercom.databinding.ActivityAccountSettingBindingImpl;
import com.tc.sipintercom.databinding.ActivityAddBuddyBindingImpl;
import com.tc.sipintercom.databinding.ActivityAddNewCardBindingImpl;
import com.tc.sipintercom.databinding.ActivityAddUnlockPasswordBindingImpl;
import com.tc.sipintercom.databinding.ActivityCallMessageListBindingImpl;
import com.tc.sipintercom.databinding.ActivityCallOutBindingImpl;
import com.tc.sipintercom.databinding.ActivityCameraRegisterRsFaceBindingImpl;
import com.tc.sipintercom.databinding.ActivityCardList2BindingImpl;
import com.tc.sipintercom.databinding.ActivityChooseContactsBindingImpl;
import com.tc.sipintercom.databinding.ActivityContactsListBindingImpl;
import com.tc.sipintercom.databinding.ActivityDoorMachineAccountBindingImpl;
import com.tc.sipintercom.databinding.ActivityFaceAddBindingImpl;
import com.tc.sipintercom.databinding.ActivityFaceAuthBindingImpl;
import com.tc.sipintercom.databinding.ActivityFaceListBindingImpl;
import com.tc.sipintercom.databinding.ActivityHardwareTestBindingImpl;
import com.tc.sipintercom.databinding.ActivityHome2BindingImpl;
import com.tc.sipintercom.databinding.ActivityInComingCallBindingImpl;
import com.tc.sipintercom.databinding.ActivityLogin2BindingImpl;
import com.tc.sipintercom.databinding.ActivityPasswordListBindingImpl;
import com.tc.sipintercom.databinding.ActivityPasswordUnlockBindingImpl;
import com.tc.sipintercom.databinding.ActivityProjectPasswordSettingsBindingImpl;
import com.tc.sipintercom.databinding.ActivitySettingsBindingImpl;
import com.tc.sipintercom.databinding.ActivityUnlockMethodListBindingImpl;
import com.tc.sipintercom.databinding.ActivityVideoConfigBindingImpl;
import com.tc.sipintercom.databinding.FragmentFaceDetectBindingImpl;
import com.tc.sipintercom.databinding.FragmentMainHBindingImpl;
import com.tc.sipintercom.databinding.FragmentMainVBindingImpl;
import com.tc.sipintercom.databinding.FragmentMainVContactsBindingImpl;
import com.tc.sipintercom.databinding.FragmentMainVDialBindingImpl;
import com.tc.sipintercom.databinding.FragmentTalkBindingImpl;
import com.tc.sipintercom.databinding.SettingsActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Its behavior is made up of the five overridden methods below. collectDependencies adds one
 * further mapper from the data binding library to the list it returns.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local ids run from 1 to 32 with no gaps and no repeats. 0 is left unused because
     * SparseIntArray.get returns 0 for a missing key, and getDataBinder reads that 0 as a layout
     * this mapper does not know. Each constant is used twice, once as a value in the static block
     * and once as a switch case, so both uses must change together.
     */
    private static final int LAYOUT_ACTIVITYACCOUNTSETTING = 1;

    private static final int LAYOUT_ACTIVITYADDBUDDY = 2;

    private static final int LAYOUT_ACTIVITYADDNEWCARD = 3;

    private static final int LAYOUT_ACTIVITYADDUNLOCKPASSWORD = 4;

    private static final int LAYOUT_ACTIVITYCALLMESSAGELIST = 5;

    private static final int LAYOUT_ACTIVITYCALLOUT = 6;

    private static final int LAYOUT_ACTIVITYCAMERAREGISTERRSFACE = 7;

    private static final int LAYOUT_ACTIVITYCARDLIST2 = 8;

    private static final int LAYOUT_ACTIVITYCHOOSECONTACTS = 9;

    private static final int LAYOUT_ACTIVITYCONTACTSLIST = 10;

    private static final int LAYOUT_ACTIVITYDOORMACHINEACCOUNT = 11;

    private static final int LAYOUT_ACTIVITYFACEADD = 12;

    private static final int LAYOUT_ACTIVITYFACEAUTH = 13;

    private static final int LAYOUT_ACTIVITYFACELIST = 14;

    private static final int LAYOUT_ACTIVITYHARDWARETEST = 15;

    private static final int LAYOUT_ACTIVITYHOME2 = 16;

    private static final int LAYOUT_ACTIVITYINCOMINGCALL = 17;

    private static final int LAYOUT_ACTIVITYLOGIN2 = 18;

    private static final int LAYOUT_ACTIVITYPASSWORDLIST = 19;

    private static final int LAYOUT_ACTIVITYPASSWORDUNLOCK = 20;

    private static final int LAYOUT_ACTIVITYPROJECTPASSWORDSETTINGS = 21;

    private static final int LAYOUT_ACTIVITYSETTINGS = 22;

    private static final int LAYOUT_ACTIVITYUNLOCKMETHODLIST = 23;

    private static final int LAYOUT_ACTIVITYVIDEOCONFIG = 24;

    private static final int LAYOUT_FRAGMENTFACEDETECT = 25;

    private static final int LAYOUT_FRAGMENTMAINH = 26;

    private static final int LAYOUT_FRAGMENTMAINV = 27;

    private static final int LAYOUT_FRAGMENTMAINVCONTACTS = 28;

    private static final int LAYOUT_FRAGMENTMAINVDIAL = 29;

    private static final int LAYOUT_FRAGMENTTALK = 30;

    /**
     * This constant holds 31 while LAYOUT_ACTIVITYABOUT below holds 32, so the numbers do not
     * follow name order; they only need to be distinct and positive.
     */
    private static final int LAYOUT_SETTINGSACTIVITY = 31;

    /**
     * The highest local id equals the number of layouts, 32, which matches the capacities of both
     * lookup tables.
     */
    private static final int LAYOUT_ACTIVITYABOUT = 32;

    /**
     * Keyed by R.layout resource id, valued by the local constants above. Sized for exactly the 32
     * entries put in the static block.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(32);

    static {
        // Each put maps an R.layout id to its local id. SparseIntArray keeps its keys sorted and
        // finds them by binary search, so the order of these puts does not affect lookups. A
        // layout left out here makes getDataBinder return null for it, even if a case for it
        // exists below.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_setting, LAYOUT_ACTIVITYACCOUNTSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_buddy, LAYOUT_ACTIVITYADDBUDDY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_new_card, LAYOUT_ACTIVITYADDNEWCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_unlock_password, LAYOUT_ACTIVITYADDUNLOCKPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_call_message_list, LAYOUT_ACTIVITYCALLMESSAGELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_call_out, LAYOUT_ACTIVITYCALLOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera_register_rs_face, LAYOUT_ACTIVITYCAMERAREGISTERRSFACE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_list2, LAYOUT_ACTIVITYCARDLIST2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_contacts, LAYOUT_ACTIVITYCHOOSECONTACTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contacts_list, LAYOUT_ACTIVITYCONTACTSLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_door_machine_account, LAYOUT_ACTIVITYDOORMACHINEACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_face_add, LAYOUT_ACTIVITYFACEADD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_face_auth, LAYOUT_ACTIVITYFACEAUTH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_face_list, LAYOUT_ACTIVITYFACELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hardware_test, LAYOUT_ACTIVITYHARDWARETEST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home2, LAYOUT_ACTIVITYHOME2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_in_coming_call, LAYOUT_ACTIVITYINCOMINGCALL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login2, LAYOUT_ACTIVITYLOGIN2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_password_list, LAYOUT_ACTIVITYPASSWORDLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_password_unlock, LAYOUT_ACTIVITYPASSWORDUNLOCK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_project_password_settings, LAYOUT_ACTIVITYPROJECTPASSWORDSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_unlock_method_list, LAYOUT_ACTIVITYUNLOCKMETHODLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_config, LAYOUT_ACTIVITYVIDEOCONFIG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_face_detect, LAYOUT_FRAGMENTFACEDETECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_h, LAYOUT_FRAGMENTMAINH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_v, LAYOUT_FRAGMENTMAINV);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_v_contacts, LAYOUT_FRAGMENTMAINVCONTACTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_v_dial, LAYOUT_FRAGMENTMAINVDIAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_talk, LAYOUT_FRAGMENTTALK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_activity, LAYOUT_SETTINGSACTIVITY);
        // This entry comes after settings_activity, in line with its local id of 32. Because keys
        // are sorted internally, its place in this block changes nothing at lookup time.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    }

    /**
     * Builds the binding for one inflated root view. For example, for layoutId
     * R.layout.fragment_talk the lookup yields 30 and the switch reaches LAYOUT_FRAGMENTTALK. The
     * view's tag must then be "layout/fragment_talk_0" for a FragmentTalkBindingImpl to be
     * returned; any other tag throws IllegalArgumentException. A layout id missing from the lookup
     * returns null without the tag ever being read.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Returns 0 for any id that was not put in the static block.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only ids found in the table go on to the tag checks; all others fall through to the null
        // at the end.
        if(localizedLayoutId > 0) {
            // The tag is checked before any binding is built, so a view whose tag differs from the
            // expected one throws instead of being bound.
            final Object tag = view.getTag();
            // A known layout with no tag at all throws RuntimeException here, before the switch,
            // so this case never reaches the per-layout IllegalArgumentException.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case either returns a new binding or throws, so none falls through to the
            // next. Each value stored in the lookup, 1 to 32, matches exactly one case, which is
            // why the switch needs no default.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYACCOUNTSETTING: {
                    // The literal is the receiver of equals, so a tag that is not a String simply
                    // fails the comparison and reaches the throw rather than raising a
                    // ClassCastException.
                    if ("layout/activity_account_setting_0".equals(tag)) {
                        return new ActivityAccountSettingBindingImpl(component, view);
                    }
                    // String concatenation puts the tag's toString output into the message,
                    // showing what the view actually carried.
                    throw new IllegalArgumentException("The tag for activity_account_setting is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYADDBUDDY: {
                    if ("layout/activity_add_buddy_0".equals(tag)) {
                        return new ActivityAddBuddyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_add_buddy is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYADDNEWCARD: {
                    if ("layout/activity_add_new_card_0".equals(tag)) {
                        return new ActivityAddNewCardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_add_new_card is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYADDUNLOCKPASSWORD: {
                    if ("layout/activity_add_unlock_password_0".equals(tag)) {
                        return new ActivityAddUnlockPasswordBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_add_unlock_password is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCALLMESSAGELIST: {
                    if ("layout/activity_call_message_list_0".equals(tag)) {
                        return new ActivityCallMessageListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_call_message_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCALLOUT: {
                    if ("layout/activity_call_out_0".equals(tag)) {
                        return new ActivityCallOutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_call_out is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCAMERAREGISTERRSFACE: {
                    if ("layout/activity_camera_register_rs_face_0".equals(tag)) {
                        // A tag is the layout file name with the suffix _0, here
                        // "layout/activity_camera_register_rs_face_0". The same string appears as
                        // a key in InnerLayoutIdLookup.
                        return new ActivityCameraRegisterRsFaceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_camera_register_rs_face is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCARDLIST2: {
                    if ("layout/activity_card_list2_0".equals(tag)) {
                        return new ActivityCardList2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_card_list2 is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCHOOSECONTACTS: {
                    if ("layout/activity_choose_contacts_0".equals(tag)) {
                        return new ActivityChooseContactsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_choose_contacts is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCONTACTSLIST: {
                    if ("layout/activity_contacts_list_0".equals(tag)) {
                        return new ActivityContactsListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_contacts_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYDOORMACHINEACCOUNT: {
                    if ("layout/activity_door_machine_account_0".equals(tag)) {
                        return new ActivityDoorMachineAccountBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_door_machine_account is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYFACEADD: {
                    if ("layout/activity_face_add_0".equals(tag)) {
                        return new ActivityFaceAddBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_face_add is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYFACEAUTH: {
                    if ("layout/activity_face_auth_0".equals(tag)) {
                        return new ActivityFaceAuthBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_face_auth is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYFACELIST: {
                    if ("layout/activity_face_list_0".equals(tag)) {
                        return new ActivityFaceListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_face_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYHARDWARETEST: {
                    if ("layout/activity_hardware_test_0".equals(tag)) {
                        return new ActivityHardwareTestBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_hardware_test is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYHOME2: {
                    if ("layout/activity_home2_0".equals(tag)) {
                        return new ActivityHome2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_home2 is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYINCOMINGCALL: {
                    if ("layout/activity_in_coming_call_0".equals(tag)) {
                        return new ActivityInComingCallBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_in_coming_call is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYLOGIN2: {
                    if ("layout/activity_login2_0".equals(tag)) {
                        return new ActivityLogin2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login2 is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPASSWORDLIST: {
                    if ("layout/activity_password_list_0".equals(tag)) {
                        return new ActivityPasswordListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_password_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPASSWORDUNLOCK: {
                    if ("layout/activity_password_unlock_0".equals(tag)) {
                        return new ActivityPasswordUnlockBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_password_unlock is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPROJECTPASSWORDSETTINGS: {
                    if ("layout/activity_project_password_settings_0".equals(tag)) {
                        return new ActivityProjectPasswordSettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_project_password_settings is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSETTINGS: {
                    if ("layout/activity_settings_0".equals(tag)) {
                        return new ActivitySettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYUNLOCKMETHODLIST: {
                    if ("layout/activity_unlock_method_list_0".equals(tag)) {
                        return new ActivityUnlockMethodListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_unlock_method_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYVIDEOCONFIG: {
                    if ("layout/activity_video_config_0".equals(tag)) {
                        return new ActivityVideoConfigBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_video_config is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTFACEDETECT: {
                    if ("layout/fragment_face_detect_0".equals(tag)) {
                        return new FragmentFaceDetectBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_face_detect is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMAINH: {
                    if ("layout/fragment_main_h_0".equals(tag)) {
                        return new FragmentMainHBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main_h is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMAINV: {
                    if ("layout/fragment_main_v_0".equals(tag)) {
                        return new FragmentMainVBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main_v is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMAINVCONTACTS: {
                    if ("layout/fragment_main_v_contacts_0".equals(tag)) {
                        return new FragmentMainVContactsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main_v_contacts is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMAINVDIAL: {
                    if ("layout/fragment_main_v_dial_0".equals(tag)) {
                        return new FragmentMainVDialBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main_v_dial is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTTALK: {
                    if ("layout/fragment_talk_0".equals(tag)) {
                        return new FragmentTalkBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_talk is invalid. Received: " + tag);
                }
                // settings_activity and activity_settings are separate layouts, with separate
                // local ids (31 and 22), tags and binding classes, so their entries must not be
                // swapped.
                case  LAYOUT_SETTINGSACTIVITY: {
                    if ("layout/settings_activity_0".equals(tag)) {
                        return new SettingsActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for settings_activity is invalid. Received: " + tag);
                }
                // This is the last case, for local id 32, and it mirrors the final put in both
                // static blocks.
                case  LAYOUT_ACTIVITYABOUT: {
                    if ("layout/activity_about_0".equals(tag)) {
                        return new ActivityAboutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
                }
            }
        }
        // This is reached only when layoutId is not in the lookup, since every case above returns
        // or throws.
        return null;
    }

    /**
     * A variant that takes an array of root views. It returns null for a null or empty array and
     * for an unknown layout id.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The null or empty check runs before the layout id is looked up, so views[0] below is
        // always present.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is read; the other views in the array are not examined.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // No switch follows the tag check, so every path that does not throw returns null. For a
        // known layout, the only visible effect is the exception when views[0] has no tag.
        return null;
    }

    /**
     * Maps a root tag string back to its R.layout id, the reverse of the tag checks in
     * getDataBinder. A null tag returns 0 before InnerLayoutIdLookup is touched. That nested
     * class, and the HashMap inside it, is therefore first loaded on the first call with a
     * non-null tag.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Lookup is an exact string match. "layout/fragment_talk_0" yields R.layout.fragment_talk,
        // while "layout/fragment_talk" without the suffix, or the same text in different letter
        // case, gives null.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // A miss returns 0, the same not-found value the other direction uses. A hit is
        // auto-unboxed from Integer to int.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Turns a binding variable id into its name through InnerBrLookup: 0 gives "_all", 1 gives
     * "onClick" and 2 gives "onClickEvent". SparseArray.get returns null for any other id, so
     * callers must allow for a null result.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Builds a new list on every call, sized for its single entry.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The class name is fully qualified because it shares the simple name DataBinderMapperImpl
        // with this class, and importing it would clash.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * The table sits in a nested class, so Java initializes it only when sKeys is first read, on
     * the first convertBrIdToString call.
     */
    private static class InnerBrLookup {
        /**
         * A capacity of 3 matches the three puts below.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(3);

        static {
            // Keys 0 to 2 are consecutive, so any id below 0 or above 2 misses.
            sKeys.put(0, "_all");
            sKeys.put(1, "onClick");
            sKeys.put(2, "onClickEvent");
        }
    }

    /**
     * This tag-to-layout table is used only by getLayoutId. Being a nested class, it is
     * initialized on first access rather than when DataBinderMapperImpl loads.
     */
    private static class InnerLayoutIdLookup {
        /**
         * With the default load factor of 0.75, a capacity of 32 gives a 32-slot table with a
         * threshold of 24. The 32 entries therefore trigger one resize to 64 slots while this
         * block runs.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(32);

        static {
            // Each key here is the exact tag tested in the matching getDataBinder case, and each
            // value is the key of the matching INTERNAL_LAYOUT_ID_LOOKUP entry. A new layout needs
            // an entry in both tables plus a case.
            sKeys.put("layout/activity_account_setting_0", R.layout.activity_account_setting);
            sKeys.put("layout/activity_add_buddy_0", R.layout.activity_add_buddy);
            sKeys.put("layout/activity_add_new_card_0", R.layout.activity_add_new_card);
            sKeys.put("layout/activity_add_unlock_password_0", R.layout.activity_add_unlock_password);
            sKeys.put("layout/activity_call_message_list_0", R.layout.activity_call_message_list);
            sKeys.put("layout/activity_call_out_0", R.layout.activity_call_out);
            sKeys.put("layout/activity_camera_register_rs_face_0", R.layout.activity_camera_register_rs_face);
            sKeys.put("layout/activity_card_list2_0", R.layout.activity_card_list2);
            sKeys.put("layout/activity_choose_contacts_0", R.layout.activity_choose_contacts);
            sKeys.put("layout/activity_contacts_list_0", R.layout.activity_contacts_list);
            sKeys.put("layout/activity_door_machine_account_0", R.layout.activity_door_machine_account);
            sKeys.put("layout/activity_face_add_0", R.layout.activity_face_add);
            sKeys.put("layout/activity_face_auth_0", R.layout.activity_face_auth);
            sKeys.put("layout/activity_face_list_0", R.layout.activity_face_list);
            sKeys.put("layout/activity_hardware_test_0", R.layout.activity_hardware_test);
            sKeys.put("layout/activity_home2_0", R.layout.activity_home2);
            sKeys.put("layout/activity_in_coming_call_0", R.layout.activity_in_coming_call);
            sKeys.put("layout/activity_login2_0", R.layout.activity_login2);
            sKeys.put("layout/activity_password_list_0", R.layout.activity_password_list);
            sKeys.put("layout/activity_password_unlock_0", R.layout.activity_password_unlock);
            sKeys.put("layout/activity_project_password_settings_0", R.layout.activity_project_password_settings);
            sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
            sKeys.put("layout/activity_unlock_method_list_0", R.layout.activity_unlock_method_list);
            sKeys.put("layout/activity_video_config_0", R.layout.activity_video_config);
            sKeys.put("layout/fragment_face_detect_0", R.layout.fragment_face_detect);
            sKeys.put("layout/fragment_main_h_0", R.layout.fragment_main_h);
            sKeys.put("layout/fragment_main_v_0", R.layout.fragment_main_v);
            sKeys.put("layout/fragment_main_v_contacts_0", R.layout.fragment_main_v_contacts);
            sKeys.put("layout/fragment_main_v_dial_0", R.layout.fragment_main_v_dial);
            sKeys.put("layout/fragment_talk_0", R.layout.fragment_talk);
            sKeys.put("layout/settings_activity_0", R.layout.settings_activity);
            // All 32 keys are distinct, so no put overwrites another and the map ends with 32
            // entries.
            sKeys.put("layout/activity_about_0", R.layout.activity_about);
        }
    }
}
