/*
 * Screen that hands a logged-in, related user over to an in-app chat for the cloud health service.
 * On each resume it checks login, asks CloudDoctorPresenter for the user's relate record, and
 * onRelateCustomerLoaded then starts a chat session, shows a toast, or sends the user to
 * PersonRelateActivity. showPeerList and showScheduleList fill the one list view with chat
 * targets. Tapping an entry sets chatState to 1, and the next onResume sends the presenter's
 * transfer request and resets the state to -1.
 */
package com.drarizo.module.cloud.doctor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.RelateCustomerDto;
import com.drarizo.common.adapter.CloudHealthAdapter;
import com.drarizo.common.adapter.EntranceAdapter;
import com.drarizo.common.widget.MyListView;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.mine.personrelate.PersonRelateActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.ChatHelper;
import com.m7.imkfsdk.chat.ChatActivity;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.model.entity.CardInfo;
import com.moor.imkf.model.entity.Peer;
import com.moor.imkf.model.entity.ScheduleConfig;
import com.moor.imkf.requesturl.RequestUrl;

import java.util.List;

public class CloudDoctorActivity extends BaseActivity {

    /**
     * Single list view shared by showPeerList and showScheduleList; whichever of them ran last
     * owns its adapter and click listener.
     */
    @BindView(R.id.acd_lv_peerlist)
    MyListView peerList;

    CloudDoctorPresenter presenter;
    CloudHealthAdapter peerAdapter;
    EntranceAdapter scheduleAdapter;
    /**
     * Set on every start() call to the application context of the caller; adapters and chat
     * launches use this screen's own context.
     */
    public static Context sharedContext;
    //以 "chat" 查询启动时为0，打开会话后为1
    int chatState=-1;
    /**
     * The intent carries no data, so onResume leaves chatState alone unless the screen is opened
     * through a URI whose query is "chat".
     */
    public static void start(Context context) {
        Intent i = new Intent(context, CloudDoctorActivity.class);
        sharedContext = context.getApplicationContext();
        context.startActivity(i);
    }


    @Override
    public void initView() {
        // The presenter keeps this activity so it can route the relate-customer response back to
        // onRelateCustomerLoaded.
        presenter = new CloudDoctorPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        setHeadTitle(getResources().getString(R.string.clould_doctor));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_doctor;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // finish() does not return, so leave here when login fails.
        if (!checkLoginOrPrompt()) {
            finish();
            return;
        }
        // Only a query of exactly "chat" in any letter case matches: a URI ending in "?chat" or
        // "?CHAT" sets chatState to 0, while "?chat=1" does not.
        Uri data = getIntent().getData();
        if (data != null) {
            String query = data.getQuery();
            if("chat".equalsIgnoreCase(query)){
                chatState=0;
            }
        }
        // Asynchronous, and it runs on every resume that passes the login check. Returning to this
        // screen therefore reloads the relate record and, while the status still allows it, runs
        // the chat setup again.
        presenter.loadRelateCustomer();
        // A list tap sets chatState to 1 just before the chat opens. The request is then sent once
        // on return, and the reset to -1 stops it from repeating on later resumes.
        if(chatState==1){
            //打开会话后调用云健康划转接口
            presenter.requestCloudHealthTransaction();
            chatState=-1;
        }

    }

    /**
     * Called from the presenter's success callback. Relation needs both RelateStatus and IsRelate
     * equal to 1. For example, RelateStatus 1 with IsRelate 0 takes the else branch, which
     * redirects to PersonRelateActivity and closes this screen.
     */
    public void onRelateCustomerLoaded(RelateCustomerDto customer) {
        if (customer == null) return;
        if (customer.RelateStatus == 1 && customer.IsRelate == 1) {
            if (customer.RelateStatus == 1 && customer.IsRelate == 1) {
                if (customer.CloudHealthStatus == 1){
                    // The chat SDK is quit before its request endpoints are set and ChatHelper
                    // initialises it again; this sequence runs on each qualifying load.
                    IMChatManager.getInstance().quitSDk();
                    RequestUrl.setRequestUrl(9939,"203.0.113.6","https://webchat.example:9916/sdkChat","https://webchat.example:9916/sdkChat");
                    ChatHelper chatSdkHelper=new ChatHelper(this);
                    chatSdkHelper.init();
                    // The current mobile number is passed for both identity arguments.
                    chatSdkHelper.startChat("YOUR_ACCESS_ID", AppPreferences.getCurrentMobile(), AppPreferences.getCurrentMobile());
                }
                else
                    showInfoToast(getString(R.string.cloud_health_no));
            }
        } else {
            showInfoToast(getString(R.string.relate_no));
            //跳转亲友关联界面
            PersonRelateActivity.start(this);
            finish();
        }

    }



    /**
     * Replaces the list contents with chat peers. The click listener reads from the same peers
     * list given to the adapter, so positions line up. A null entry is ignored and leaves
     * chatState unchanged.
     */
    public void showPeerList(List<Peer> peers, final CardInfo cardInfo) {
        peerAdapter = new CloudHealthAdapter(this, peers);
        peerList.setAdapter(peerAdapter);
        peerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Peer peer = peers.get(position);
                if(peer==null) return;
                // Set before the chat opens so that the onResume after it sends the transfer
                // request.
                chatState=1;
                ChatActivity.a(CloudDoctorActivity.this, "peedId", peer.getId(), cardInfo);
            }
        });

    }

    /**
     * Same flow as showPeerList for schedule entrances. sourceId, sourceName and cardInfo are
     * captured for every tap, and each entry supplies its own process target, process type and id.
     */
    public void showScheduleList(final List<ScheduleConfig.EntranceNodeBean.EntrancesBean> entrances, final String sourceId, final String sourceName, final CardInfo cardInfo) {

        scheduleAdapter = new EntranceAdapter(this, entrances);
        peerList.setAdapter(scheduleAdapter);
        peerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final ScheduleConfig.EntranceNodeBean.EntrancesBean entrance = entrances.get(position);
                if(entrance==null) return;
                chatState=1;
                ChatActivity.a(CloudDoctorActivity.this, "schedule", sourceId, sourceName, entrance.getProcessTo(),
                        entrance.getProcessType(), entrance.get_id(), cardInfo);
            }
        });

    }

}
