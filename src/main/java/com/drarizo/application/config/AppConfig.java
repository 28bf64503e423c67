/*
 * Holds the application's fixed values as compile-time constants grouped into nested holder
 * classes, plus two lookup tables built when their holder class is first used: one from a short
 * code to an icon resource id, and one from a short code to an activity class. No nested class has
 * instance state or methods, so callers read each value statically, for example
 * AppConfig.Sort.SORT_2, and nothing needs to be set up or called first. Primitive and String
 * constants initialized with literals are inlined into every class that reads them, so a changed
 * value takes effect only in code recompiled against it. The only code that runs is in the two
 * static initializer blocks that fill the maps.
 */
package com.drarizo.application.config;

import com.drarizo.R;
import com.drarizo.module.Auction.AuctionActivity;
import com.drarizo.module.Auction.MyAuctionActivity;
import com.drarizo.module.cloud.classroom.CloudClassroomActivity;
import com.drarizo.module.cloud.classroom.detail.CloudClassroomDetailActivity2;
import com.drarizo.module.cloud.news.CloudNewsActivity;
import com.drarizo.module.cloud.news.CloudNewsDetailActivity;
import com.drarizo.module.cloud.share.CloudShareActivity;
import com.drarizo.module.cloud.share.CloudShareDetailActivity;
import com.drarizo.module.main.MainActivity;
import com.drarizo.module.mine.myfirend.apply.FriendApplyListActivity;
import com.drarizo.module.mine.personcenter.PersonCenterActivity;
import com.drarizo.module.newenjoy.NewProductEnjoyActivity;
import com.drarizo.module.newenjoy.NewProductEnjoyDetailActivity;
import com.drarizo.module.order.kangguosale.KangguoListActivity;
import com.drarizo.module.order.myorder.OrderDetailActivity;
import com.drarizo.module.seckill.SecKillActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * AppConfig declares no fields or methods of its own; it only qualifies each group, so values are
 * reached as AppConfig.Group.NAME.
 */
public class AppConfig {
    /**
     * This group is an inner class without static, which still compiles because every field is a
     * constant variable of primitive or String type. Before Java 16 an inner class could hold no
     * other static field and no static initializer, so a non-constant static field added to this
     * or any similar group would need that group declared static.
     */
    public class AppDefaults {
        public static final String DB_NAME = "tjkt_db";
        public static final String DEFAULT_LOCALE = "zh-CN";
        /**
         * This has the same text as AppType.APP_TYPE_40, but the two are separate constants, so
         * editing one leaves the other unchanged.
         */
        public static final String DEFAULT_APP_TYPE = "40";
        public static final String DEFAULT_PLATFORM = "android";
        /**
         * The version is the text "6", not a number, so comparing it with a numeric version means
         * parsing it first.
         */
        public static final String DEFAULT_VERSION = "6";
        public static final long DEFAULT_TIMEOUT_MS = 8888L;
        public static final int DEFAULT_MAX_SIZE = 2000000;
        /**
         * This has the same value as Interval.INTERVAL_MS, but it is a separate constant and is
         * changed independently.
         */
        public static final long DEFAULT_INTERVAL_MS = 1000L;
        public static final int DEFAULT_PAGE_SIZE = 5;
        public static final int DEFAULT_RETRY_COUNT = 10;

    }

    /**
     * Lower-case key strings are matched character for character wherever they serve as keys, so
     * the code that writes a value and the code that reads it must both use these constants rather
     * than retyped text.
     */
    public class ExtraKeys {
        public static final String EXTRA_TITLE = "title";
        public static final String EXTRA_DATA = "data";
        public static final String EXTRA_RESULT_SELECT_ITEM = "resultselectitem";
        public static final String EXTRA_LIST_REQUEST_CLASS = "listrequestclass";
        public static final String EXTRA_ADD_ORDER = "addorder";
        public static final String EXTRA_MOBILE_CONTACT = "mobilecontact";
        public static final String EXTRA_MOBILE_BANK_CARD = "mobilebankcard";
        public static final String EXTRA_BANK = "bank";
        public static final String EXTRA_USE_COUPON = "usecoupon";
        public static final String EXTRA_USE_COUPON_PRODUCT = "usecouponproduct";
        /**
         * REQUEST_CODE_1001 is an int, while RequestCode.REQUEST_1001 is a short with the same
         * value; the short widens to int in a comparison, so both match 1001.
         */
        public static final int REQUEST_CODE_1001 = 1001;
        public static final int REQUEST_CODE_1002 = 1002;
    }

