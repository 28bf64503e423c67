package com.drarizo.module.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.db.DrugBoxRepository;
import com.drarizo.module.mine.drugbox.add.DrugBoxAddActivity;
import com.drarizo.module.mine.drugbox.search.DrugSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Drug box: a drug found by search gets a reminder time with its dosage and unit and is saved to the drug box. */
@RunWith(RobolectricTestRunner.class)
public class DrugBoxTest extends MineTestSupport {

    @Test
    public void drugFoundBySearchIsSavedWithItsReminder() throws Exception {
        DrugBoxAddActivity add = open(DrugBoxAddActivity.class, a -> DrugBoxAddActivity.start(a, "")).get();
        click(add.findViewById(R.id.adba_tv_productname));
        Intent searchIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        DrugSearchActivity search = Robolectric.buildActivity(DrugSearchActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.asc_et_searchtext)).setText("维生素");
        ListView products = search.findViewById(R.id.asc_lv_product);
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getCount() > 0);
        products.performItemClick(null, 0, 0);
        shadowOf(add).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("维生素C片", ((TextView) add.findViewById(R.id.adba_tv_productname)).getText().toString());

        ListView times = add.findViewById(R.id.adba_mlv_data);
        View row = times.getAdapter().getView(0, null, times);
        ((EditText) row.findViewById(R.id.dbi_et_dosage)).setText("2");
        click(row.findViewById(R.id.dbi_tv_unit));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        click(add.findViewById(R.id.adba_btn_save));
        waitFor(add::isFinishing);

        waitFor(() -> !DrugBoxRepository.loadAllDrugBoxes(BaseApplication.daoSession).isEmpty());
        assertEquals("2", DrugBoxRepository.loadAllDrugBoxes(BaseApplication.daoSession).get(0).Dosage);
    }
}
