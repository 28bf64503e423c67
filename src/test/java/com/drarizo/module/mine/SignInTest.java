package com.drarizo.module.mine;

import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.module.mine.sign.CustomerSignNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Daily sign-in: today's slot is offered, a tap signs in, and the slot shows as signed. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends MineTestSupport {

    @Test
    public void todaysSlotSignsIn() throws Exception {
        CustomerSignNewActivity sign = open(CustomerSignNewActivity.class, CustomerSignNewActivity::start).get();
        TextView firstDay = sign.findViewById(R.id.acs_tv_sign_text_1);
        waitFor(() -> "签到".equals(firstDay.getText().toString()));
        click(sign.findViewById(R.id.acs_iv_sign_give_img_1));
        waitFor(() -> sign.getString(R.string.sign_sign).equals(firstDay.getText().toString()));
        assertFalse(sign.findViewById(R.id.acs_iv_sign_give_img_1).isEnabled());
    }
}
