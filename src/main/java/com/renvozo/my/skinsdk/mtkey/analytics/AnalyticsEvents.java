/*
 * Builds parameter maps and forwards named click and impression events to
 * SkinAnalyticsAgent.logEvent for the web guide page, the connection guide and the failure page.
 * Each method fills a fresh map with a few fixed string values derived from its boolean or int
 * arguments, then logs one event. Many event names are a shared prefix joined to an _imp or _clk
 * suffix. No state is kept between calls.
 */
package com.renvozo.my.skinsdk.mtkey.analytics;

import com.renvozo.my.skinsdk.statistics.SkinAnalyticsAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于存放 Analytics 相关的事件
 *
 */
public interface AnalyticsEvents {

    final class ReportEvents {

        /**
         * Event names are built by concatenation, for example EVENT_WEB + IMPRESSION gives web_imp
         * and EVENT_TIPS + CLICK gives connect_tips_clk.
         */
        private static final String EVENT_WEB = "web";
        private static final String EVENT_TIPS = "connect_tips";
        private static final String IMPRESSION = "_imp";
        private static final String CLICK = "_clk";
        private static final String STATUS = "status";
        private static final String BUTTON = "button";
        private static final String CONNECT_TYPE = "type_c";

        /**
         * 埋点！启动本地网页
         */
        public static void reportWebImpression(boolean sim) {
            Map<String, String> params = new HashMap<>(6);
            // The boolean is reported as a text value, sim or no_sim, never as true or false.
            params.put(STATUS, sim ? "sim" : "no_sim");
            SkinAnalyticsAgent.logEvent(EVENT_WEB + IMPRESSION, params);
        }
        /**
         * 埋点！启动连接指引界面
         */
        public static void reportConnectTipsImpression(boolean usb, int step) {
            Map<String, String> params = new HashMap<>(6);
            params.put(CONNECT_TYPE, usb ? "cable" : "wifi");
            // The step number is sent as its decimal string, so step 3 becomes "3".
            params.put("step", String.valueOf(step));

            SkinAnalyticsAgent.logEvent(EVENT_TIPS + IMPRESSION, params);
        }

        /**
         * 埋点！处于本地网页界面，点击"下一步"按钮
         */
        public static void reportWebClick(boolean sim) {
            Map<String, String> params = new HashMap<>(6);
            params.put(STATUS, sim ? "sim" : "no_sim");
            // Shares the web_clk event name with reportNoMeitukeyClick; only the button value,
            // next versus no_meitukey, tells the two apart.
            params.put(BUTTON, "next");
            SkinAnalyticsAgent.logEvent(EVENT_WEB+CLICK, params);
        }
        /**
         * 埋点！处于连接指引界面，点击按钮
         */
        public static void reportConnectTipsClick(boolean usb, int step) {
            Map<String, String> params = new HashMap<>(6);
            params.put(CONNECT_TYPE, usb ? "cable" : "wifi");
            params.put("step", String.valueOf(step));
            SkinAnalyticsAgent.logEvent(EVENT_TIPS + CLICK, params);
        }


        /**
         * The same event name is also logged directly by the reconnect and no-Meitukey listeners,
         * with other button values.
         */
        private static final String FAQ_EVENT = "connection_failed_clk";
        /**
         * 检测失败页：点击 FAQ
         */
        public static void reportFaqClick() {
            Map<String, String> params = new HashMap<>(6);
            params.put(BUTTON, "FAQ");
            SkinAnalyticsAgent.logEvent(FAQ_EVENT, params);
        }

        /**
         * 处于本地网页界面，点击"无Meitukey"按钮
         */
        public static void reportNoMeitukeyClick(boolean sim) {
            Map<String, String> params = new HashMap<>(6);
            params.put(STATUS, sim ? "sim" : "no_sim");
            params.put(BUTTON, "no_meitukey");
            SkinAnalyticsAgent.logEvent(EVENT_WEB+CLICK, params);
        }

        /**
         * 连接指引窗口的连接方式选择
         */
        public static void reportConnectTypeClick(boolean usb) {
            Map<String, String> params = new HashMap<>(6);
            params.put(CONNECT_TYPE, usb?"cable":"wifi");
            // Unlike the other connection events, this one uses a literal name with no prefix or
            // suffix.
            SkinAnalyticsAgent.logEvent("connect_type_clk", params);
        }

        private static final String EVENT_NOMEITUKEY = "nomeitukey_popup_clk";
        /**
         * 处于"无Meitukey痛点"的弹框，点击“不用了”或者“用”
         */
        public static void reportNoMeitukeyPopupClick(boolean yes) {
            Map<String, String> params = new HashMap<>(6);
            params.put(BUTTON, yes ? "yes" : "no");
            SkinAnalyticsAgent.logEvent(EVENT_NOMEITUKEY, params);
        }
    }
}
