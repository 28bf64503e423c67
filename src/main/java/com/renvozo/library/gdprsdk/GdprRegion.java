/*
 * Decides whether the device counts as inside the GDPR area. The SIM checker takes the first three
 * digits of the SIM operator as a mobile country code and looks it up in GDPR_MCC_CODES. The
 * locale checker looks up the country of the default locale in EEA_COUNTRIES. The combined checker
 * asks the SIM first and uses the locale only when the SIM gives no answer. isInGdpr goes through
 * the checker that setChecker last stored in the shared static field, or the combined one when
 * none is set.
 */
package com.renvozo.library.gdprsdk;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Country info for GDPR
 */
public class GdprRegion {

    /**
     * Region Checker
     */
    private static RegionChecker checker = null;
    /**
     * EU countries list
     */
    public static List<String> EEA_COUNTRIES = Arrays.asList("AT", "IT", "BE", "BG", "LV", "LT", "HR", "LU", "CY", "MT", "CZ", "CS",
            "NL", "DK", "PL", "EE", "PT", "FI", "SF", "RO", "SK", "FR", "DE", "SI", "GR", "ES", "HU", "SE", "IE", "GB", "GF");
    /**
     * MCC codes of GDPR Regions
     */
    public static List<Integer> GDPR_MCC_CODES = Arrays.asList(232, 222, 206, 284, 247, 246, 219, 270, 280, 278, 230, 204, 238,
            260, 248, 268, 244, 226, 231, 208, 340, 647, 547, 546, 308, 262, 293, 202, 214, 216, 240, 272, 234, 235,
            365, 995, 348, 346, 750, 266, 354);



    public static final SimRegionChecker SIM_CHECKER = new SimRegionChecker() {
        @Override
        public boolean isInRegion(Context context) {
            RegionState regionState = getRegionState(context);
            // With only three states, this is true exactly for IN_GDPR.
            return regionState != RegionState.UNAVAILABLE && regionState != RegionState.NOT_IN_GDPR;
        }

        @Override
        public RegionState getRegionState(Context context) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Only a SIM in the READY state is read; any other state, or no telephony service,
            // yields UNAVAILABLE.
            if (telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                String simOperator = telephonyManager.getSimOperator();
                if (simOperator == null || simOperator.length() < 3) {
                    return RegionState.UNAVAILABLE;
                }
                int simOperatorIso;
                try {
                    // For an operator string such as "26201", the prefix "262" parses to 262,
                    // which is in the list, so the result is IN_GDPR.
                    simOperatorIso = Integer.parseInt(simOperator.substring(0, 3));
                } catch (Exception e) {
                    e.printStackTrace();
                    // A non-numeric prefix becomes 0, so it falls into the below-1 branch and
                    // reports UNAVAILABLE, as a prefix of "000" does.
                    simOperatorIso = 0;
                }
                if (simOperatorIso < 1) {
                    return RegionState.UNAVAILABLE;
                } else {
                    return GDPR_MCC_CODES.contains(simOperatorIso) ? RegionState.IN_GDPR : RegionState.NOT_IN_GDPR;
                }

            } else {
                return RegionState.UNAVAILABLE;
            }
        }
    };

    public static final RegionChecker LOCALE_CHECKER = new RegionChecker() {
        @Override
        public boolean isInRegion(Context context) {
            Locale locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N the first entry of the user's locale list is used; an empty
                // country matches no entry and gives false.
                locale = LocaleList.getDefault().get(0);
            } else {
                locale = Locale.getDefault();
            }
            return EEA_COUNTRIES.contains(locale.getCountry());
        }
    };

    public static final RegionChecker COMBINED_CHECKER = new RegionChecker() {
        @Override
        public boolean isInRegion(Context context) {
            RegionState regionState = GdprRegion.SIM_CHECKER.getRegionState(context);
            // A definite SIM answer wins even when the locale would disagree.
            if (regionState != RegionState.UNAVAILABLE) {
                return regionState == RegionState.IN_GDPR;
            }
            return GdprRegion.LOCALE_CHECKER.isInRegion(context);
        }
    };

    public static final RegionChecker DEFAULT_CHECKER = COMBINED_CHECKER;

    /**
     * Kept in a static field, so it affects every later isInGdpr call in the process; passing null
     * restores the default checker.
     */
    public static void setChecker(RegionChecker checkerIn) {
        checker = checkerIn;
    }

    public static boolean isInGdpr(Context context) {
        if (checker == null) {
            return DEFAULT_CHECKER.isInRegion(context);
        } else {
            return checker.isInRegion(context);
        }
    }

    public interface RegionChecker {
        boolean isInRegion(Context context);
    }

    public interface SimRegionChecker extends RegionChecker {

        RegionState getRegionState(Context context);
    }

    public enum RegionState {
        /**
         * SIM is not available
         */
        UNAVAILABLE,

        /**
         * Not in GDPR
         */
        NOT_IN_GDPR,

        /**
         * In GDPR
         */
        IN_GDPR,
    }
}