    /**
     * These are plain int codes from -1 up to 2000, with gaps. A value that has no constant here,
     * such as 8, matches none of the named cases in code that branches on these levels.
     */
    public class ErrorLevel {
        public static final int LEVEL_MINUS_1 = -1;
        public static final int LEVEL_0 = 0;
        public static final int LEVEL_1 = 1;
        public static final int LEVEL_2 = 2;
        public static final int LEVEL_3 = 3;
        public static final int LEVEL_4 = 4;
        public static final int LEVEL_5 = 5;
        public static final int LEVEL_6 = 6;
        public static final int LEVEL_7 = 7;
        public static final int LEVEL_50 = 50;
        public static final int LEVEL_100 = 100;
        public static final int LEVEL_1000 = 1000;
        public static final int LEVEL_2000 = 2000;
    }

    public class AppType {
        public static final String APP_TYPE_40 = "40";
    }

    public class AppChannel {
        public static final String APP_CHANNEL_CODE = "tjktnewmallandroidapp";
    }

    /**
     * STATE_ZERO and ResultCode.RESULT_OK are both 0, and STATE_MINUS_ONE and
     * ResultCode.RESULT_FAILED are both -1. A check written against one group therefore also
     * matches values produced with the other.
     */
    public class ResultState {
        public static final int STATE_ZERO = 0;
        public static final int STATE_MINUS_ONE = -1;
        public static final int STATE_100 = 100;
        public static final int STATE_200 = 200;
    }

    /**
     * Compare these flags with equals. Two literal constants are interned, so == happens to hold
     * between them, but a String built at run time, such as a parsed field, is a different object
     * unless interned, and == then returns false even for "ok".
     */
    public class ResponseFlag {
        public static final String RESPONSE_OK = "ok";
        public static final String RESPONSE_TRUE = "true";
        public static final String RESPONSE_FALSE = "false";
    }

    /**
     * Enable, Switch and Toggle each encode 0 and 1 as short. Reading one into an int or comparing
     * it with an int widens it without a cast, but storing an int into a short needs an explicit
     * cast.
     */
    public class Enable {
        public static final short ENABLE_1 = 1;
        public static final short ENABLE_0 = 0;
    }

    public class Mode {
        public static final short MODE_1 = 1;
        public static final short MODE_2 = 2;
    }

    public class Visibility {
        public static final short VISIBLE_1 = 1;
        public static final short VISIBLE_2 = 2;
    }

    public class RequestCode {
        public static final short REQUEST_1001 = 1001;
    }

    public class Tab {
        public static final short TAB_6 = 6;
        public static final short TAB_9 = 9;
        public static final short TAB_10 = 10;
        public static final short TAB_11 = 11;
    }

    public class PaymentStatus {
        public static final short PAYMENT_10 = 10;
        public static final short PAYMENT_20 = 20;
        public static final short PAYMENT_90 = 90;
    }

    public class Sort {
        public static final short SORT_1 = 1;
        public static final short SORT_2 = 2;
        public static final short SORT_3 = 3;
        public static final short SORT_4 = 4;
    }

    public class Interval {
        public static final long INTERVAL_MS = 1000L;
    }

    /**
     * Every value from -7 to 2303 lies inside the short range of -32768 to 32767, so the int
     * literals need no cast. A new code above 32767 would fail to compile as a short.
     */
    public class OpCode {
        public static final short OP_76 = 76;
        public static final short OP_2300 = 2300;
        public static final short OP_2301 = 2301;
        public static final short OP_2302 = 2302;
        public static final short OP_2303 = 2303;
        public static final short OP_MINUS_7 = -7;
        public static final short OP_MINUS_4 = -4;
        public static final short OP_0 = 0;
        public static final short OP_MINUS_1 = -1;
        public static final short OP_1 = 1;
        public static final short OP_5 = 5;
        public static final short OP_8 = 8;
        public static final short OP_11 = 11;
        public static final short OP_21 = 21;
        public static final short OP_22 = 22;
        public static final short OP_41 = 41;
        public static final short OP_50 = 50;
        public static final short OP_51 = 51;
        public static final short OP_52 = 52;
        public static final short OP_53 = 53;
        public static final short OP_54 = 54;
        public static final short OP_55 = 55;
        public static final short OP_56 = 56;
        public static final short OP_57 = 57;
        public static final short OP_58 = 58;
        public static final short OP_68 = 68;
        public static final short OP_69 = 69;
        public static final short OP_72 = 72;
        public static final short OP_73 = 73;

