/*
 * Drives the friend screens against the server with several registered people. Server state is set
 * up by direct posts: register, FriendApply/Insert, and befriend, which inserts an application and
 * audits it as the other person. myFriends and applicationsTo read lists back for the checks and
 * turn any failure into an AssertionError. The Contacts provider, registered under the contacts
 * authority, returns one contact whose number belongs to a registered person. The QR tests feed
 * the bitmap shown on one person's code screen to the scanner of another person, made current by
 * logIn. Native graphics mode lets the side bar's drawing be read pixel by pixel.
 */
package com.drarizo.module.mine;

import static com.drarizo.module.mine.RedPackTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.common.widget.WaveSideBarView;
import com.drarizo.module.mine.myfirend.MyFriendActivity;
import com.drarizo.module.mine.myfirend.add.AddFriendActivity;
import com.drarizo.module.mine.myfirend.add.contact.ContactAddFriendActivity;
import com.drarizo.module.mine.myfirend.add.mobile.MobileAddFriendActivity;
import com.drarizo.module.mine.myfirend.add.rqcode.RQCodeAddFriendActivity;
import com.drarizo.module.mine.myfirend.add.rqcode.RQCodeResultActivity;
import com.drarizo.module.mine.myfirend.apply.FriendApplyListActivity;
import com.drarizo.module.mine.myfirend.myrqcode.MyRQCodeActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.QRCodeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Friends: an application accepted, ten applications paged to the last and again after a return, listed among three pages of 20 friends scrolled to the last, the first page again after 添加好友 and back, renamed and deleted; friends asked by mobile, from the contacts and by QR code; a scanned code that is no friend code tells of a data error. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendTest extends MineTestSupport {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void acceptedApplicationIsListedRenamedAndDeleted() throws Exception {
        // other applies to the current person, with type=1 passed as it is.
        long other = register("13700000010");
        post("FriendApply/Insert?personID=" + other + "&friendPersonID=" + personId + "&type=1", "");
        FriendApplyListActivity applies = open(FriendApplyListActivity.class, FriendApplyListActivity::start).get();
        ListView rows = applies.findViewById(R.id.aafal_lv_data);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // The audit button is clicked on a freshly built view of row 0, not on the one on screen.
        click(rows.getAdapter().getView(0, null, rows).findViewById(R.id.fai_btn_audit));

        // The comma after the ID keeps a longer ID with the same leading digits from matching.
        waitFor(() -> myFriends().contains("\"FriendPersonID\":" + other + ","));
        // Mobiles 13700000020 to 13700000038 add 19 more friends, 20 counting the accepted one.
        for (int i = 20; i < 39; i++) {
            befriend("137000000" + i);
        }

        ActivityController<MyFriendActivity> screen = open(MyFriendActivity.class, MyFriendActivity::start);
        MyFriendActivity friends = screen.get();
        ListView list = friends.findViewById(R.id.amf_mlv_friend);
        // Pages hold 9: the first pull reaches 18, and the second reaches 20 with a short last
        // page.
        pullTheNextPage(friends.findViewById(R.id.amf_refresh), list, 9, 18);
        pullTheNextPage(friends.findViewById(R.id.amf_refresh), list, 18, 20);
        // 添加好友 and back: the first page again, under the label 20
        click(friends.findViewById(R.id.common_head_tv_setting));
        // Only the start of the add screen is checked; that screen is not run.
        next(friends, AddFriendActivity.class);
        // Stopping and restarting brings the list back to its first page.
        screen.pause().stop().restart().resume();
        // The adapter count and the on-screen children are both 9, while the total label still
        // reads 20, not the loaded count.
        waitFor(() -> list.getAdapter().getCount() == 9 && list.getChildCount() == 9
                && ((TextView) friends.findViewById(R.id.amf_tv_friendnum)).getText().toString().equals("20"));
        // Remark opens the name field on this screen, and amf_btn_yes sends the new name.
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.fli_btn_remark));
        ((EditText) friends.findViewById(R.id.amf_rl_nickname)).setText("Lei");
        click(friends.findViewById(R.id.amf_btn_yes));
        waitFor(() -> myFriends().contains("\"RemarkName\":\"Lei\""));
        // Row 0 is expected to be the friend from the accepted application, whose ID must then
        // leave the list.
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.fli_btn_delete));
        waitFor(() -> !myFriends().contains("\"FriendPersonID\":" + other + ","));
    }

    @Test
    public void applicationsPageUpToTheLastPageAgainAfterAReturn() throws Exception {
        // Ten people, mobiles 13700000040 to 13700000049, each apply to the current person.
        for (int i = 40; i < 50; i++) {
            post("FriendApply/Insert?personID=" + register("137000000" + i) + "&friendPersonID=" + personId + "&type=1", "");
        }
        ActivityController<FriendApplyListActivity> screen = open(FriendApplyListActivity.class, FriendApplyListActivity::start);
        SmartRefreshLayout refresh = screen.get().findViewById(R.id.aafal_refresh);
        ListView rows = screen.get().findViewById(R.id.aafal_lv_data);
        // The first page holds 9 of the 10 applications.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 9);
        // autoLoadMore must start a load, which brings the tenth application.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> rows.getAdapter().getCount() == 10);
        // the short page was the last: no pull more
        assertFalse(refresh.autoLoadMore());
        // back on the screen: the first page again, and its next page
        screen.pause().resume();
        // The resume reloads from the first page of 9.
        waitFor(() -> rows.getAdapter().getCount() == 9);
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> rows.getAdapter().getCount() == 10);
    }

    @Test
    public void mobileAndContactAreAsked() throws Exception {
        // The second mobile is the number the Contacts provider returns, written there with
        // spaces.
        long byMobile = register("13700000011");
        long byContact = register("13700000012");
        AddFriendActivity add = open(AddFriendActivity.class, AddFriendActivity::start).get();
        click(add.findViewById(R.id.aaf_ll_mobile));
        MobileAddFriendActivity mobile = next(add, MobileAddFriendActivity.class).get();
        ((EditText) mobile.findViewById(R.id.amaf_et_mobile)).setText("13700000011");
        // The result area shows once the typed mobile is found.
        waitFor(() -> mobile.findViewById(R.id.amaf_ll_data).getVisibility() == View.VISIBLE);
        click(mobile.findViewById(R.id.amaf_btn_add));
        waitFor(() -> applicationsTo(byMobile).contains("\"ApplyPersonID\":" + personId));

        // The contacts permission is granted and the provider registered before the contacts
        // screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        click(add.findViewById(R.id.aaf_ll_addresslist));
        ContactAddFriendActivity contacts = next(add, ContactAddFriendActivity.class).get();
        RecyclerView rows = contacts.findViewById(R.id.recycler_view);
        // the row shows on the screen, beside the letter bar
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1 && rows.getHeight() > 0 && rows.getChildCount() == 1);
        // The button is clicked on the on-screen child, the view the adapter bound.
        click(rows.getChildAt(0).findViewById(R.id.ci_btn_addapply));
        waitFor(() -> applicationsTo(byContact).contains("\"ApplyPersonID\":" + personId));
    }

    @Test
    public void aLetterHeldOnTheSideBarIsToldOnceAtEachTouch() throws Exception {
        register("13700000012");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        ContactAddFriendActivity contacts = open(ContactAddFriendActivity.class, ContactAddFriendActivity::start).get();
        RecyclerView rows = contacts.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        WaveSideBarView bar = contacts.findViewById(R.id.side_view);
        List<String> told = new ArrayList<>();
        // Collects every letter the bar reports.
        bar.setOnTouchLetterChangeListener(told::add);
        // A touched at the bar's edge twice, each time held until the ball is out
        for (int i = 0; i < 2; i++) {
            // The down and up events use the same point, with one second idled after each, so the
            // two rounds must report exactly two letters, one per touch.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, 1, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() - 1, 1, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // One report per touch down, none on the up.
        assertEquals(Arrays.asList("A", "A"), told);
    }

    @Test
    public void twoLettersSetOnTheLaidOutSideBarShareItsHeight() throws Exception {
        ContactAddFriendActivity contacts = open(ContactAddFriendActivity.class, ContactAddFriendActivity::start).get();
        WaveSideBarView bar = contacts.findViewById(R.id.side_view);
        // The letters are set only after layout, so the bar's height is known.
        waitFor(() -> bar.getHeight() > 0);
        bar.setLetters(Arrays.asList("A", "B"));
        // Idling the main looper lets work queued by setLetters run before the drawing.
        shadowOf(Looper.getMainLooper()).idle();
        // The bar is drawn into a bitmap of its own size, whose pixels native graphics mode fills.
        Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        // B is drawn in the lower half
        boolean lowerHalfInked = false;
        // Any pixel that is not fully transparent, from the middle row down, counts as ink.
        for (int y = bar.getHeight() / 2; y < bar.getHeight(); y++) {
            for (int x = 0; x < bar.getWidth(); x++) {
                lowerHalfInked |= Color.alpha(drawn.getPixel(x, y)) != 0;
            }
        }
        assertTrue(lowerHalfInked);
    }

    @Test
    public void myCodeScannedByAnotherAsksForFriendship() throws Exception {
        MyRQCodeActivity mine = open(MyRQCodeActivity.class, MyRQCodeActivity::start).get();
        ImageView code = mine.findViewById(R.id.amr_tv_rqcode);
        // The code is ready once the view holds a bitmap drawable.
        waitFor(() -> code.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) code.getDrawable()).getBitmap();

        // Kept before logIn switches the current person to the scanner.
        long me = personId;
        long scanner = register("13700000013");
        // logIn fetches a token for the scanner, with the password "pw", and saves its mobile and
        // ID as current.
        logIn("13700000013", scanner);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AddFriendActivity add = open(AddFriendActivity.class, AddFriendActivity::start).get();
        click(add.findViewById(R.id.aaf_ll_rq));
        RQCodeAddFriendActivity scan = next(add, RQCodeAddFriendActivity.class).get();
        // Idling first lets the capture fragment attach before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.araf_my_container)).onPreviewFrame(shown);
        RQCodeResultActivity result = next(scan, RQCodeResultActivity.class).get();
        // The enabled add button and the visible data area show that the scanned person has been
        // looked up.
        waitFor(() -> result.findViewById(R.id.arr_btn_add).isEnabled() && result.findViewById(R.id.arr_ll_data).getVisibility() == View.VISIBLE);
        click(result.findViewById(R.id.arr_btn_add));
        waitFor(() -> applicationsTo(me).contains("\"ApplyPersonID\":" + scanner));
    }

    @Test
    public void scannedCodesThatAreNoFriendCodesTellOfADataError() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RQCodeAddFriendActivity scan = open(RQCodeAddFriendActivity.class, RQCodeAddFriendActivity::start).get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        CaptureFragment camera = (CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.araf_my_container);
        // a web address's code: the scanner stays
        camera.onPreviewFrame(CodeUtils.createImage("https://www.example.com/abc", 400, 400, null));
        assertEquals(scan.getString(R.string.system_data_error), scan.progressDialog.getMessage());
        // The error is shown on the scanner's progressDialog, and the scanner does not finish.
        assertFalse(scan.isFinishing());
        // a code of a person's number alone: the result screen searches for no one
        camera.onPreviewFrame(CodeUtils.createImage(QRCodeUtils.encode("12345"), 400, 400, null));
        RQCodeResultActivity result = next(scan, RQCodeResultActivity.class).get();
        assertEquals(result.getString(R.string.system_data_error), result.progressDialog.getMessage());
    }

    private void logIn(String mobile, long id) throws Exception {
        // Posts a password grant to Token and saves the parsed TokenBean.
        com.drarizo.utils.UserManager2.saveToken(new Gson().fromJson(post("Token", "grant_type=password&username=" + mobile + "&Password=pw"),
                com.drarizo.bean.TokenBean.class));
        AppPreferences.setCurrentMobile(mobile);
        AppPreferences.setPersonId(id);
    }

    /** A new person of this mobile, asked to be a friend and accepting. */
    private void befriend(String mobile) throws Exception {
        long other = register(mobile);
        post("FriendApply/Insert?personID=" + personId + "&friendPersonID=" + other + "&type=1", "");
        // The first PageData entry for other is taken as the application just inserted, and the
        // audit with status=1 accepts it as other.
        long apply = new Gson().fromJson(post("FriendApply/GetEntityList?personID=" + other, ""), JsonObject.class)
                .getAsJsonArray("PageData").get(0).getAsJsonObject().get("FriendApplyID").getAsLong();
        post("FriendApply/Audit?personID=" + other + "&friendApplyID=" + apply + "&status=1", "");
    }

    /**
     * Checked exceptions become AssertionError, so the method can be called inside lambdas.
     */
    private String myFriends() {
        try {
            return post("Friend/GetEntityList?personID=" + personId, "");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private String applicationsTo(long id) {
        try {
            return post("FriendApply/GetEntityList?personID=" + id, "");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The phone's address book: one contact, whose number belongs to a registered person. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns follow the projection the caller asks for, so each row's values must
            // match its order.
            MatrixCursor cursor = new MatrixCursor(projection);
            // A path containing "phones" gets a one-column number row; any other query gets the ID
            // 1 and a name.
            cursor.addRow(uri.getPath().contains("phones") ? new Object[]{"137 0000 0012"} : new Object[]{1L, "Li Lei"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only queries are used; getType, insert, delete and update return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
