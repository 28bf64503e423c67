/*
 * Drives the personal-center screen. It leaves at once for a user who is not logged in; otherwise
 * it asks the presenter for profile data, which comes back through updateFinishStatus,
 * updateRealNameStatus and showHeadImage. The realNameStatus field, set by those callbacks and by
 * face verification, decides which menu entries may open. A new avatar goes from the photo picker
 * to takeSuccess, to an upload that uses the credentials stored by applyCredentials, and then to
 * presenter.modifyHeadUrl. Logging out cancels the drug-box alarms, deletes the stored boxes,
 * clears the user preferences and opens the login screen.
 */
package com.drarizo.module.mine.personcenter;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.security.rp.RPSDK;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.drarizo.R;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.Credentials;
import com.drarizo.bean.DrugBox;
import com.drarizo.bean.HeadUrlDto;
import com.drarizo.bean.MobilePersonShow;
import com.drarizo.bean.RealNameDto;
import com.drarizo.event.model.RefreshEvent;
import com.drarizo.event.bus.NavigationEvent;
import com.drarizo.db.DrugBoxRepository;
import com.drarizo.module.mine.About.AboutUsActivity;
import com.drarizo.module.mine.About.ManualActivity;
import com.drarizo.module.mine.address.list.AddressListActivity;
import com.drarizo.module.mine.myfirend.myrqcode.MyRQCodeActivity;
import com.drarizo.module.mine.persondata.PersonDataActivity;
import com.drarizo.module.mine.personhealth.PersonHealthActivity;
import com.drarizo.module.mine.personrelate.PersonRealNameResultActivity;
import com.drarizo.module.mine.personrelate.PersonRelateActivity;
import com.drarizo.module.mine.personsetting.PersonSettingActivity;
import com.drarizo.module.mine.personskin.PersonSkinActivity;
import com.drarizo.module.mine.share.ShareAppActivity;
import com.drarizo.module.person.login.LoginActivity;
import com.drarizo.module.person.password.PassWordActivity;
import com.drarizo.utils.ScreenUtil;
import com.drarizo.utils.AliyunUploader;
import com.drarizo.utils.AlarmScheduler;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.PhotoPickHelper;
import com.drarizo.utils.AsyncExecutor;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * Reads the picked photo through the TakePhotoActivity callbacks it overrides, and holds the
 * shared state that links its click handlers to the presenter's callbacks.
 */
public class PersonCenterActivity extends TakePhotoActivity {
	
