/*
 * Base fragment for pages that supply a layout, a presenter and view setup. onCreateView inflates
 * the layout and binds views with ButterKnife. It copies the shared Gson and database session from
 * the application, registers on the default EventBus, builds a presenter and then calls
 * initPresenter. initViews runs once, lazily, when the view exists and the fragment is visible.
 * The show methods pop a LoadingDialog styled as loading, warning, error, failure, info or
 * success, and each closes after a fixed delay. Messages that contain either known server error
 * body are not shown.
 */
package com.drarizo.module.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.progress.LoadingDialog;
import com.google.gson.Gson;
import com.trello.rxlifecycle.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment的基类
 *
 */
public abstract class BaseFragment2 extends RxFragment
{
	
	public Gson appConfig;
	public DaoSession daoSession; //数据库操作
	public EventBus eventBus; //消息总线处理器
	public Unbinder unbinder; //黄油刀安装器

	private LoadingDialog progressToast; //消息弹窗

	BasePresenter2 presenter; //业务主导器

	boolean viewCreated; //页面渲染完成 标识
	boolean dataLoaded; //数据加载完成 标识

	//数据加载错误 的错误信息定义
	protected String[] errorMessages = new String[2];

	{
		// Substrings of server error bodies; a dialog message that contains one of them is not
		// shown.
		this.errorMessages[0] = "{\"Message\":\"出现错误。\"}";
		this.errorMessages[1] = "{\"Message\":\"An error has occurred.\"}";
	}

	//是否 数据加载错误 的错误信息
	private boolean isErrorMessage(String message)
	{
		// Matches by substring, so a longer text that embeds either body also counts as an error;
		// message must be non-null because contains is called on it.
		for (String errorMessage : errorMessages)
		{
			if (message.contains(errorMessage))
			{
				return true;
			}
		}

		return false;
	}
	
	/**
	 * 设置内容视图layout资源ID
	 * 
	 * @return
	 */
	protected abstract int getLayoutId();
	
	/**
	 * 初始化presenter
	 */
	public abstract void initPresenter();
	
	/**
	 * 初始视图UI控件及事件绑定
	 */
	protected abstract void initViews();

	/**
	 * 懒加载，Fragment内容加载
	 */
	private void lazyLoadIfNeeded()
	{
		// Both view and visibility are checked because setUserVisibleHint can arrive before or
		// after the view exists, and dataLoaded keeps initViews to at most one run per fragment
		// instance. A fragment outside a ViewPager keeps the default hint of true, so it loads as
		// soon as onCreateView reaches this call.
		if (getUserVisibleHint() && viewCreated && !dataLoaded)
		{
			initViews();
			dataLoaded = true;
		}
	}

	/**
	 * 显示系统加载提示
	 */
	public void showSystemLoading()
	{
		showLoading(getResources().getString(R.string.system_loading_msg));
	}

	/**
	 * 显示Loading弹窗
	 *
	 * @param msg
	 *            加载提示信息
	 */
	public void showLoading(String msg)
	{
		if (!isErrorMessage(msg))
		{
			// Each call replaces progressToast with a new dialog, and the earlier one is closed
			// only by its own timer; loading dialogs close after 1 second, while the other notices
			// stay 1.5 or 2 seconds.
			progressToast = LoadingDialog.create(getActivity());
			progressToast.setCancelable(true).setAnimationSpeed(2).setDimAmount(0.5f).setStyle(LoadingDialog.Style.SPIN_INDETERMINATE).setMessage(msg).show();

			dismissProgressDelayed(1000);
		}
	}

	/**
	 * 显示系统数据错误提示
	 */
	public void showDataError()
	{
		// The text comes from a string resource here, so it skips the error-body filter.
		progressToast = LoadingDialog.create(getActivity());
		progressToast.setCancelable(true).setAnimationSpeed(2).setDimAmount(0.5f).setStyle(LoadingDialog.Style.FAIL).setMessage(getResources().getString(R.string.system_data_error)).show();

		dismissProgressDelayed(1500);
	}
	
	/**
	 * 显示警告弹窗
	 *
	 * @param msg
	 *            警告提示信息
	 */
	public void showWarn(String msg)
	{
		if (!isErrorMessage(msg))
		{
			progressToast = LoadingDialog.create(getActivity());
			progressToast.setCancelable(true).setAnimationSpeed(2).setDimAmount(0.5f).setStyle(LoadingDialog.Style.WARN).setMessage(msg).show();

			dismissProgressDelayed(1500);
		}
	}

	/**
	 * 显示错误弹窗
	 *
	 * @param msg
	 *            错误提示信息
	 */
	public void showError(String msg)
	{
		// Null and empty messages show nothing.
		if (msg != null && !msg.equalsIgnoreCase(""))
		{
			if (!isErrorMessage(msg))
			{
				progressToast = LoadingDialog.create(getActivity());
				progressToast.setCancelable(true).setAnimationSpeed(2).setDimAmount(0.5f).setStyle(LoadingDialog.Style.ERROR).setMessage(msg).show();

				dismissProgressDelayed(1500);
			}
		}
	}

