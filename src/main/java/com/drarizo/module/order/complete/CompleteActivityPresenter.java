/*
 * Holds the completion activity and stores the given DaoSession and EventBus in fields it inherits
 * from ComponentHolder; it adds no behavior of its own.
 */
package com.drarizo.module.order.complete;

import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;

import org.greenrobot.eventbus.EventBus;

/***
 * CompleteActivity的管理器
 */
public class CompleteActivityPresenter extends ComponentHolder {
    CompleteActivity activity;

    public CompleteActivityPresenter(CompleteActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }
}
