/*
 * Tests the cloud classroom home, search, video detail and local downloads using the open, view,
 * click and waitFor helpers of CloudTestSupport. Each test first approves the real-name check,
 * opens a screen through its start method, and waits on views that fill when server answers
 * arrive. Screens started by a tap are built by hand from the intent the tapping activity
 * recorded, since Robolectric records starts without performing them. Playback works because the
 * stream URL is registered with ShadowMediaPlayer before the detail screen opens its player.
 */
package com.drarizo.module.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.module.cloud.classroom.CloudClassroomActivity;
import com.drarizo.module.cloud.classroom.detail.CloudClassroomDetailActivity2;
import com.drarizo.module.cloud.classroom.download.VideoLocalActivity3;
import com.drarizo.module.cloud.classroom.search.VideoSearchActivity;
import com.drarizo.player.download.DownloadView;
import com.drarizo.player.widget.AliyunVodPlayerView;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The cloud classroom: banner and type tabs (the banner scrolls off over the videos and back), a search, a video's detail that plays, praise, collect and reward. */
@RunWith(RobolectricTestRunner.class)
public class CloudClassroomTest extends CloudTestSupport {

    @Test
    public void classroomSearchesAndPlaysAVideoThatIsPraisedCollectedAndRewarded() throws Exception {
        approveRealName();
        // Gives the wallet a balance before the reward panel reads it at the end.
        earnKangGuo();
        CloudClassroomActivity home = open(CloudClassroomActivity.class, CloudClassroomActivity::start).get();
        TabLayout tabs = view(home, R.id.acc_tl_tab);
        // The home must show two type tabs and a banner with one page before the first type's grid
        // is checked.
        waitFor(() -> tabs.getTabCount() == 2);
        Banner banner = view(home, R.id.acc_iv_ad);
        waitFor(() -> banner.getViewPager().getAdapter() != null && banner.getViewPager().getAdapter().getCount() == 1);
        twoVideos(home);

        click(view(home, R.id.common_head_ib_search));
        VideoSearchActivity search = Robolectric.buildActivity(VideoSearchActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) view(search, R.id.avs_et_searchtext)).setText("血压");
        GridView found = view(search, R.id.avs_gv_video);
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);

        // Built from the same upload host as the app's stream URL; ShadowMediaPlayer only plays
        // data sources registered beforehand, here with a 330000 ms duration and no preparation
        // delay.
        String stream = BaseApplication.getUploadHost() + "/upload/video/local-2.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(330000, 0));
        // A null view and id 0 are enough to fire the grid's item listener for the first result.
        found.performItemClick(null, 0, 0);
        Intent detailIntent = shadowOf(search).getNextStartedActivity();
        CloudClassroomDetailActivity2 detail = Robolectric.buildActivity(CloudClassroomDetailActivity2.class, detailIntent).setup().get();
        TextView title = view(detail, R.id.accd_tv_secondtitle);
        waitFor(() -> title.getText().toString().endsWith("正确测量血压"));
        AliyunVodPlayerView player = view(detail, R.id.accd_avpv_player);
        waitFor(() -> player.getPlayerState() == IAliyunVodPlayer.PlayerState.Started);

        TextView praises = view(detail, R.id.accd_tv_praise);
        String before = praises.getText().toString();
        click(view(detail, R.id.accd_iv_praise));
        // Only a change in the praise text is checked, not a particular count.
        waitFor(() -> !before.equals(praises.getText().toString()));

        TextView collect = view(detail, R.id.accd_tv_videocollect);
        click(collect);
        waitFor(() -> detail.getString(R.string.collect_yes).equals(collect.getText().toString()));

        click(view(detail, R.id.accdn_tv_reward));
        TextView wallet = view(detail, R.id.accdn_tv_have_gangguo);
        waitFor(() -> wallet.length() > 0);
        // The balance is read before paying, so the check at the end compares against it.
        double had = kangGuo(wallet);
        click(view(detail, R.id.accdn_ll_param1));
        // Confirms the chosen amount with the dialog's positive button.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // Gives the payment's answer time to arrive before the reward panel is opened again.
        Thread.sleep(300);
        click(view(detail, R.id.accdn_tv_reward));
        // Reopening the panel reloads the wallet, which must be exactly one less, for example 5.0
        // becoming 4.0.
        waitFor(() -> kangGuo(wallet) == had - 1);
    }

    @Test
    public void aLoneDecimalPointAsTheRewardIsRefused() throws Exception {
        approveRealName();
        CloudClassroomDetailActivity2 detail = open(CloudClassroomDetailActivity2.class,
                c -> CloudClassroomDetailActivity2.start(c, "1")).get();
        waitFor(() -> ((TextView) view(detail, R.id.accd_tv_secondtitle)).length() > 0);
        click(view(detail, R.id.accdn_tv_reward));
        EditText amount = view(detail, R.id.accdn_et_param6);
        waitFor(amount::isShown);
        // A lone point is not a number, so tapping pay is expected to clear the field rather than
        // send an amount.
        amount.setText(".");
        click(view(detail, R.id.accdn_btn_go_pay));
        assertEquals("", amount.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theBannerScrollsOffOnADragUpAndBackOnADragDownAtTheVideosTop() throws Exception {
        approveRealName();
        CloudClassroomActivity home = open(CloudClassroomActivity.class, CloudClassroomActivity::start).get();
        GridView videos = twoVideos(home);
        // Lets layout run before the drags, so the banner's visible rectangle is measured on
        // placed views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Banner banner = view(home, R.id.acc_iv_ad);
        drag(videos, -300);
        // getGlobalVisibleRect returns false when no part of the banner is on screen.
        assertFalse(banner.getGlobalVisibleRect(new Rect()));
        drag(videos, 300);
        assertTrue(banner.getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void downloadedVideoIsListedInTheLocalDownloads() throws Exception {
        approveRealName();
        CloudClassroomDetailActivity2 detail = open(CloudClassroomDetailActivity2.class,
                c -> CloudClassroomDetailActivity2.start(c, "1")).get();
        // Granted before the download tap, so the tap goes on to the download instead of asking
        // for storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        waitFor(() -> ((TextView) view(detail, R.id.accd_tv_secondtitle)).length() > 0);
        Thread.sleep(300);
        click(view(detail, R.id.accd_tv_videodownload));
        // The dialog's content holds one layout whose second child is the choice tapped here.
        ViewGroup choices = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup addView = (ViewGroup) choices.getChildAt(0);
        click(addView.getChildAt(1));
        VideoLocalActivity3 local = Robolectric.buildActivity(VideoLocalActivity3.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ViewPager pages = view(local, R.id.avl_vp_category);
        // Page 1 is the downloads page, which downloadedRows reads through fragment index 1.
        pages.setCurrentItem(1);
        waitFor(() -> downloadedRows(local) == 1);
    }

    /** Waits for the first type's grid, made once the types have come, to show its two videos; the grid. */
    private static GridView twoVideos(CloudClassroomActivity home) throws InterruptedException {
        waitFor(() -> {
            GridView videos = (GridView) home.findViewById(R.id.fccn_productlist_grid);
            return videos != null && videos.getAdapter() != null && videos.getAdapter().getCount() == 2;
        });
        return (GridView) home.findViewById(R.id.fccn_productlist_grid);
    }

    private static int downloadedRows(VideoLocalActivity3 local) {
        android.support.v4.app.Fragment downloaded = local.getSupportFragmentManager().getFragments().get(1);
        DownloadView list = (DownloadView) downloaded.getView().findViewById(R.id.avl_download_view);
        // Rows are counted as children of the download view's first child.
        return ((ViewGroup) list.getChildAt(0)).getChildCount();
    }

    private static double kangGuo(TextView wallet) {
        // Keeps only digits and points, so a label such as "12.5 KangGuo" gives 12.5; parseDouble
        // throws NumberFormatException if nothing remains or two points remain.
        return Double.parseDouble(wallet.getText().toString().replaceAll("[^0-9.]", ""));
    }
}
