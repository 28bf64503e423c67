package com.drarizo.utils;

import android.content.Context;

import com.drarizo.event.bus.NavigationEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The cart badge: asks the main screen to reload the cart count.
 */
public class CartUtils {
    public static void refreshCartNum(Context context) {
        EventBus.getDefault().post(new NavigationEvent("get_cart_num"));
    }
}
