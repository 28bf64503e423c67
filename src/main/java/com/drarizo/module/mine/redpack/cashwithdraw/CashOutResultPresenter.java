/*
 * Keeps the result screen and sets the inherited daoSession and eventBus fields; it sends no
 * requests of its own.
 */
package com.drarizo.module.mine.redpack.cashwithdraw;

import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BaseDependencies;

import org.greenrobot.eventbus.EventBus;

/**
 * 结果Presenter
 */

public class CashOutResultPresenter extends BaseDependencies
{
    CashOutResultActivity view;

    public CashOutResultPresenter(CashOutResultActivity activity, DaoSession daoSession, EventBus eventBus)
    {
        this.view = activity;
        this.daoSession = daoSession;
        this.eventBus = eventBus;

    }


}
