/*
 * Walks a shop application through its states against the test server: submission with photos,
 * refusal and resubmission, approval, contract data, signing, and final success. Audit posts with
 * flowStatus -1, 1 and 3 move the application along, and reopening ApplyShopActivity starts the
 * screen for the current state, which next takes. application reads the person's stored
 * application back from the server. pickPhoto fills one photo slot through the photo screen's
 * gallery choice.
 */
package com.drarizo.module.mine;

import static com.drarizo.module.mine.KangGuoTest.inner;
import static com.drarizo.module.mine.RedPackTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.module.mine.shop.agreement.AgreementActivity;
import com.drarizo.module.mine.shop.apply.ApplyShopActivity;
import com.drarizo.module.mine.shop.autograph.AutographActivity;
import com.drarizo.module.mine.shop.autograph.AutographDataActivity;
import com.drarizo.module.mine.shop.result.ProductAuthorizationActivity;
import com.drarizo.module.mine.shop.result.ShopApplyRefuseActivity;
import com.drarizo.module.mine.shop.result.ShopApplySuccessActivity;
import com.drarizo.module.mine.shop.takephoto.SelectPhotoActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The shop application: sent with its photos, refused and sent again under its id; approved, the contract filled, read and signed, then the success and its authorization. */
@RunWith(RobolectricTestRunner.class)
public class ShopApplyTest extends MineTestSupport {

    @Test
    public void applicationWithPhotosIsSentAndItsRefusalShown() throws Exception {
        ApplyShopActivity apply = open(ApplyShopActivity.class, ApplyShopActivity::start).get();
        ((EditText) apply.findViewById(R.id.aas_et_address)).setText("1 Long Street");
        // The five customer fields get C1000 to C1004.
        int[] customers = {R.id.aas_et_customer1, R.id.aas_et_customer2, R.id.aas_et_customer3, R.id.aas_et_customer4, R.id.aas_et_customer5};
        for (int i = 0; i < customers.length; i++) {
            ((EditText) apply.findViewById(customers[i])).setText("C100" + i);
        }
        AddressTest.pickArea(apply, R.id.aas_tv_location, 0);
        for (int slot : new int[]{R.id.aas_ll_shopimg1, R.id.aas_ll_shopimg2, R.id.aas_ll_shopimg3, R.id.aas_rl_business}) {
            pickPhoto(apply, slot);
        }
        click(apply.findViewById(R.id.aas_btn_save));
        // An ImgUrl starting with http shows the photos were uploaded and their URLs stored. The
        // licence photo from aas_rl_business is checked the same way.
        waitFor(() -> application().contains("\"ImgUrl\":\"http"));
        assertTrue(application().contains("\"BusinessLicenceImgUrl\":\"http"));

        String id = applicationId();
        // flowStatus -1 refuses with the memo. The + in the query decodes to a space, which gives
        // the reason shown as photos unclear.
        post("ShopApply/Audit?personID=" + personId + "&flowStatus=-1&memo=photos+unclear", "");
        // Reopening the apply screen after the refusal starts the refusal screen, which next
        // builds.
        ShopApplyRefuseActivity refused = next(open(ApplyShopActivity.class, ApplyShopActivity::start).get(), ShopApplyRefuseActivity.class).get();
        assertEquals("失败原因：photos unclear", ((TextView) refused.findViewById(R.id.asar_tv_failresult)).getText().toString());

        // sent again from the refusal: the person's own application is updated and waits for review
        click(refused.findViewById(R.id.asar_btn_go));
        ApplyShopActivity again = next(refused, ApplyShopActivity.class).get();
        EditText address = again.findViewById(R.id.aas_et_address);
        // The earlier address loads into the new screen, so the form is filled from the stored
        // application before it is edited.
        waitFor(() -> "1 Long Street".equals(address.getText().toString()));
        address.setText("2 Long Street");
        AddressTest.pickArea(again, R.id.aas_tv_location, 0);
        for (int slot : new int[]{R.id.aas_ll_shopimg1, R.id.aas_ll_shopimg2, R.id.aas_ll_shopimg3, R.id.aas_rl_business}) {
            pickPhoto(again, slot);
        }
        click(again.findViewById(R.id.aas_btn_save));
        // FlowStatus 0 with the new address, plus an unchanged ShopApplyID, shows that the same
        // application was updated rather than a new one added.
        waitFor(() -> application().contains("\"Address\":\"2 Long Street\"") && application().contains("\"FlowStatus\":0"));
        assertEquals(id, applicationId());
    }

