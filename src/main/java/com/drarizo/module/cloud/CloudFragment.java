package com.drarizo.module.cloud;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.module.base.BaseFragment2;
import com.drarizo.module.cloud.classroom.CloudClassroomActivity;
import com.drarizo.module.cloud.doctor.CloudDoctorActivity;
import com.drarizo.module.cloud.healthcheck.CloudHealthCheckActivity;
import com.drarizo.module.cloud.healthtree.CloudHealthTreeActivity;
import com.drarizo.module.cloud.news.CloudNewsActivity;

/**
 * The Cloud tab: the cloud health services, one entry each (classroom, news, health check, health tree, doctor);
 * a tap opens that service's screen.
 */
public class CloudFragment extends BaseFragment2 {
    /** Each entry's label and the screen it opens, through the screen's own start method. */
    private static final int[] LABELS = {R.string.cloud_classroom, R.string.cloud_news, R.string.cloud_health_check,
            R.string.cloud_health_tree, R.string.cloud_doctor};
    private final Runnable[] screens = {() -> CloudClassroomActivity.start(getActivity()),
            () -> CloudNewsActivity.start(getActivity()), () -> CloudHealthCheckActivity.start(getActivity()),
            () -> CloudHealthTreeActivity.start(getActivity()), () -> CloudDoctorActivity.start(getActivity())};

    public static CloudFragment newInstance() {
        return new CloudFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cloud;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initViews() {
    }

    /** The entries are built with the view, before the tab is first shown. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(view, getString(R.string.cloud_title));
        LinearLayout entries = (LinearLayout) view.findViewById(R.id.fc_ll_entries);
        for (int i = 0; i < LABELS.length; i++) {
            final Runnable screen = screens[i];
            TextView entry = (TextView) getLayoutInflater().inflate(R.layout.item_cloud_entry, entries, false);
            entry.setText(LABELS[i]);
            entry.setOnClickListener((View v) -> screen.run());
            entries.addView(entry);
        }
    }
}