        public static final short OP_75 = 75;
    }

    public class Direction {
        public static final short DIRECTION_0 = 0;
        public static final short DIRECTION_1 = 1;
        public static final short DIRECTION_2 = 2;
    }

    public class Phase {
        public static final short PHASE_0 = 0;
        public static final short PHASE_1 = 1;
        public static final short PHASE_2 = 2;

    }

    public class LevelType {
        public static final short LEVEL_2 = 2;
        public static final short LEVEL_3 = 3;
        public static final short LEVEL_4 = 4;
        public static final short LEVEL_5 = 5;
        public static final short LEVEL_6 = 6;
    }

    /**
     * The constants are declared out of numeric order, with TASK_12 after TASK_100. The order has
     * no effect, because each constant is read by name.
     */
    public class TaskType {
        public static final short TASK_1 = 1;

        public static final short TASK_5 = 5;

        public static final short TASK_7 = 7;

        public static final short TASK_20 = 20;
        public static final short TASK_21 = 21;

        public static final short TASK_22 = 22;
        public static final short TASK_23 = 23;
        public static final short TASK_24 = 24;
        public static final short TASK_26 = 26;

        public static final short TASK_100 = 100;

        public static final short TASK_12 = 12;

        public static final short TASK_108 = 108;
    }

    public class Option {
        public static final short OPTION_1 = 1;
        public static final short OPTION_2 = 2;
    }

    public class Step {
        public static final int STEP_0 = 0;
        public static final int STEP_1 = 1;
        public static final int STEP_2 = 2;
        public static final int STEP_3 = 3;
        public static final int STEP_4 = 4;
    }

    public class ShowMode {
        public static final int SHOW_MODE_0 = 0;
        public static final int SHOW_MODE_1 = 1;
        public static final int SHOW_MODE_2 = 2;
    }

    public class PushChannel {
        public static final String PUSH_CHANNEL_15 = "15";
        public static final String PUSH_CHANNEL_10 = "10";
    }

    /**
     * These values are out of order and skip 1, 2 and 8, so a value of 8 has no named constant
     * here.
     */
    public class NotifyType {
        public static final short NOTIFY_11 = 11;

        public static final short NOTIFY_12 = 12;

        public static final short NOTIFY_4 = 4;

        public static final short NOTIFY_3 = 3;

        public static final short NOTIFY_5 = 5;

        public static final short NOTIFY_6 = 6;

        public static final short NOTIFY_7 = 7;

        public static final short NOTIFY_9 = 9;

        public static final short NOTIFY_10 = 10;
    }

    public class ServiceAccount {
        public static final String SERVICE_PHONE = "13000000000";
        public static final int CODE_LENGTH = 6;
        /**
         * The identifier is kept as a 19-digit string, so it is never parsed as a number here;
         * compare it with equals.
         */
        public static final String SERVICE_ACCOUNT_ID = "1014987062030000001";
    }

    public class ReviewType {
        public static final short REVIEW_1 = 1;
        public static final short REVIEW_2 = 2;
    }

    /**
     * The first two fields are key strings, while RING_TYPE is a numeric short code, so they are
     * used differently even though they are grouped together.
     */
    public class RingSettings {
        public static final String RING_NAME_KEY = "ring_name";
        public static final String RING_URL_KEY = "ring_url";
        public static final short RING_TYPE = 9;
    }

    public class DeliveryType {
        public static final short DELIVERY_1 = 1;
        public static final short DELIVERY_2 = 2;
        public static final short DELIVERY_3 = 3;
        public static final short DELIVERY_4 = 4;
        public static final short DELIVERY_5 = 5;
    }

    /**
     * This group is a static nested class, unlike most groups above, because it has a static
     * initializer and a non-constant static field; before Java 16 an inner class could declare
     * neither.
     */
    public static class MessageIcons {

        /**
         * Keys are Short objects, so a lookup must pass a short. get((short) 2) finds the
         * logistics icon id, but get(2) boxes 2 to an Integer, which never equals a Short, and
         * returns null. Keys outside 1 to 5, such as 0, also return null, and unboxing that null
         * into an int throws NullPointerException.
         */
        public static final Map<Short, Integer> MESSAGE_ICON_MAP = new HashMap<>();

