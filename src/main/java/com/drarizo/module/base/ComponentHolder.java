/*
 * Holds a DaoSession and an EventBus for subclasses to set and read.
 */
package com.drarizo.module.base;

import com.drarizo.framework.greendao.DaoSession;

import org.greenrobot.eventbus.EventBus;

public class ComponentHolder {
    protected DaoSession daoSession;

    protected EventBus eventBus;
}