	/**
	 * Uses presenter, which only initPresenter assigns. It asks for person info twice, once by
	 * mobile number and once by person id, then links the photo row to an action sheet that offers
	 * cancel, take photo and choose photo.
	 */
	@Override
	protected void initViews() {
		setHeadTitle(getString(R.string.setting));
		// A user who is not logged in leaves here, before the rest of initViews runs.
		if (!checkLoginOrPrompt()){
			finish();
			return;
		};
		// This inflated tree is never attached to the window; its only use is as the argument to
		// PhotoPickHelper.create.
		View currentView = LayoutInflater.from(this).inflate(R.layout.activity_person_center, null);
		presenter.loadPersonInfo(AppPreferences.getCurrentMobile());
		presenter.loadPersonInfo(AppPreferences.getPersonId());

		photoHelper = PhotoPickHelper.create(currentView);
		rlPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				PromptButton cancel = new PromptButton("取消", null);
				cancel.setTextColor(Color.parseColor("#0076ff"));
				PromptDialog promptDialog = new PromptDialog(PersonCenterActivity.this);
				promptDialog.showAlertSheet(true, "", true, new PromptButton[]{cancel, new PromptButton("拍照", new PromptButtonListener() {
					@Override
					public void onClick(PromptButton button) {
						// The camera path is handed to photoHelper only when CAMERA is already
						// granted. Otherwise a warning offers to open the system settings page for
						// this app.
						if (ContextCompat.checkSelfPermission(PersonCenterActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
							// 照相
							Button btnPickByTake = (Button) findViewById(R.id.btnPickByTake);
							// findViewById searches the activity's own content view, not
							// currentView. The button found is passed as the clicked view, as the
							// choose-photo branch does with its own button.
							photoHelper.onPickClicked(btnPickByTake, getTakePhoto());
						} else {
							PromptDialog promptDialog1 = new PromptDialog(PersonCenterActivity.this);
							PromptButton prompt = new PromptButton("确定", new PromptButtonListener() {
								@Override
								public void onClick(PromptButton button) {
									// NEW_TASK is added before the settings screen starts. On API
									// 9 and up the intent targets the application-details page for
									// this package.
									Intent localIntent = new Intent();
									localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									if (Build.VERSION.SDK_INT >= 9) {
										localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
										localIntent.setData(Uri.fromParts("package", getPackageName(), null));
									} else if (Build.VERSION.SDK_INT <= 8) {
										localIntent.setAction(Intent.ACTION_VIEW);
										localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
										localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
									}
									startActivity(localIntent);
								}
							});
							prompt.setFocusBacColor(Color.parseColor("#FAFAD2"));
							prompt.setFocus(true);
							promptDialog1.showWarnAlert("需要相机权限为您提供服务，是否去设置？",
									new PromptButton("取消", null),
									prompt);
						}
					}
				})
						, new PromptButton("选择照片", new PromptButtonListener() {
					@Override
					public void onClick(PromptButton button) {
						Button btnPickBySelect = (Button) findViewById(R.id.btnPickBySelect);
						photoHelper.onPickClicked(btnPickBySelect, getTakePhoto());
					}
				})

				});

			}
		});
	};

	/**
	 * Forwards any view to the photo helper. It needs initViews to have set photoHelper first, or
	 * the call fails with a NullPointerException.
	 */
	public void onClick(View view) {
			photoHelper.onPickClicked(view, getTakePhoto());
	};

	/**
	 * Both fields are rebuilt each time the logout button is clicked, so each confirmation uses a
	 * fresh dialog.
	 */
	PromptDialog promptDialog;
	PromptButton logoutDialogItem;	

	@Override
	protected void onResume() {
		super.onResume();
		if (!checkLoginOrPrompt()){
			finish();
			return;
		}
		presenter.refreshData();
		presenter.refreshStatus();
	}

	/**
	 * ButterKnife fills these views. The presenter callbacks write into them.
	 */
	@BindView(R.id.apc_rl_photo) RelativeLayout rlPhoto;
	@BindView(R.id.apc_civ_picture) CircleImageView civPicture;

	@BindView(R.id.apc_tv_datatiop) TextView tvDatatiop;
	@BindView(R.id.apc_tv_healthtiop) TextView tvHealthtiop;
	@BindView(R.id.apc_tv_skintiop) TextView tvSkintiop;
	@BindView(R.id.apc_tv_realnameauth) TextView tvRealNameAuth;
	@BindView(R.id.apc_tv_relate) TextView tvRelateAuth;
	PersonCenterPresenter presenter;
	PhotoPickHelper photoHelper;

	/**
	 * Four entries open only when realNameStatus is 1: personal data, setting as main, address and
	 * related customer. For any other value they show a toast and return. The real-name row
	 * branches on the same field.
	 */
	@OnClick({
			R.id.apc_btn_updatepassword,
			R.id.apc_btn_persondate,
			R.id.apc_btn_personhealth,
			R.id.apc_btn_logout,
			R.id.apc_rl_logout,
			R.id.apc_btn_personskin,
			R.id.apc_ll_realNameAuth,
			R.id.apc_rl_setismain,
			R.id.apc_ll_address,
			R.id.apc_rl_shareapp,
			R.id.apc_rl_manual,
			R.id.apc_ll_relateCustomer,
			R.id.apc_rl_rqcode,
			R.id.apc_rl_about
	})
	protected void setOnclick(View view){

		switch (view.getId()) {
			case R.id.apc_rl_shareapp:
			    startActivity(new Intent(this, ShareAppActivity.class));
				break;
			case R.id.apc_btn_updatepassword:
				PassWordActivity.start(this);
				break;
			case R.id.apc_btn_persondate:
				if (realNameStatus != 1) {
					showInfoToast("请您先实名认证");
					return;
				}
				PersonDataActivity.startPersonData(this);
				break;
			case R.id.apc_btn_personskin:
				PersonSkinActivity.start(this);
				break;
			case R.id.apc_btn_personhealth:
				PersonHealthActivity.start(this);
				break;
			// Local logout: the confirm button's listener calls logout(); the "no" button has no
			// listener.
			case R.id.apc_btn_logout:
				promptDialog = new PromptDialog(PersonCenterActivity.this);
				logoutDialogItem = new PromptButton(getString(R.string.yes), new PromptButtonListener() {
					@Override
					public void onClick(PromptButton button) {
						logout();
					}
				});
				logoutDialogItem.setTextColor(ContextCompat.getColor(this, R.color.CB));
				logoutDialogItem.setFocusBacColor(Color.parseColor("#FAFAD2"));
				logoutDialogItem.setFocus(true);
				promptDialog.showWarnAlert(getString(R.string.question_login_out),
						new PromptButton(
								getString(R.string.no),
								null),
						logoutDialogItem);
				break;
			// Account logout: a custom-styled confirmation dialog that calls
			// presenter.logoutAccount when confirmed.
			case R.id.apc_rl_logout: {
				// The custom title sizes its padding in dp, which ScreenUtil.dip2px converts to
				// pixels.
				TextView v = new TextView(this);
				v.setText("警告");
				v.setTextSize(19);
				v.setTextColor(ContextCompat.getColor(this, R.color.C1));
				v.setPadding(ScreenUtil.dip2px(25)
						, ScreenUtil.dip2px(22), 0, ScreenUtil.dip2px(5));

				android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(this).setCustomTitle(v)
						.setMessage(getString(R.string.question_login_out_account))
						.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								presenter.logoutAccount();
							}
						})
						.setNegativeButton(getString(R.string.no), null).create();
				alertDialog.show();
				// getButton is called after show(), when the dialog's buttons exist, so they can
				// be recoloured.
				Button btn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
				btn.setTextColor(ContextCompat.getColor(this, R.color.CB));
				btn.setTextSize(16);
				btn = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
				btn.setTextColor(ContextCompat.getColor(this, R.color.C2));
				btn.setTextSize(16);
				try {
					// The dialog's message view is not exposed, so reflection reads the private
					// field "mAlert" and then "mMessageView" to restyle the message text. If either
					// field name is absent, NoSuchFieldException is caught and the message keeps
					// its default style; other runtime exceptions are not caught here.
					Field field = android.support.v7.app.AlertDialog.class.getDeclaredField("mAlert");
					field.setAccessible(true);
					Object obj = field.get(alertDialog);
					field = obj.getClass().getDeclaredField("mMessageView");
					field.setAccessible(true);
					TextView tvMsg = (TextView) field.get(obj);
					tvMsg.setTextSize(16);
					tvMsg.setTextColor(ContextCompat.getColor(this, R.color.C1));
					tvMsg.setLineSpacing(0, 1.1f);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				}
			}
				break;
			case R.id.apc_rl_setismain:
				if (realNameStatus != 1) {
					showInfoToast("请您先实名认证");
					return;
				}
				PersonSettingActivity.start(this);
				break;
			case R.id.apc_rl_about:
				AboutUsActivity.start(this);
				break;
			case R.id.apc_ll_address:
				if (realNameStatus != 1) {
					showInfoToast("请您先实名认证");
					return;
				}
				AddressListActivity.start(this);
				break;
			case R.id.apc_ll_realNameAuth:
				// The value -1 shows the stored rejectCause, 1 opens the result page and 0
				// requests a verify token, which can lead to startFaceAuth. Any other value does
				// nothing.
				if (realNameStatus == -1) {
					showInfoToast(rejectCause);
				}else if (realNameStatus == 1) {
					PersonRealNameResultActivity.start(this);
				}else if (realNameStatus == 0) {
					presenter.requestVerifyToken();
				}
				break;
			case R.id.apc_ll_relateCustomer:
				if (realNameStatus != 1) {
					showInfoToast("请您先实名认证");
					return;
				}
				PersonRelateActivity.start(this);
				break;
			case R.id.apc_rl_manual:
				ManualActivity.start(this);
				break;
			case R.id.apc_rl_rqcode:
				MyRQCodeActivity.start(this);
				break;
		}
	}

	public  static void start(Context context){
		Intent intent = new Intent(context,PersonCenterActivity.class);
		context.startActivity(intent);
	}

	/**
	 * The database and preference work runs on a background task. Meanwhile the login screen opens
	 * and this activity finishes at once, on the calling thread, without waiting for that task.
	 */
	private void logout() {
		AsyncExecutor.submit2(new Runnable() {
			@Override
			public void run() {
				// 退出登录 取消所有服药提醒
				List<DrugBox> drugBoxList = DrugBoxRepository.loadAllDrugBoxes(daoSession);
				for (DrugBox box : drugBoxList){
					// Each box's alarm id is its DrugBoxID cast to int, so a box with id 12
					// cancels alarm 12. The boxes are deleted only after every alarm has been
					// cancelled, because the ids come from those rows.
					int alarmId = (int) box.DrugBoxID;
					AlarmScheduler.cancelAlarm(PersonCenterActivity.this,alarmId);
				}
				// 退出登录 清空保存 DrugBox表提醒时间
				DrugBoxRepository.deleteAllDrugBoxes(daoSession);
				// The login flag and the user preferences are cleared before the cart-count and
				// refresh events go out on the event bus.
				AppPreferences.setLogin(false);
				AppPreferences.clearUserPrefs();//清空用户信息
				eventBus.post(new NavigationEvent("get_cart_num"));
				eventBus.post(new RefreshEvent("refush_guess_like"));
				MobclickAgent.onProfileSignOff();
			}
		});
		LoginActivity.start(this, 0);
		finish();
	};

	/**
	 * Matching ignores case, so "OK" or "Ok" also trigger logout(). Any other text, or null, is
	 * shown to the user as the message.
	 */
	public void handleLogoutResult(String response){
		if ("ok".equalsIgnoreCase(response)){
			logout();
		}else {
			showInfo(response);
		}
	}

	/**
	 * Matching is case-sensitive, and a null result throws a NullPointerException. On "ok" the
	 * cached avatar URL is cleared.
	 */
	public void onModifyResult(String result) {
		if(result.equals("ok")){
			showInfoToast("修改成功");
			headImageUrl="";
		}
	}

	String pendingMessage;
	String headImageUrl =""; // 用于缓存用户头像
	/**
	 * The key is first built when the activity is created and is rebuilt before each upload, so
	 * each upload from this instance writes to its own object key.
	 */
	private String headImageKey = buildImageKey("head-img");
	/**
	 * Starts at -1 until updateRealNameStatus runs. Until then, the gated entries are blocked and
	 * the real-name row shows rejectCause, which is still "".
	 */
	int realNameStatus = -1;
	int pendingStatus = -1;
	int pendingCode = -1;
	int pendingCount = 0;
	/**
	 * Filled only when the server reports status -1. The real-name row shows it as a toast.
	 */
	String rejectCause = "";


	@Override
	public void initPresenter() {
		// Hands the presenter this activity, the DAO session and the event bus, which the
		// presenter can use to call back into the update methods.
		presenter = new PersonCenterPresenter(this,daoSession,eventBus);
	}

	/**
	 * A pass sets realNameStatus to 1 and opens the result page with is_verify 1. A fail sets it
	 * to 0 and sends is_verify -1. The other audit outcomes leave the status and screen unchanged.
	 */
	public void startFaceAuth(String certifyId) {
		RPSDK.initialize(this);
		RPSDK.start(certifyId, this,new RPSDK.RPCompletedListener() {
			@Override
			public void onAuditResult(RPSDK.AUDIT audit, String s, String s1) {
				if (audit == RPSDK.AUDIT.AUDIT_PASS) {
					realNameStatus = 1;
					Intent intent = new Intent(getBaseContext(), PersonRealNameResultActivity.class);
					Bundle bundle = new Bundle();
					bundle.putShort("is_verify", (short) 1);
					intent.putExtras(bundle);
					startActivity(intent);

				} else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
					realNameStatus = 0;
					Intent intent = new Intent(getBaseContext(), PersonRealNameResultActivity.class);
					Bundle bundle = new Bundle();
					bundle.putShort("is_verify", (short) -1);
					intent.putExtras(bundle);
					startActivity(intent);

				} else if (audit == RPSDK.AUDIT.AUDIT_IN_AUDIT) {

				} else if (audit == RPSDK.AUDIT.AUDIT_NOT) {

				} else if (audit == RPSDK.AUDIT.AUDIT_EXCEPTION) {

				}
			}
		});
	}
	/**
	 * Each of the three flags clears its hint when it is 1 and shows the unfinished text for any
	 * other value. A null argument changes nothing.
	 */
	public void updateFinishStatus(MobilePersonShow mobilePersonShow) {
		if(mobilePersonShow!=null){
			if(mobilePersonShow.IsFinishData==1){
				tvDatatiop.setText("");
			}else {
				tvDatatiop.setText(getResources().getString(R.string.person_unfinish));
			}
			if(mobilePersonShow.IsFinishDataHealth==1){
				tvHealthtiop.setText("");
			}else {
				tvHealthtiop.setText(getResources().getString(R.string.person_unfinish));
			}
			if(mobilePersonShow.IsFinishDataSkin==1){
				tvSkintiop.setText(" ");
			}else {
				tvSkintiop.setText(getResources().getString(R.string.person_unfinish));
			}
		}
	}

	/**
	 * Builds the key as prefix, "/", a 17-digit timestamp (year, month, day, hour, minute, second,
	 * millisecond) and ".jpg". Two calls in the same millisecond give the same key.
	 */
	public static String buildImageKey(String prefix) {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
		return prefix + "/"
				+ dateFormat.format(date) + ".jpg";
	}
	/**
	 * The label changes only for -1, 0 or 1, and rejectCause is stored only for -1. Every non-null
	 * DTO overwrites realNameStatus, even when its status is some other value.
	 */
	public void updateRealNameStatus(RealNameDto realNameDto) {
		if(realNameDto!=null){
			if(realNameDto.CardAuditStatus==-1){
				tvRealNameAuth.setVisibility(View.VISIBLE);
				tvRealNameAuth.setText("未实名认证");
				tvRealNameAuth.setTextColor(getResources().getColor(R.color.CR));
				rejectCause = realNameDto.RejectCause;
			}
			if(realNameDto.CardAuditStatus==0) {
				tvRealNameAuth.setVisibility(View.VISIBLE);
				tvRealNameAuth.setText("未实名认证");
				tvRealNameAuth.setTextColor(getResources().getColor(R.color.CR));
			}else if(realNameDto.CardAuditStatus==1){
				tvRealNameAuth.setVisibility(View.VISIBLE);
				tvRealNameAuth.setText("已实名");
				tvRealNameAuth.setTextColor(getResources().getColor(R.color.CG));
			}
			realNameStatus = realNameDto.CardAuditStatus;
		}
	}

	// 在主线程预览选中的头像
	Handler imageHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message message) {
			if(message.what==1){
				Glide.with(PersonCenterActivity.this).load(message.obj).into(civPicture);
			}
			super.handleMessage(message);
		}
	};

	/*************************************** 上传到阿里云 *************************************************/
	private static final String PUBLIC_BUCKET_NAME = "ktpubimg";
	/**
	 * These stay null until applyCredentials receives non-null credentials. uploadPhoto passes
	 * them as they stand.
	 */
	private String accessKeyId;
	private String accessKeySecret;
	private String securityToken;

	@Override
	public void takeCancel() {
		super.takeCancel();
	}

	@Override
	public void takeFail(TResult result, String msg) {
		super.takeFail(result,msg);
	}

	/**
	 * Lets the base class handle the result first, then uploads the picked images.
	 */
	@Override
	public void takeSuccess(TResult result) {
		super.takeSuccess(result);
		uploadPhoto(result.getImages());
	}

	/**
	 * Only the first image is used, and an empty list does nothing. The key is rebuilt before the
	 * upload, and the success callback reads that same field. The local preview is posted straight
	 * away, whatever the outcome of the upload.
	 */
	private void uploadPhoto(ArrayList<TImage> views) {
		if (views.size() > 0) {
			TImage tImage = views.get(0);
			if (tImage != null) {
				// 准备上传
				String headImagePath = tImage.getOriginalPath();
				headImageKey = buildImageKey("head-img");
				AliyunUploader.uploadToAliyun(getApplicationContext(), accessKeyId, accessKeySecret, securityToken,
						PUBLIC_BUCKET_NAME, headImageKey, headImagePath, 2,null,
						uploadSuccessListener, uploadFailListener
				);
				// 预览
				Message msg = new Message();
				msg.what = 1;
				msg.obj = headImagePath;
				imageHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * A null argument leaves the previously stored credentials in place.
	 */
	protected void applyCredentials(Credentials credentials) {
		if (credentials != null) {
			accessKeyId = credentials.AccessKeyId;
			accessKeySecret = credentials.AccessKeySecret;
			securityToken = credentials.SecurityToken;
		}
	}
	/**
	 * Copies the current object key into headImageUrl. On the main thread it adds the fixed host
	 * prefix, pairs the result with the stored person id and sends it to presenter.modifyHeadUrl.
	 */
	private AliyunUploader.UploadSuccessCallback uploadSuccessListener = new AliyunUploader.UploadSuccessCallback(){
		@Override
		public void onSuccess(PutObjectRequest request, PutObjectResult result) {

			headImageUrl  = headImageKey;
			// The upload callback runs off the main thread, so the work below is posted to the
			// main thread's Looper for anything under modifyHeadUrl that needs one.
			imageHandler.post(new Runnable() {
				@Override
				public void run() {
					if (headImageUrl != "") {
						headImageUrl = "http://imgcdn.shop.example/" + headImageUrl;
						HeadUrlDto modifyHeadModel = new HeadUrlDto();
						modifyHeadModel.HeadUrl = headImageUrl;
						modifyHeadModel.MobilePersonID = AppPreferences.getPersonId();
						presenter.modifyHeadUrl(modifyHeadModel);
					}
				}
			});
		}
	};
	/**
	 * Only shows an error. The preview set by uploadPhoto stays in place.
	 */
	private AliyunUploader.UploadFailureCallback uploadFailListener = new AliyunUploader.UploadFailureCallback(){
		@Override
		public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
			showError("图片上传失败，请重新上传");
		}
	};

	/**
	 * result.Data is loaded into the avatar with centre-crop. The default head image serves as
	 * placeholder, as the error image and as the fallback used when Data is null.
	 */
	public void showHeadImage(AjaxResultDto<String> result) {
		RequestOptions option = new RequestOptions();
		option.centerCrop().placeholder(R.mipmap.default_pic_head)
				.error(R.mipmap.default_pic_head)
				.fallback(R.mipmap.default_pic_head);
		Glide.with(this).load(result.Data)
				.apply(option)
				.thumbnail(Glide.with(this).asDrawable().apply(option)).into(civPicture);
	}

	/**
	 * Gives the same layout that initViews also inflates separately for the photo helper.
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.activity_person_center;
	}
}
