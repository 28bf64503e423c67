/*
 * Bundles a BaseFragment with the DaoSession and EventBus it obtained, setting the inherited
 * holder fields from the constructor arguments.
 */
package com.drarizo.module.base;

import com.drarizo.framework.greendao.DaoSession;

import org.greenrobot.eventbus.EventBus;

public class FragmentComponents extends ComponentHolder {
    BaseFragment fragment;

    public FragmentComponents(BaseFragment fragment, DaoSession daoSession, EventBus eventBus) {
        this.fragment = fragment;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }


}
