/*
 * Holds the OrderActivity it serves together with the DaoSession and EventBus passed in, storing
 * the last two in fields inherited from ComponentHolder, and adds no behaviour of its own.
 */
package com.drarizo.module.order.myorder;

import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;

import org.greenrobot.eventbus.EventBus;

public class OrderPresenter extends  ComponentHolder {
    OrderActivity activity;

    public OrderPresenter(OrderActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }
}
