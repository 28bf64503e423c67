/*
 * Shows a bubble popup below its anchor with a collect button and a delete button for one product,
 * hosted by either a ShopCartFragment or a ShopCartActivity. Each constructor stores its host and
 * the product id, then setup inflates the buttons, routes both clicks to this popup, loads the two
 * collect icons and asks the server through /Collect/ExistsCollect whether the product is already
 * collected. existsCallback then sets the collect button's icon and text and the collected flag. A
 * click hands the product id, that flag and the clicked button's text to the registered
 * ActionListener.
 */
package com.drarizo.common.widget;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.module.shopcart.ShopCartActivity;
import com.drarizo.module.shopcart.ShopCartFragment;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.net.HttpRequest;
import com.drarizo.request.CollectApiCaller;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.KeyParityUtil;
import com.xujiaji.happybubble.BubbleDialog;

import java.util.HashMap;

public class ActionPopup extends BubbleDialog implements View.OnClickListener{
    ButtonHolder buttons;
    ActionListener listener;
    long productId;
    Drawable collectedIcon;
    Drawable uncollectedIcon;
    /**
     * Stays false until the exists query succeeds, so a click before the answer arrives reports
     * the product as not collected.
     */
    boolean collected;
    /**
     * Exactly one of fragment and activity is set, by whichever constructor ran; every context
     * lookup uses fragment.getActivity() when fragment is non-null, else activity.
     */
    ShopCartFragment fragment=null;
    ShopCartActivity activity=null;

    public ActionPopup(ShopCartFragment parentFragment, final long productId, String collectTitle, String deleteTitle) {
        super(parentFragment.getActivity());
        this.fragment=parentFragment;
        this.productId = productId;
        setup(collectTitle, deleteTitle);
    }
    public ActionPopup(ShopCartActivity parentActivity, final long productId, String collectTitle, String deleteTitle) {
        super(parentActivity);
        this.activity=parentActivity;
        this.productId = productId;
        setup(collectTitle, deleteTitle);
    }
    private void setup(String collectTitle, String deleteTitle) {
        calBar(true);
        setTransParentBackground();

        setPosition(new Position[]{Position.BOTTOM});
        View contentView = LayoutInflater.from(fragment!=null?fragment.getActivity():activity).inflate(R.layout.dialog_collect_delete_button, null);
        buttons = new ButtonHolder(contentView);
        addContentView(contentView);
        buttons.collectButton.setText(collectTitle);
        buttons.deleteButton.setText(deleteTitle);
        buttons.collectButton.setOnClickListener(this);
        buttons.deleteButton.setOnClickListener(this);
        collectedIcon = ContextCompat.getDrawable(fragment!=null?fragment.getActivity():activity, R.mipmap.my_track_more_ic_collected);
        // setCompoundDrawables draws a drawable only within its bounds, so each icon gets its
        // minimum size here; with empty bounds the icon would not appear.
        collectedIcon.setBounds(0, 0, collectedIcon.getMinimumWidth(), collectedIcon.getMinimumHeight());
        uncollectedIcon = ContextCompat.getDrawable(fragment!=null?fragment.getActivity():activity, R.mipmap.my_track_more_ic_collect);
        uncollectedIcon.setBounds(0, 0, uncollectedIcon.getMinimumWidth(), uncollectedIcon.getMinimumHeight());
        // Runs last because existsCallback writes to the buttons and the icons, which must already
        // exist.
        queryCollectState();
    }

    private void queryCollectState() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pid", productId);
        params.put("personID", AppPreferences.getPersonId());
        HttpRequest request =null;
        // The two branches differ only in passing the activity or the fragment to HttpRequest; the
        // parameters, path and parity key are the same.
        if(fragment==null){
             request = new HttpRequest(existsCallback, activity, BaseApplication.getServiceLocatorUrl(),
                    params, null, "/Collect/ExistsCollect",
                    KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                    String.class, false, true, false);
            new CollectApiCaller(request).execute();
        }else {
             request = new HttpRequest(existsCallback, fragment, BaseApplication.getServiceLocatorUrl(),
                    params, null, "/Collect/ExistsCollect",
                    KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile()),
                    String.class, false, true, false);
            new CollectApiCaller(request).execute();
        }

    }

    private HttpRequest.ResponseCallback<String> existsCallback = new HttpRequest.ResponseCallback<String>() {
        @Override
        public void onSuccess(String response) {
            // Only the exact body "true" counts as collected; any other string, including "false",
            // sets the uncollected icon and the collect_no text.
            if (response.equals("true")) {
                buttons.collectButton.setCompoundDrawables(collectedIcon, null, null, null);
                buttons.collectButton.setText(fragment!=null?fragment.getActivity().getString(R.string.collect_yes):activity.getString(R.string.collect_yes));
                collected = true;
            } else {
                buttons.collectButton.setCompoundDrawables(uncollectedIcon, null, null, null);
                buttons.collectButton.setText(fragment!=null?fragment.getActivity().getString(R.string.collect_no):activity.getString(R.string.collect_no));
                collected = false;
            }
        }

        @Override
        public void onError(ApiError error) {}
    };

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onCollectAction(this.productId, collected, ((TextView)view).getText().toString());
        }
    }


    public void setOnCollectClickListener(ActionListener listener) {
        this.listener = listener;
    }

    private static class ButtonHolder {
        Button collectButton;
        Button deleteButton;

        public ButtonHolder(View entryRoot) {
            collectButton = (Button) entryRoot.findViewById(R.id.dcdb_btn_collect);
            deleteButton = (Button) entryRoot.findViewById(R.id.dcdb_btn_delete);
        }
    }

    public interface ActionListener {
        void onCollectAction(long productId, boolean collected, String actionTitle);
    }
}
