/*
 * Holds the group list activity along with the DAO session and event bus, stored in fields
 * inherited from BaseDependencies; it sends no requests of its own.
 */
package com.drarizo.module.product.grouplist;

import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BaseDependencies;

import org.greenrobot.eventbus.EventBus;

public class MyProductGroupListPresenter extends BaseDependencies {

    MyProductGroupListActivity activity;

    public MyProductGroupListPresenter(MyProductGroupListActivity activity, DaoSession dao, EventBus eventBus) {
        this.activity = activity;
        this.daoSession = dao;
        this.eventBus = eventBus;
    }
}
