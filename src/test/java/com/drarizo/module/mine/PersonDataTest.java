package com.drarizo.module.mine;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.module.mine.persondata.PersonDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Person data: the profile is edited, saved and read back. */
@RunWith(RobolectricTestRunner.class)
public class PersonDataTest extends MineTestSupport {

    @Test
    public void profileIsSavedAndReadBack() throws Exception {
        PersonDataActivity data = open(PersonDataActivity.class, PersonDataActivity::startPersonData).get();
        EditText nickname = data.findViewById(R.id.apd_et_nickname);
        waitFor(() -> MOBILE.equals(nickname.getText().toString()));
        click(data.findViewById(R.id.apd_btn_edit));
        nickname.setText("Li Lei");
        pickFromList(data, R.id.apd_tv_sex, 1);
        pickFromList(data, R.id.apd_tv_education, 0);
        click(data.findViewById(R.id.apd_btn_save));

        PersonDataActivity again = open(PersonDataActivity.class, PersonDataActivity::startPersonData).get();
        EditText savedName = again.findViewById(R.id.apd_et_nickname);
        waitFor(() -> "Li Lei".equals(savedName.getText().toString()));
        assertEquals("男", ((TextView) again.findViewById(R.id.apd_tv_sex)).getText().toString());
        assertEquals("本科", ((TextView) again.findViewById(R.id.apd_tv_education)).getText().toString());
    }
}
