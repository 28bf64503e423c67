/*
 * Hub screen of feature tiles. setOnClick sends each bound view id to another screen, a toast, or
 * one of two consent overlays (rlHealthCheck and rlSkin), whose agree and decline buttons hide
 * them again. Entry state comes in through static fields that start sets: an authState of 1
 * unlocks chat, doctor, classroom, share and news, and a non-empty healthId unlocks the
 * health-manage and health-check entries. The presenter is asked for product groups on every
 * resume and for the sign type when the sign tile is tapped. setProductByVisible, openSignPage and
 * showSkinEntry are public methods that show the product row, open a sign screen or show the skin
 * overlay.
 */
package com.drarizo.module.home.more;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.module.Auction.AuctionActivity;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.cloud.classroom.CloudClassroomActivity;
import com.drarizo.module.cloud.classroom.download.VideoLocalActivity3;
import com.drarizo.module.cloud.doctor.CloudDoctorActivity;
import com.drarizo.module.cloud.healthcheck.CloudHealthCheckActivity;
import com.drarizo.module.cloud.healthmanage.CloudHealthManageActivity;
import com.drarizo.module.cloud.healthtree.CloudHealthTreeActivity;
import com.drarizo.module.cloud.news.CloudNewsActivity;
import com.drarizo.module.cloud.share.CloudShareActivity;
import com.drarizo.module.home.questionnaire.QuestionnaireActivity;
import com.drarizo.module.knowledge.KnowledgeTypeListActivity;
import com.drarizo.module.mine.About.HealthServiceActivity;
import com.drarizo.module.mine.About.PrivacyPolicyActivity;
import com.drarizo.module.mine.drugbox.list.DrugBoxListActivity;
import com.drarizo.module.mine.luckydraw.LuckyDrawActivity;
import com.drarizo.module.mine.redpack.RedPackActivity;
import com.drarizo.module.mine.sign.CustomerSignNewActivity;
import com.drarizo.module.mine.sign.CustomerSignTigerActivity;
import com.drarizo.module.newenjoy.NewProductEnjoyActivity;
import com.drarizo.module.order.kangguosale.KangguoListActivity;
import com.drarizo.module.product.detail.ProductDetailActivity;
import com.drarizo.module.product.grouplist.MyProductGroupListActivity;
import com.drarizo.module.seckill.SecKillActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.ClickUtils;
import com.renvozo.my.skinsdk.MYSkin;
import com.renvozo.my.skinsdk.init.InitProxy;
import com.renvozo.my.skinsdk.init.InitResult;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.requesturl.RequestUrl;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HomeMoreActivity extends BaseActivity {
    @BindView(R.id.ll_productby)
    LinearLayout llProcuctBy;
    @BindView(R.id.fh_rl_cloud_health_check)RelativeLayout rlHealthCheck;
    @BindView(R.id.fh_rl_cloud_skin)RelativeLayout rlSkin;
    HomeMorePresenter presenter;
    /**
     * Static, so the value outlives the activity and is overwritten by each call to start; it
     * stays -1 until start runs.
     */
    static int authState = -1;
    static String healthId= "";
    /**
     * Nothing goes into the Intent; the screen reads its state from the two static fields set just
     * before launch.
     */
    public static void start(Context context,int auth,String docID) {
        Intent starter = new Intent(context, HomeMoreActivity.class);
        authState = auth;
        healthId = docID;
        context.startActivity(starter);
    }
    /**
     * Only the exact string "1" shows the row; value must be non-null.
     */
    public void setProductByVisible(String value)
    {
        llProcuctBy.setVisibility(value.equals("1") ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the product-group data refreshes after returning from other
        // screens.
        presenter.loadProductGroup();
    }

    @Override
    public void initPresenter() {
        presenter = new HomeMorePresenter(this,daoSession,EventBus.getDefault());

    }

    @Override
    protected void initTitle() {
        setTitleText(getResources().getString(R.string.title_home_more));
    }
    @OnClick({R.id.ahm_tv_answer,R.id.ahm_tv_task,R.id.ahm_tv_doctor,R.id.ahm_tv_pk,R.id.ahm_tv_honor,R.id.ahm_tv_auction,R.id.ahm_tv_goodHealth,R.id.ahm_tv_safe,R.id.ahm_tv_productgroup,R.id.ahm_tv_sign,R.id.ahm_tv_classroom,  R.id.ahm_tv_share,R.id.ahm_tv_download,
            R.id.ahm_tv_news,R.id.ahm_tv_drug,R.id.ahm_tv_xunzhang,R.id.ahm_tv_breath,R.id.ahm_tv_youxiang,R.id.ahm_tv_knowledge,R.id.ahm_tv_lottery_draw,
            R.id.ahm_tv_questionnaire,R.id.ahm_tv_kangguo,R.id.ahm_tv_glass,R.id.ahm_tv_seckill,R.id.ahm_tv_up,
            R.id.fh_tv_health_agree,R.id.fh_tv_health_no_agree,R.id.fh_tv_health_doc,R.id.ahm_tv_skin,R.id.fh_tv_skin_agree,R.id.fh_tv_skin_no_agree,R.id.fh_tv_skin_doc
    })
    protected void setOnClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.ahm_tv_answer:
                if(authState == 1) {
                    // 申请权限
                    int permission = Build.VERSION.SDK_INT >= 23 ? (ContextCompat.checkSelfPermission(HomeMoreActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") | ContextCompat.checkSelfPermission(HomeMoreActivity.this, "android.permission.READ_PHONE_STATE") | ContextCompat.checkSelfPermission(HomeMoreActivity.this, "android.permission.READ_EXTERNAL_STORAGE")) : -1;

                    if (permission != 0) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
                        }
                    }
                    // requestPermissions does not block, so the chat setup below runs without
                    // waiting for the user's answer. The SDK is quit before the request addresses
                    // are set and the helper is initialised, and then the chat starts with the
                    // current mobile and person id.
                    IMChatManager.getInstance().quitSDk();
                    // 设置网络变更接口
                    RequestUrl.setRequestUrl(9939, "203.0.113.6", "https://webchat.example:9916/sdkChat", "https://webchat.example:9916/sdkChat");
                    com.drarizo.utils.ChatHelper builder = new com.drarizo.utils.ChatHelper(HomeMoreActivity.this);
                    builder.init();
                    builder.startChat("YOUR_ACCESS_ID", AppPreferences.getCurrentMobile(), AppPreferences.getPersonId() + "");
                }
                else{
                    // Users without authState 1 get a toast instead of the chat.
                    showToast("请您先实名认证");
                }

                break;
            case R.id.ahm_tv_task:
                RedPackActivity.start(HomeMoreActivity.this);
                break;
            case R.id.ahm_tv_doctor:
                if(authState == 1) {
                    //添加权限
                    // 申请权限
                    int permission = Build.VERSION.SDK_INT >= 23 ? (ContextCompat.checkSelfPermission(HomeMoreActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") | ContextCompat.checkSelfPermission(HomeMoreActivity.this, "android.permission.READ_PHONE_STATE") | ContextCompat.checkSelfPermission(HomeMoreActivity.this, "android.permission.READ_EXTERNAL_STORAGE")) : -1;

                    if (permission != 0) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
                        }
                    }
                    CloudDoctorActivity.start(HomeMoreActivity.this);

                }
                else{
                    showToast("请您先实名认证");
                }
                break;
            case R.id.ahm_tv_pk:
                showToast("正在建设中");
                break;
            case R.id.ahm_tv_honor:
                showToast("正在建设中");
                break;
            case R.id.ahm_tv_auction:
                AuctionActivity.start(HomeMoreActivity.this);
                break;
            case R.id.ahm_tv_goodHealth:
                // Opens the health-manage screen only when start passed a non-empty health id;
                // otherwise the tap does nothing.
                if(!healthId.equalsIgnoreCase("") && !healthId.equalsIgnoreCase(null))
                    CloudHealthManageActivity.launchWithCardInfo(HomeMoreActivity.this,healthId,0);

                break;
            case R.id.ahm_tv_safe:
                if(!healthId.equalsIgnoreCase("") && !healthId.equalsIgnoreCase(null)) {
                    // Shows the consent overlay; fh_tv_health_agree then opens the check and
                    // fh_tv_health_no_agree just hides it.
                    rlHealthCheck.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ahm_tv_productgroup:
                MyProductGroupListActivity.start(HomeMoreActivity.this,0);
                break;
            case R.id.ahm_tv_sign:
                // The tap only asks the presenter for the sign type; no screen opens here.
                presenter.loadSignType();
                break;
            case R.id.ahm_tv_classroom:
                if(authState == 1)
                    CloudClassroomActivity.start(HomeMoreActivity.this);
                else
                    showToast("请您先实名认证");
                break;
            case R.id.ahm_tv_share:
                if(authState == 1)
                    CloudShareActivity.start(HomeMoreActivity.this);
else
                    showToast("请您先实名认证");

                break;
            case R.id.ahm_tv_news:
                if(authState == 1)
                    CloudNewsActivity.start(HomeMoreActivity.this);
                else
                    showToast("请您先实名认证");

                break;
            case R.id.ahm_tv_xunzhang:
                showToast("正在建设中");
                break;
            case R.id.ahm_tv_youxiang:
                NewProductEnjoyActivity.start(HomeMoreActivity.this);
                break;
            case R.id.ahm_tv_drug:
                DrugBoxListActivity.start(HomeMoreActivity.this);
                break;
            case R.id.ahm_tv_knowledge:
                KnowledgeTypeListActivity.start(HomeMoreActivity.this);
                break;
            case R.id.ahm_tv_lottery_draw:
                LuckyDrawActivity.start(HomeMoreActivity.this);
                break;
            case R.id.ahm_tv_questionnaire:
                QuestionnaireActivity.start(HomeMoreActivity.this);
                break;
            case R.id.ahm_tv_seckill:
                SecKillActivity.start(HomeMoreActivity.this);
                break;
            case R.id.ahm_tv_download:
                startActivity(new Intent(this, VideoLocalActivity3.class));

                break;
            case R.id.ahm_tv_kangguo:
                KangguoListActivity.start(HomeMoreActivity.this);
                break;
            case R.id.ahm_tv_up:
                CloudHealthTreeActivity.start(HomeMoreActivity.this);
                // Finishing after the launch removes this hub from the back stack.
                finish();
                break;
            case R.id.ahm_tv_glass:
                // The request emits a single Boolean. When it is true, the camera capture intent
                // is started with request code 1 and an extra asking for the front camera; when it
                // is false, a long toast is shown.
                RxPermissions permission = new RxPermissions(HomeMoreActivity.this);
                permission.request(Manifest.permission.CAMERA).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            Intent inte = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            //调用前置摄像头
                            inte.putExtra("android.intent.extras.CAMERA_FACING", 1);
                            startActivityForResult(inte, 1);
                        } else {
                            Toast.makeText(HomeMoreActivity.this, "权限被拒绝", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
                break;
            case R.id.ahm_tv_breath:
                // A fixed product opened with sale type 0.
                long productId=8656368L;
                short saleType = 0;
                ProductDetailActivity.start(HomeMoreActivity.this, productId, saleType);
                break;
            case R.id.fh_tv_health_agree:
                rlHealthCheck.setVisibility(View.GONE);
                // Hides the overlay before opening the health check with the id that start stored.
                CloudHealthCheckActivity.startWithCardNo(HomeMoreActivity.this,healthId);
                break;
            case R.id.fh_tv_health_no_agree:
                rlHealthCheck.setVisibility(View.GONE);
                break;
            case R.id.fh_tv_health_doc:
                HealthServiceActivity.start(HomeMoreActivity.this);
                break;
            case R.id.ahm_tv_skin:
                rlSkin.setVisibility(View.VISIBLE);
                break;
            case R.id.fh_tv_skin_agree:
                rlSkin.setVisibility(View.GONE);
                // addCloudSkin runs before the click throttle, so it is called even when a quick
                // repeat tap returns early below.
                presenter.addCloudSkin();
                // When canClick returns false, the method returns before the loading indicator and
                // the init start.
                if (!ClickUtils.canClick()) {
                    return;
                }
                showSystemLoading();
                // Initialisation is keyed by the current mobile; the skin screen is opened later
                // from the callback, not here.
                final InitProxy start = new InitProxy();
                String mobile = AppPreferences.getCurrentMobile();
                // The finish callback always hides loading, and starts the skin screen only when a
                // launcher is created.
                start.start(mobile, new InitProxy.InitCallback() {
                    @Override
                    public void finish(InitResult result) {
                        MYSkin.Launcher launcher = MYSkin.Launcher.create(result);
                        if (launcher != null) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("mobile", mobile);
                            // An analytics event with the mobile is sent only when a launcher
                            // exists, before the skin screen starts with request code 100.
                            MobclickAgent.onEventObject(HomeMoreActivity.this, "cloudhealth-1", map);

                            hideLoading();
                            launcher.start(HomeMoreActivity.this, 100);
                        } else {
                            hideLoading();
                        }
                    }
                });
                break;
            case R.id.fh_tv_skin_no_agree:
                rlSkin.setVisibility(View.GONE);
                break;
            case R.id.fh_tv_skin_doc:
                PrivacyPolicyActivity.start(HomeMoreActivity.this);
                break;

        }

    }

    /**
     * The Double unboxes for the comparisons, so null throws NullPointerException. 1.0 opens the
     * new sign screen, 2.0 opens the tiger sign screen, and any other value does nothing.
     */
    public void openSignPage(Double signTypeInt)
    {
        if(signTypeInt == 1)//new sign
        CustomerSignNewActivity.start(HomeMoreActivity.this);
        else if(signTypeInt == 2)//new tiger
            CustomerSignTigerActivity.start(HomeMoreActivity.this);
    }

    /**
     * The parameter shadows the static authState; it is unboxed, so null throws, and only 1 shows
     * the skin overlay.
     */
    public void showSkinEntry(Integer authState)
    {
        if (authState == 1)
            rlSkin.setVisibility(View.VISIBLE);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_more;
    }
}
