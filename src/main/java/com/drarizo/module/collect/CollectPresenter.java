/*
 * Presenter for the favourites screen. It keeps the activity and copies the DAO session and event
 * bus into fields inherited from ComponentHolder.
 */
package com.drarizo.module.collect;

import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.ComponentHolder;

import org.greenrobot.eventbus.EventBus;

public class CollectPresenter extends ComponentHolder {
    CollectActivity activity;

    public CollectPresenter(CollectActivity activity, DaoSession daoSession, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

}
