/*
 * Opens the coupon screen and waits for at least one coupon row, then opens the point card and
 * checks the points text and the history figure.
 */
package com.drarizo.module.mine;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.module.mine.coupon.CouponActivity;
import com.drarizo.module.mine.pointcard.PointCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The coupons a new person is given are listed; the point card shows the points. */
@RunWith(RobolectricTestRunner.class)
public class CouponPointCardTest extends MineTestSupport {

    @Test
    public void couponsAndPointsAreListed() throws Exception {
        // The second argument, 0, is passed to CouponActivity.start as it is.
        CouponActivity coupons = open(CouponActivity.class, a -> CouponActivity.start(a, 0)).get();
        RecyclerView rows = coupons.findViewById(R.id.easy_recycler_view);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);

        PointCardActivity card = open(PointCardActivity.class, PointCardActivity::start).get();
        TextView points = card.findViewById(R.id.fm_integral);
        // Only the point unit at the end of the text is checked, whatever number comes before it.
        waitFor(() -> points.getText().toString().endsWith(card.getString(R.string.unit_point)));
        // A new person's history figure shows as "0.0".
        assertEquals("0.0", ((TextView) card.findViewById(R.id.fm_historyofintegral)).getText().toString());
    }
}
