/*
 * Shows the signed-in user's point totals. initViews closes the screen when checkLoginState fails
 * and otherwise asks the presenter to load. The presenter's success callback hands a PointCardDto
 * back to showPointCard, which fills the two bound TextViews.
 */
package com.drarizo.module.mine.pointcard;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.PointCardDto;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.utils.FormatUtils;

public class PointCardActivity extends BaseActivity {
    PointCardPresenter presenter;

    @BindView(R.id.fm_historyofintegral)
    TextView historyOfPoint;
    @BindView(R.id.fm_integral)
    TextView point;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PointCardActivity.class));
    }

    @Override
    public void createPresenter() {
        // The presenter gets the daoSession and eventBus held by the base activity, and keeps this
        // activity so its callback can call showPointCard.
        presenter = new PointCardPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initViews() {
        setTitleText(getResources().getString(R.string.title_integral));
        // The return is needed because finish() does not stop this method, so loadPoints would
        // still send a request from a closing screen.
        if (!checkLoginState()) {
            finish();
            return;
        }
        presenter.loadPoints();
    }

    /**
     * Both values pass through FormatUtils.formatMoney, and only the current points get the unit
     * string appended.
     */
    public void showPointCard(PointCardDto cardDto){
        historyOfPoint.setText(FormatUtils.formatMoney(cardDto.HistoryOfIntegral));
        point.setText(FormatUtils.formatMoney(cardDto.Integral) + getResources().getString(R.string.unit_point));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobilepersonpointcard;
    }

}
