/*
 * Holds a CouponActivity together with the DAO session and event bus fields from ComponentHolder,
 * and adds no behaviour of its own.
 */
package com.drarizo.module.mine.coupon;

import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;

import org.greenrobot.eventbus.EventBus;

public class CouponPresenter
        extends ComponentHolder {
    CouponActivity activity;
    
    public CouponPresenter(CouponActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }
}