        static {
            // The JVM runs this block once, when the class is initialized. The map is a public
            // mutable HashMap, so any later put elsewhere changes the table for every reader.
            MESSAGE_ICON_MAP.put((short) 1, R.mipmap.news_list_ic_shop);
            MESSAGE_ICON_MAP.put((short) 2, R.mipmap.news_list_ic_logistics);
            MESSAGE_ICON_MAP.put((short) 3, R.mipmap.news_list_ic_interact);
            MESSAGE_ICON_MAP.put((short) 4, R.mipmap.news_list_ic_system);
            // Key 5 maps to the same shop icon as key 1. Values may repeat, but a second put with
            // an existing key replaces the earlier value.
            MESSAGE_ICON_MAP.put((short) 5, R.mipmap.news_list_ic_shop);
        }
    }

    public static class RankType {
        public static final short RANK_1 = 1;
        public static final short RANK_2 = 2;
        public static final short RANK_3 = 3;
    }

    /**
     * The codes run from 0 to 21 but have no constant for 20.
     */
    public static class CategoryType {
        public static final short CATEGORY_0 = 0;
        public static final short CATEGORY_1 = 1;
        public static final short CATEGORY_2 = 2;
        public static final short CATEGORY_3 = 3;
        public static final short CATEGORY_4 = 4;
        public static final short CATEGORY_5 = 5;
        public static final short CATEGORY_6 = 6;
        public static final short CATEGORY_7 = 7;
        public static final short CATEGORY_8 = 8;
        public static final short CATEGORY_9 = 9;
        public static final short CATEGORY_10 = 10;
        public static final short CATEGORY_11 = 11;
        public static final short CATEGORY_12 = 12;
        public static final short CATEGORY_13 = 13;
        public static final short CATEGORY_14 = 14;
        public static final short CATEGORY_15 = 15;
        public static final short CATEGORY_16 = 16;
        public static final short CATEGORY_17 = 17;
        public static final short CATEGORY_18 = 18;
        public static final short CATEGORY_19 = 19;
        public static final short CATEGORY_21 = 21;
    }

    /**
     * The same key-typing rule applies as for MESSAGE_ICON_MAP: get((short) 3) returns
     * MyAuctionActivity.class, while get(3) returns null. Keys 0 through 17 are all present, and
     * any other key, such as 18 or -1, returns null.
     */
    public static class ActivityRouter {
        /**
         * Values are class literals. Naming X.class loads the class but does not run its static
         * initializers, so filling this map does not set up any activity.
         */
        public static final Map<Short, Class<?>> ROUTE_MAP = new HashMap<>();

        static {
            ROUTE_MAP.put((short) 0, MainActivity.class);
            // Codes 1 and 2 both lead to OrderDetailActivity, and codes 4 and 9 both lead to
            // NewProductEnjoyActivity. Once the class is looked up, the map alone cannot tell such
            // codes apart.
            ROUTE_MAP.put((short) 1, OrderDetailActivity.class);
            ROUTE_MAP.put((short) 2, OrderDetailActivity.class);
            ROUTE_MAP.put((short) 3, MyAuctionActivity.class);
            ROUTE_MAP.put((short) 4, NewProductEnjoyActivity.class);
            ROUTE_MAP.put((short) 5, PersonCenterActivity.class);
            ROUTE_MAP.put((short) 6, SecKillActivity.class);
            ROUTE_MAP.put((short) 7, AuctionActivity.class);
            ROUTE_MAP.put((short) 8, KangguoListActivity.class);
            ROUTE_MAP.put((short) 9, NewProductEnjoyActivity.class);
            ROUTE_MAP.put((short) 10, NewProductEnjoyDetailActivity.class);
            ROUTE_MAP.put((short) 11, CloudClassroomActivity.class);
            ROUTE_MAP.put((short) 12, CloudClassroomDetailActivity2.class);
            ROUTE_MAP.put((short) 13, CloudNewsActivity.class);
            ROUTE_MAP.put((short) 14, CloudNewsDetailActivity.class);
            ROUTE_MAP.put((short) 15, CloudShareActivity.class);
            ROUTE_MAP.put((short) 16, CloudShareDetailActivity.class);
            // A new route needs one more put with an unused short key; reusing an existing key
            // silently replaces that route.
            ROUTE_MAP.put((short) 17, FriendApplyListActivity.class);
        }
    }

    public static class AccountType {
        public static final short ACCOUNT_TYPE_1 = 1;
        public static final short ACCOUNT_TYPE_2 = 2;
        public static final short ACCOUNT_TYPE_3 = 3;
        public static final short ACCOUNT_TYPE_4 = 4;
    }

