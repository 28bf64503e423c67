/*
 * Presenter holding its owning fragment, storing the passed database session and event bus in the
 * inherited fields.
 */
package com.drarizo.module.base;

import com.drarizo.framework.greendao.DaoSession;

import org.greenrobot.eventbus.EventBus;

/**
 * 业务直接接口定义
 *
 */
public class BasePresenter2 extends BaseDependencies
{
	BaseFragment2 fragment;

	public BasePresenter2(BaseFragment2 fragment, DaoSession daoSession, EventBus eventBus)
	{
		this.fragment = fragment;
		this.daoSession = daoSession;
		this.eventBus = eventBus;
	}

}