    @Test
    public void approvedApplicationIsSignedAndSucceeds() throws Exception {
        // The application is added and approved on the server directly. Reopening the apply screen
        // again leads to ShopApplyRefuseActivity, whose go button now goes on to the contract
        // data.
        post("ShopApply/Add?personID=" + personId, "{\"LocationID\":110101,\"Address\":\"1 Long Street\"}");
        post("ShopApply/Audit?personID=" + personId + "&flowStatus=1", "");
        ShopApplyRefuseActivity approved = next(open(ApplyShopActivity.class, ApplyShopActivity::start).get(), ShopApplyRefuseActivity.class).get();
        click(approved.findViewById(R.id.asar_btn_go));
        AutographDataActivity contract = next(approved, AutographDataActivity.class).get();
        ((EditText) contract.findViewById(R.id.aa_et_buessno)).setText("B123");
        ((EditText) contract.findViewById(R.id.aa_et_name)).setText("Wang Fang");
        ((EditText) contract.findViewById(R.id.aa_et_cardno)).setText("110101199001010011");
        ((EditText) contract.findViewById(R.id.aa_et_mobile)).setText(MOBILE);
        click(contract.findViewById(R.id.aa_tv_add));
        waitFor(contract::isFinishing);
        // BusinessName holds the value typed into the name field, not the business number.
        assertTrue(application().contains("\"BusinessName\":\"Wang Fang\""));

        AutographActivity sign = next(contract, AutographActivity.class).get();
        click(sign.findViewById(R.id.dfse_tv_agreement));
        AgreementActivity agreement = next(sign, AgreementActivity.class).get();
        // The web view returned by inner for the agreement screen must have loaded the sales
        // contract page.
        assertTrue(shadowOf(inner(agreement.findViewById(R.id.amb_wv_list))).getLastLoadedUrl().contains("h5/salesContract.html"));
        ((CheckBox) sign.findViewById(R.id.dfse_cb_confirm)).setChecked(true);
        // The confirmation box is ticked before submit. FlowStatus 2 on the server then marks the
        // signed contract.
        click(sign.findViewById(R.id.cs_btn_submit));
        waitFor(() -> application().contains("\"FlowStatus\":2"));

        // flowStatus 3 makes reopening the apply screen lead to the success screen.
        post("ShopApply/Audit?personID=" + personId + "&flowStatus=3", "");
        ShopApplySuccessActivity success = next(open(ApplyShopActivity.class, ApplyShopActivity::start).get(), ShopApplySuccessActivity.class).get();
        click(success.findViewById(R.id.asar_btn_go));
        // next asserts that the authorization screen was started, which is the whole check of this
        // step.
        next(success, ProductAuthorizationActivity.class);
    }

    @Test
    public void signatureUploadFailureIsShown() throws Exception {
        // no network: the signature's upload fails and the screen says so
        server.stop();
        AutographActivity sign = open(AutographActivity.class, AutographActivity::start).get();
        ((CheckBox) sign.findViewById(R.id.dfse_cb_confirm)).setChecked(true);
        click(sign.findViewById(R.id.cs_btn_submit));
        // With the server stopped the signature upload fails. All dialogs shown are searched by
        // their text for the failure message.
        waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> shadowOf(d.getWindow().getDecorView()).innerText().contains("图片上传失败，请重新上传")));
    }

    /** A photo for one slot: the photo screen, a picture chosen from the gallery, and back with it. */
    private static void pickPhoto(Activity apply, int slot) throws Exception {
        click(apply.findViewById(slot));
        ShadowActivity.IntentForResult forPhoto = shadowOf(apply).getNextStartedActivityForResult();
        SelectPhotoActivity photo = Robolectric.buildActivity(SelectPhotoActivity.class, forPhoto.intent).setup().get();
        // A name from System.nanoTime gives each call its own file, so each slot gets a separate
        // picture.
        File picture = new File(photo.getCacheDir(), System.nanoTime() + ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});
        click(photo.findViewById(R.id.asp_ll_takephoto));
        // Item 2 of the dialog starts the gallery pick. Its result is returned as RESULT_OK with
        // the file's URI as data.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        ShadowActivity.IntentForResult pick = shadowOf(photo).getNextStartedActivityForResult();
        shadowOf(photo).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Pressing back on the photo screen sets its result, which is then handed to the apply
        // screen against the original request.
        click(photo.findViewById(R.id.asp_head_ib_back));
        shadowOf(apply).receiveResult(forPhoto.intent, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
    }

    private String applicationId() {
        // Reads Data.ShopApplyID of the stored application as a string, so two reads can be
        // compared for equality.
        return new Gson().fromJson(application(), JsonObject.class).getAsJsonObject("Data").get("ShopApplyID").getAsString();
    }

    private String application() {
        try {
            // Exceptions are rethrown as AssertionError, so this can be called from lambdas and
            // from methods with no throws clause.
            return post("ShopApply/GetEntityByPersonID?personID=" + personId, "");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