	/**
	 * 显示失败弹窗
	 *
	 * @param msg
	 *            失败提示信息
	 */
	public void showFail(String msg)
	{
		if (msg != null && !msg.equalsIgnoreCase(""))
		{
			if (!isErrorMessage(msg))
			{
				progressToast = LoadingDialog.create(getActivity());
				progressToast.setCancelable(true).setAnimationSpeed(2).setDimAmount(0.5f).setStyle(LoadingDialog.Style.FAIL).setMessage(msg).show();

				dismissProgressDelayed(1500);
			}
		}
	}

	/**
	 * 显示KB样式提示弹窗（2秒后关闭）
	 *
	 * @param msg
	 *            提示信息
	 */
	public void showInfo(String msg)
	{
		// Stays 2 seconds, longer than showKbTip's 1.5 seconds in the same KB style; there is no
		// null check, so msg must be non-null.
		if (!isErrorMessage(msg))
		{
			progressToast = LoadingDialog.create(getActivity());
			progressToast.setCancelable(true).setAnimationSpeed(2).setDimAmount(0.5f).setStyle(LoadingDialog.Style.KB).setMessage(msg).show();

			dismissProgressDelayed(2000);
		}
	}

	/**
	 * 显示KB样式提示弹窗（提示信息非空时）
	 *
	 * @param msg
	 *            提示信息
	 */
	public void showKbTip(String msg)
	{
		if (msg != null && !msg.equalsIgnoreCase(""))
		{
			if (!isErrorMessage(msg))
			{
				progressToast = LoadingDialog.create(getActivity());
				progressToast.setCancelable(true).setAnimationSpeed(2).setDimAmount(0.5f).setStyle(LoadingDialog.Style.KB).setMessage(msg).show();

				dismissProgressDelayed(1500);
			}
		}
	}

	/**
	 * 显示成功弹窗
	 *
	 * @param msg
	 *            成功提示信息
	 */
	public void showSuccess(String msg)
	{
		if (msg != null && !msg.equalsIgnoreCase(""))
		{
			if (!isErrorMessage(msg))
			{
				progressToast = LoadingDialog.create(getActivity());
				progressToast.setCancelable(true).setAnimationSpeed(2).setDimAmount(0.5f).setStyle(LoadingDialog.Style.SUCCESS).setMessage(msg).show();

				dismissProgressDelayed(1500);
			}
		}
	}

	/**
	 * 延迟关闭 LoadingDialog
	 * @param delayed 延迟时间
	 */
	private void dismissProgressDelayed(long delayed)
	{
		// The runnable closes the toast that was current when it was posted, so an earlier timer
		// never closes a toast shown after it.
		final LoadingDialog toast = progressToast;
		// new Handler() needs a Looper on the calling thread, which the main thread has, and these
		// dialogs are shown from it.
		new Handler().postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				if (toast != null)
				{
					toast.dismiss();
				}
			}
		}, delayed);
	}

	/**
	 * 关闭LoadingDialog弹窗
	 */
	public void dismissProgress()
	{
		// Reuses the delayed path with 1 ms, so the close is posted rather than immediate and
		// targets the dialog that is current at this call.
		if (progressToast != null)
		{
			dismissProgressDelayed(1);
		}
	}

	@Nullable
	@Override
	public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		// Final so every subclass keeps this order: views are bound and daoSession is set before
		// initPresenter builds the subclass presenter, and both happen before the lazy load can
		// call initViews.
		View view = inflater.inflate(getLayoutId(), container, false);

		//黄油刀
		unbinder = ButterKnife.bind(this, view);
		appConfig = BaseApplication.appConfig;
		daoSession = BaseApplication.daoSession;

		eventBus = EventBus.getDefault();
		// The check avoids the exception EventBus throws when the same subscriber registers twice,
		// which would happen when the view is recreated.
		if (!eventBus.isRegistered(this))
		{
			eventBus.register(this);
		}

		presenter = new BasePresenter2(this, daoSession, eventBus);
		initPresenter();

		// Set before lazyLoadIfNeeded so that a fragment already visible runs initViews on its
		// first creation.
		viewCreated = true;

		lazyLoadIfNeeded();

		setupBackButton(view);

		return view;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Pairs with the register in onCreateView; the guard covers a fragment destroyed before
		// its view was ever created.
		if (eventBus != null && eventBus.isRegistered(this))
		{
			eventBus.unregister(this);
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		viewCreated = true;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(Object object)
	{
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		// Only turning visible can trigger the lazy load; becoming hidden does nothing.
		if (isVisibleToUser)
		{
			lazyLoadIfNeeded();
		}
	}

	/**
	 * 设置大标题
	 * @param view
	 * @param title
	 */
	protected void setTitle(View view, String title)
	{
		// Layouts without the shared header title skip it.
		TextView tvTitle = view.findViewById(R.id.common_head_tv_title);
		if (tvTitle != null)
		{
			tvTitle.setText(title);
		}
	}

	/**
	 * 绑定Toolbar同步返回功能（退出）
	 * @param view
	 */
	private void setupBackButton(View view)
	{
		ImageButton btnBack = view.findViewById(R.id.common_head_ib_back);
		if (btnBack != null)
		{
			btnBack.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Closes the hosting activity with no enter animation and the zoomout exit
					// animation.
					getActivity().finish(); //退出页面
					getActivity().overridePendingTransition(0, R.anim.zoomout);
				}
			});
		}
	}

}