    public static class MessageType {
        public static final short MESSAGE_0 = 0;

        public static final short MESSAGE_1 = 1;

        public static final short MESSAGE_2 = 2;

        public static final short MESSAGE_3 = 3;

        public static final short MESSAGE_4 = 4;

        public static final short MESSAGE_5 = 5;

        public static final short MESSAGE_6 = 6;

        public static final short MESSAGE_7 = 7;

        public static final short MESSAGE_8 = 8;

        public static final short MESSAGE_9 = 9;

        public static final short MESSAGE_10 = 10;

        public static final short MESSAGE_11 = 11;

        public static final short MESSAGE_12 = 12;

        public static final short MESSAGE_13 = 13;

        public static final short MESSAGE_14 = 14;

        public static final short MESSAGE_15 = 15;

        public static final short MESSAGE_16 = 16;

        public static final short MESSAGE_17 = 17;

        public static final short MESSAGE_18 = 18;

        public static final short MESSAGE_19 = 19;

        public static final short MESSAGE_20 = 20;

        public static final short MESSAGE_21 = 21;
    }

    public static class NoticeType {

        public static final short NOTICE_101 = 101;
        public static final short NOTICE_102 = 102;
        public static final short NOTICE_103 = 103;
        public static final short NOTICE_104 = 104;
        public static final short NOTICE_105 = 105;
        public static final short NOTICE_106 = 106;
        public static final short NOTICE_107 = 107;
        public static final short NOTICE_108 = 108;
        public static final short NOTICE_109 = 109;
        public static final short NOTICE_110 = 110;
    }

    /**
     * These codes are ints that step by 10 from 0 to 100.
     */
    public static class ErrorCode {
        public static final int ERROR_0 = 0;
        public static final int ERROR_10 = 10;
        public static final int ERROR_20 = 20;
        public static final int ERROR_30 = 30;
        public static final int ERROR_40 = 40;
        public static final int ERROR_50 = 50;
        public static final int ERROR_60 = 60;

        public static final int ERROR_70 = 70;
        public static final int ERROR_80 = 80;
        public static final int ERROR_90 = 90;
        public static final int ERROR_100 = 100;
    }

    /**
     * This has the same text as AppDefaults.DEFAULT_PLATFORM. Interning makes both point to one
     * String object, but they are still edited separately.
     */
    public class Platform {
        public static final String PLATFORM_ANDROID = "android";
    }

    public class PageSize {
        public static final int PAGE_SIZE_100 = 100;
        public static final int PAGE_SIZE_200 = 200;
        public static final int PAGE_SIZE_300 = 300;
        public static final int PAGE_SIZE_400 = 400;
        public static final int PAGE_SIZE_500 = 500;
        public static final int PAGE_SIZE_600 = 600;
        public static final int PAGE_SIZE_700 = 700;
        public static final int PAGE_SIZE_800 = 800;
        public static final int PAGE_SIZE_900 = 900;
    }

    /**
     * Sort keys are lower-case with no separators, for example "salecountdesc". equals is
     * case-sensitive, so "SaleCountDesc" would not match.
     */
    public class SortKeys {
        public static final String SORT_NO = "sortno";
        public static final String SORT_NEW = "new";
        public static final String SORT_PV_DESC = "pvdesc";
        public static final String SORT_PV_ASC = "pvasc";
        public static final String SORT_SALE_COUNT_DESC = "salecountdesc";
        public static final String SORT_MEMBER_PRICE_DESC = "memberpricedesc";
        public static final String SORT_MEMBER_PRICE_ASC = "memberpriceasc";
    }

    public class RoleType {
        public static final short ROLE_10 = 10;
        public static final short ROLE_20 = 20;
    }

    public class DefaultId {
        /**
         * The L suffix is required because 1280940829030000001 exceeds the int maximum of
         * 2147483647; without it the literal does not compile.
         */
        public static final long DEFAULT_ID = 1280940829030000001L;
    }

    public class Switch {
        public static final short SWITCH_OFF = 0;
        public static final short SWITCH_ON = 1;
    }

    public class Toggle {
        public static final short TOGGLE_OFF = 0;
        public static final short TOGGLE_ON = 1;
    }

    public class Timeout {
        public static final long TIMEOUT_MS = 1500L;
    }

    public class ViewType {
        public static final short VIEW_TYPE_10 = 10;
        public static final short VIEW_TYPE_20 = 20;
    }

