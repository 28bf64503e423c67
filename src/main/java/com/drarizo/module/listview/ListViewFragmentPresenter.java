/*
 * Keeps a reference to its list fragment plus the DAO session and event bus handed in; it does
 * nothing beyond storing them.
 */
package com.drarizo.module.listview;

import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;

import org.greenrobot.eventbus.EventBus;

public class ListViewFragmentPresenter extends ComponentHolder {
    ListViewFragment fragment;

    public ListViewFragmentPresenter(ListViewFragment fragment, DaoSession daoSession, EventBus eventBus) {
        this.fragment = fragment;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }
}
