/*
 * Holds the list screen's activity together with the DAO session and event bus it is given; it
 * issues no requests of its own.
 */
package com.drarizo.module.listview;

import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;

import org.greenrobot.eventbus.EventBus;

public class ListViewActivityPresenter extends ComponentHolder {
    ListViewActivity activity;

    public ListViewActivityPresenter(ListViewActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }
}