    /**
     * The values run from -2 to 3. The negative ones are ordinary short constants, so a switch
     * over a short or int can use them as case labels.
     */
    public class ActionState {
        public static final short ACTION_MINUS_2 = -2;
        public static final short ACTION_MINUS_1 = -1;
        public static final short ACTION_ZERO = 0;
        public static final short ACTION_ONE = 1;
        public static final short ACTION_TWO = 2;
        public static final short ACTION_THREE = 3;
    }

    public class ListMode {
        public static final short LIST_MODE_0 = 0;
        public static final short LIST_MODE_1 = 1;
        public static final short LIST_MODE_2 = 2;
    }

    public class Flag {
        public static final int FLAG_ONE = 1;
    }

    /**
     * These codes are strings, unlike the short PaymentStatus codes. A number must be converted
     * before comparing, for example String.valueOf(PaymentStatus.PAYMENT_10) gives "10", which
     * equals PAY_TYPE_10.
     */
    public class PayType {
        public static final String PAY_TYPE_0 = "0";
        public static final String PAY_TYPE_10 = "10";
        public static final String PAY_TYPE_20 = "20";
        public static final String PAY_TYPE_30 = "30";
    }

    public class OrderState {
        public static final short STATE_0 = 0;
        public static final short STATE_1 = 1;
        public static final short STATE_2 = 2;
        public static final short STATE_3 = 3;
        public static final short STATE_4 = 4;
    }

    public class ItemType {
        public static final short ITEM_TYPE_10 = 10;
        public static final short ITEM_TYPE_20 = 20;
        public static final short ITEM_TYPE_30 = 30;
        public static final short ITEM_TYPE_40 = 40;
    }

    /**
     * This group is declared final, so it cannot be extended. Like every group here, it is only
     * read through its static fields.
     */
    public static final class TabType {
        public static final short TAB_1 = 1;
        public static final short TAB_2 = 2;
        public static final short TAB_3 = 3;
        public static final short TAB_4 = 4;
    }

    public class ResultCode {
        public static final int RESULT_OK = 0;
        public static final int RESULT_FAILED = -1;
    }

    /**
     * These are fixed 36-character identifier strings. equals treats any change in letter case or
     * hyphens as a different value.
     */
    public class AppIds {
        public static final String APP_ID_ONE = "563a1dc0-2bac-11ea-8e5f-59284eed25c4";
        public static final String APP_ID_TWO = "33879230-2bb1-11ea-8e5f-59284eed25c4";
        public static final String APP_ID_THREE = "f682dd20-ddd7-11ea-b79e-33d58529ea59";
    }

    /**
     * The codes step by 10 from 10 to 130 and then jump to 200. Nothing here checks that a status
     * belongs to this set.
     */
    public class OrderStatus {
        public static final short ORDER_STATUS_10 = 10;
        public static final short ORDER_STATUS_20 = 20;
        public static final short ORDER_STATUS_30 = 30;
        public static final short ORDER_STATUS_40 = 40;
        public static final short ORDER_STATUS_50 = 50;
        public static final short ORDER_STATUS_60 = 60;
        public static final short ORDER_STATUS_70 = 70;
        public static final short ORDER_STATUS_80 = 80;
        public static final short ORDER_STATUS_90 = 90;
        public static final short ORDER_STATUS_100 = 100;
        public static final short ORDER_STATUS_110 = 110;
        public static final short ORDER_STATUS_120 = 120;
        public static final short ORDER_STATUS_130 = 130;
        public static final short ORDER_STATUS_200 = 200;
    }

    public class PageType {
        public static final short PAGE_TYPE_10 = 10;
        public static final short PAGE_TYPE_20 = 20;
        public static final short PAGE_TYPE_30 = 30;
        public static final short PAGE_TYPE_40 = 40;
    }

    public class StatusCode {
        public static final int STATUS_ONE = 1;
        public static final int STATUS_TWO = 2;
        public static final int STATUS_THREE = 3;
    }

    /**
     * TRUE_FLAG and FALSE_FLAG repeat the text of ResponseFlag.RESPONSE_TRUE and RESPONSE_FALSE.
     * Boolean.parseBoolean also accepts "TRUE", while equals against these constants does not.
     */
    public class CloudSettings {
        public static final String APP_CODE = "cloudhealth-1";
        public static final String TRUE_FLAG = "true";
        public static final String FALSE_FLAG = "false";
    }
}
