/*
 * Holds the event bus and database session that presenter subclasses share.
 */
package com.drarizo.module.base;

import com.drarizo.framework.greendao.DaoSession;

import org.greenrobot.eventbus.EventBus;

/**
 * 业务直接接口定义拆分类
 *
 */
public class BaseDependencies
{

	protected EventBus eventBus;
	protected DaoSession daoSession;
}
