/*
 * Keeps a reference to the online-pay activity together with the database session and event bus it
 * hands in; no behavior is added beyond storing them.
 */
package com.drarizo.module.order.onlinepay;

import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BaseDependencies;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述:在线支付
 */

public class OnlinePayPresenter extends BaseDependencies {
    OnlinePayActivity activity;

    public OnlinePayPresenter(OnlinePayActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }
}
