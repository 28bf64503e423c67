/*
 * Fetches each section of the home screen from the API and pushes each result into HomeFragment.
 * Each load method builds one HttpRequest with the fragment as context, a fixed path and a
 * callback field, then fires it through a matching task class. Replies arrive on their own, so
 * sections fill in whatever order the server answers. Person ID and mobile number are read from
 * AppPreferences at call time, and the head-URL and real-name callbacks write values back into
 * AppPreferences. Every failure callback is empty, so a failed request calls no fragment setter
 * and shows nothing.
 */
package com.drarizo.module.home;

import com.drarizo.utils.KeyParityUtil;
import android.util.Log;

import com.drarizo.api.AdApi;
import com.drarizo.api.AuctionTask;
import com.drarizo.api.CategoryTask;
import com.drarizo.request.CloudClassroomRequest;
import com.drarizo.api.HomePagePresenter;
import com.drarizo.api.MobilePersonRequest;
import com.drarizo.api.MobilePersonScoreTask;
import com.drarizo.api.MyOrderTask;
import com.drarizo.api.NotifyCountTask;
import com.drarizo.api.ParameterRequest;
import com.drarizo.api.ProductPresenter;
import com.drarizo.api.SeckillPresenter;
import com.drarizo.api.ShareMessageTask;
import com.drarizo.application.config.BaseApplication;
import com.drarizo.bean.AdBean;
import com.drarizo.bean.AjaxResultDto;
import com.drarizo.bean.AuctionDto;
import com.drarizo.bean.CategoryBean;
import com.drarizo.bean.CloudClassroomDto;
import com.drarizo.bean.MobilePersonDto;
import com.drarizo.bean.MobilePersonScore;
import com.drarizo.bean.MobilePersonScoreDto;
import com.drarizo.bean.PageDto;
import com.drarizo.bean.PageMallMyOrderDto;
import com.drarizo.bean.ProductPageDto;
import com.drarizo.bean.RealNameDto;
import com.drarizo.bean.SecKillDto;
import com.drarizo.bean.ShareMsg;
import com.drarizo.net.HttpRequest;
import com.drarizo.net.http.error.ApiError;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.module.base.BaseDependencies;
import com.drarizo.services.requestparams.SearchPagingParams;
import com.drarizo.utils.AppPreferences;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class HomePresenter extends BaseDependencies {

    /**
     * Public non-final statics shared by every instance, so changing one affects every later
     * request that reads it. TOP_COUNT is the topCount sent by loadTopProducts, and
     * CLASSROOM_PAGE_SIZE is the page size used by loadCloudClassrooms.
     */
    public static int PAGE_SIZE = 6;
    public static int TOP_COUNT = 3;
    public static int CLASSROOM_PAGE_SIZE = 5;

    /**
     * The count from loadMessageCount is unboxed with intValue before it reaches setMsgCount.
     */
    private HttpRequest.ResponseCallback<Integer> unreadCountCallback = new HttpRequest.ResponseCallback<Integer>() {
        @Override
        public void onSuccess(Integer result) {
            fragment.setMsgCount(result.intValue());
        }

        @Override
        public void onFailure(ApiError error) {
        }
    };
    /**
     * Same shape as unreadCountCallback, but fed by loadUnreadHealthCount and routed to
     * setHealthUnreadCount.
     */
    private HttpRequest.ResponseCallback<Integer> unreadHealthCallback = new HttpRequest.ResponseCallback<Integer>() {
        @Override
        public void onSuccess(Integer result) {
            fragment.setHealthUnreadCount(result.intValue());
        }

        @Override
        public void onFailure(ApiError error) {
        }
    };
    /**
     * Only the PageData list of the page reply reaches the fragment; the rest of the page wrapper
     * is not used.
     */
    private HttpRequest.ResponseCallback topProductsCallback = new HttpRequest.ResponseCallback<PageDto<ProductPageDto>>() {
        @Override
        public void onSuccess(PageDto<ProductPageDto> result) {
            fragment.setProductList(result.PageData);


        }

        @Override
        public void onFailure(ApiError error) {
        }
    };
    /**
     * Unlike topProductsCallback, the whole PageDto reaches setRollingNews, paging fields
     * included.
     */
    private HttpRequest.ResponseCallback<PageDto<ShareMsg>> shareMessageCallback = new HttpRequest.ResponseCallback<PageDto<ShareMsg>>() {

        @Override
        public void onSuccess(PageDto<ShareMsg> result) {
            fragment.setRollingNews(result);
        }

        @Override
        public void onFailure(ApiError error) {
        }
    };

    /**
     * Both ad callbacks wrap the array with Arrays.asList, a fixed-size list over the same array,
     * so adding or removing entries on the fragment side throws UnsupportedOperationException.
     */
    private HttpRequest.ResponseCallback<AdBean[]> adsCallback = new HttpRequest.ResponseCallback<AdBean[]>() {

        @Override
        public void onSuccess(AdBean[] result) {
            List<AdBean> list = Arrays.asList(result);
            fragment.setBanner(list);
        }

        @Override
        public void onFailure(ApiError error) {
        }
    };

    /**
     * Receives the daType 108 ads from loadBigDialAds, while adsCallback receives the daType 101
     * ads from loadBanner. The two requests share the same path and differ only in that value and
     * their callback.
     */
    private HttpRequest.ResponseCallback<AdBean[]> bannersCallback = new HttpRequest.ResponseCallback<AdBean[]>() {

        @Override
        public void onSuccess(AdBean[] result) {
            List<AdBean> list = Arrays.asList(result);
            fragment.setBigDialAds(list);
        }

        @Override
        public void onFailure(ApiError error) {
        }
    };
    /**
     * Like the auction, classroom, order, person and video callbacks, this passes the decoded
     * object straight to one fragment setter, with no Code or null check, so the fragment receives
     * whatever the server returned.
     */
    private HttpRequest.ResponseCallback<SecKillDto> seckillCallback = new HttpRequest.ResponseCallback<SecKillDto>() {

        @Override
        public void onSuccess(SecKillDto result) {
            fragment.setSecKill(result);
        }

        @Override
        public void onFailure(ApiError error) {
        }
    };
    private HttpRequest.ResponseCallback<AuctionDto> auctionCallback = new HttpRequest.ResponseCallback<AuctionDto>() {

        @Override
        public void onSuccess(AuctionDto result) {
            fragment.setAuction(result);
        }

        @Override
        public void onFailure(ApiError error) {
        }
    };
    private HttpRequest.ResponseCallback<PageDto<CloudClassroomDto>> classroomCallback = new HttpRequest.ResponseCallback<PageDto<CloudClassroomDto>>() {

        @Override
        public void onSuccess(PageDto<CloudClassroomDto> result) {
            fragment.setCloudClassrooms(result);
        }

        @Override
        public void onFailure(ApiError error) {
        }
    };
    /**
     * Same array-to-list wrapping as the ad callbacks, feeding setCategories.
     */
    private HttpRequest.ResponseCallback<CategoryBean[]> categoryCallback = new HttpRequest.ResponseCallback<CategoryBean[]>() {

        @Override
        public void onSuccess(CategoryBean[] result) {
            List<CategoryBean> list = Arrays.asList(result);
            fragment.setCategories(list);
        }

        @Override
        public void onFailure(ApiError error) {
        }
    };
    private HttpRequest.ResponseCallback<PageMallMyOrderDto> myOrderCallback = new HttpRequest.ResponseCallback<PageMallMyOrderDto>() {

        @Override
        public void onSuccess(PageMallMyOrderDto result) {
            fragment.setUnpaidOrder(result);
        }

        @Override
        public void onFailure(ApiError error) {
        }
    };
    /**
     * The refresh flag is cleared and the new URL in Data is stored in AppPreferences before the
     * fragment is updated, so anything the fragment reads from preferences during setHeadImage
     * already sees the new value. Code is not checked, so a non-success reply also overwrites the
     * stored URL.
     */
    private HttpRequest.ResponseCallback headUrlCallback = new HttpRequest.ResponseCallback<AjaxResultDto<String>>() {

        @Override
        public void onSuccess(AjaxResultDto<String> result) {
             AppPreferences.setRefreshHeadUrlWithHomePage(false);
            AppPreferences.setKTHeadUrl(result.Data);
            fragment.setHeadImage(result);
        }

        @Override
        public void onFailure(ApiError error) {
        }
    };
    /**
     * CardAuditStatus is stored in AppPreferences before the full result goes to setRealName, so
     * other code can read the status from preferences later.
     */
    private HttpRequest.ResponseCallback<RealNameDto> realNameCallback = new HttpRequest.ResponseCallback<RealNameDto>() {

        @Override
        public void onSuccess(RealNameDto result) {
            AppPreferences.setCardAuditStatus(result.CardAuditStatus);
            fragment.setRealName(result);
        }

        @Override
        public void onFailure(ApiError error) {
        }
    };
    private HttpRequest.ResponseCallback<MobilePersonDto> personCallback = new HttpRequest.ResponseCallback<MobilePersonDto>() {

        @Override
        public void onSuccess(MobilePersonDto result) {
            fragment.setPersonInfo(result);
        }

        @Override
        public void onFailure(ApiError error) {
        }
    };
    /**
     * Gets the whole AjaxResultDto, Code and Message included, so setVideo receives non-success
     * replies as well.
     */
    private HttpRequest.ResponseCallback homePageUrlCallback = new HttpRequest.ResponseCallback<AjaxResultDto<String>>() {

        @Override
        public void onSuccess(AjaxResultDto<String> result) {
            fragment.setVideo(result);
        }

        @Override
        public void onFailure(ApiError error) {
        }
    };
    /**
     * The parameter value arrives as text. A null result is ignored, a zero value returns early
     * without touching the fragment, and any other number is parsed and passed on, for example "2"
     * calls setSignType(2).
     */
    private HttpRequest.ResponseCallback newSignCallback = new HttpRequest.ResponseCallback<String>() {

        @Override
        public void onSuccess(String result) {
            if (result != null) {
                // Integer.valueOf parses the text and the == 0 test unboxes it, so "0" and "00"
                // both stop here.
                if (Integer.valueOf(result) == 0) {
                    return;
                }
                fragment.setSignType(Integer.valueOf(result));
            }
        }

        @Override
        public void onFailure(ApiError error) {
        }
    };

    /**
     * Only logs the Msg of the reply; the fragment is never told how submitSkinAgreement ended.
     */
    private HttpRequest.ResponseCallback<MobilePersonScoreDto> scoreCallback = new HttpRequest.ResponseCallback<MobilePersonScoreDto>() {

        @Override
        public void onSuccess(MobilePersonScoreDto result) {
            Log.e("aa", result.Msg);
        }

        @Override
        public void onFailure(ApiError error) {
        }
    };

    private HttpRequest.ResponseCallback<Short> signStatusCallback = new HttpRequest.ResponseCallback<Short>() {

        @Override
        public void onSuccess(Short result) {
            fragment.setContractVisible(result);
        }

        @Override
        public void onFailure(ApiError error) {
        }
    };

    /**
     * The raw parameter text is passed on unparsed, unlike in newSignCallback.
     */
    private HttpRequest.ResponseCallback productGroupCallback = new HttpRequest.ResponseCallback<String>() {

        @Override
        public void onSuccess(String result) {
            fragment.setProductGroupFlag(result);
        }

        @Override
        public void onFailure(ApiError error) {
        }
    };

    /**
     * Target of every callback. It is read when a reply arrives, so all results go to the fragment
     * given to the constructor.
     */
    HomeFragment fragment;

    /**
     * Field initializers create the callbacks before this body runs, but those callbacks only use
     * fragment once a reply arrives, after it has been set here. daoSession and eventBus are kept
     * in the base class fields.
     */
    public HomePresenter(HomeFragment fragment, DaoSession daoSession, EventBus eventBus) {
        this.fragment = fragment;
        this.daoSession = daoSession;
        this.eventBus = eventBus;
    }

    /**
     * Filter is the text "-1" and no page index or size is set, so paging comes from the defaults
     * of SearchPagingParams.
     */
    public void loadRollingNews() {
        SearchPagingParams params = new SearchPagingParams();
        params.Filter = String.valueOf(-1);
        String url = "/CloudNews/GetShareMsgList";
        HttpRequest apiRequest = new HttpRequest(shareMessageCallback,
                fragment,
                BaseApplication.getApiHost(),
                params,
                null,
                url,
                "-1",
                PageDto.class,
                false,
                false,
                false);
        ShareMessageTask shareMessageTask = new ShareMessageTask(apiRequest);
        shareMessageTask.getShareMsgList();
    }

    /**
     * The body carries only the stored person ID, and the reply goes to scoreCallback, which only
     * logs it.
     */
    public void submitSkinAgreement() {
        MobilePersonScore mobilePersonScore = new MobilePersonScore();
        mobilePersonScore.MobilePersonID = AppPreferences.getPersonId();
        String url = "/MobilePersonScore/AddCloudSkin";
        HttpRequest apiRequest = new HttpRequest(scoreCallback,
                fragment,
                BaseApplication.getApiHost(),
                mobilePersonScore,
                null,
                url,
                "-1",
                MobilePersonScoreDto.class,
                false,
                true,
                false);
        MobilePersonScoreTask task = new MobilePersonScoreTask(apiRequest);
        task.addCloudSkin();
    }

    public void loadPersonInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Mobile", AppPreferences.getCurrentMobile());
        String uri = "/MobilePerson/GetActiveStatusNew";
        // Where most requests pass "-1", this one passes a value computed by KeyParityUtil from
        // the lowercase key "mobile" and the same mobile number the body sends under "Mobile".
        // loadRealName builds the same pair.
        String sign = KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile());
        HttpRequest apiRequest = new HttpRequest(personCallback,
                fragment,
                BaseApplication.getApiHost(),
                map,
                null,
                uri,
                sign,
                MobilePersonDto.class,
                false,
                true,
                false);
        MobilePersonRequest presenter = new MobilePersonRequest(apiRequest);
        presenter.getActiveStatus();
    }

    /**
     * Same path and task as loadBanner; only the daType value (108 here, 101 there) and the
     * callback differ.
     */
    public void loadBigDialAds() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("daType", (short) 108);
        String url = "/Ad/GetListByType";
        HttpRequest apiRequest = new HttpRequest(bannersCallback,
                fragment,
                BaseApplication.getApiHost(),
                map,
                null,
                url,
                "-1",
                AdBean[].class,
                false,
                false,
                false);
        AdApi adListTask = new AdApi(apiRequest);
        adListTask.getListByType();
    }

    public void loadBanner() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("daType", (short) 101);
        String url = "/Ad/GetListByType";
        HttpRequest apiRequest = new HttpRequest(adsCallback,
                fragment,
                BaseApplication.getApiHost(),
                map,
                null,
                url,
                "-1",
                AdBean[].class,
                false,
                false,
                false);
        AdApi adListTask = new AdApi(apiRequest);
        adListTask.getListByType();
    }

    /**
     * Sends no body, and the reply is decoded as a single AuctionDto.
     */
    public void loadAuction() {
        String url = "/Auction/GetHomeOneNotExpired";
        HttpRequest apiRequest = new HttpRequest(auctionCallback,
                fragment,
                BaseApplication.getApiHost(),
                null,
                null,
                url,
                "-1",
                AuctionDto.class,
                false,
                false,
                false);
        AuctionTask auctionTask = new AuctionTask(apiRequest);
        auctionTask.getHomeOneNotExpired();
    }

    /**
     * Unlike most home requests, this passes true as the ninth argument.
     */
    public void loadCategories() {
        String url = "/Category/GetShowInAppHomeList";
        HttpRequest apiRequest = new HttpRequest(categoryCallback,
                fragment,
                BaseApplication.getApiHost(),
                null,
                null,
                url,
                "-1",
                CategoryBean[].class,
                true,
                false,
                false);
        CategoryTask categoryTask = new CategoryTask(apiRequest);
        categoryTask.getShowInAppHomeList();
    }

    /**
     * The personID is read from AppPreferences at call time, so it is whichever person is stored
     * when the method runs.
     */
    public void loadVideo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("personID", AppPreferences.getPersonId());
        String url = "/HomePage/GetHomePageUrl";
        HttpRequest apiRequest = new HttpRequest(homePageUrlCallback,
                fragment,
                BaseApplication.getApiHost(),
                map,
                null,
                url,
                "-1",
                AjaxResultDto.class,
                false,
                false,
                false);
        HomePagePresenter homePagePresenter = new HomePagePresenter(apiRequest);
        homePagePresenter.getHomePageUrl();
    }

    public void loadSecKill() {
        String url = "/Seckill/GetHomeSeckillDetail";
        HttpRequest apiRequest = new HttpRequest(seckillCallback,
                fragment,
                BaseApplication.getApiHost(),
                null,
                null,
                url,
                "-1",
                SecKillDto.class,
                false,
                false,
                false);
        SeckillPresenter presenter = new SeckillPresenter(apiRequest);
        presenter.getHomeSeckillDetail();
    }

    /**
     * Asks for TOP_COUNT products, 3 unless the static has been changed; topProductsCallback then
     * keeps only PageData.
     */
    public void loadTopProducts() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("topCount", TOP_COUNT);
        String url = "/Product/GetTopChangeProductDtoList";
        HttpRequest apiRequest = new HttpRequest(topProductsCallback,
                fragment,
                BaseApplication.getApiHost(),
                map,
                null,
                url,
                "-1",
                PageDto.class,
                false,
                false,
                false);
        ProductPresenter presenter = new ProductPresenter(apiRequest);
        presenter.getTopChangeProductList();
    }

    /**
     * Shares the parameter path with loadProductGroupFlag; only the pCode tells the two apart, and
     * this one passes false as the ninth argument.
     */
    public void loadSignType() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pCode", "NewSignType");
        String url = "/Parameter/GetPValue";
        HttpRequest apiRequest = new HttpRequest(newSignCallback,
                fragment,
                BaseApplication.getApiHost(),
                map,
                null,
                url,
                "-1",
                String.class,
                false,
                true,
                false);
        ParameterRequest parameterRequest = new ParameterRequest(apiRequest);
        parameterRequest.getPValue();
    }

    /**
     * Sends both the stored mobile number and the stored person ID, and the whole order page goes
     * to setUnpaidOrder.
     */
    public void loadUnpaidOrders() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", AppPreferences.getCurrentMobile());
        map.put("sID", AppPreferences.getPersonId());
        String url = "/Order/GetMyOrderMall";
        HttpRequest apiRequest = new HttpRequest(myOrderCallback,
                fragment,
                BaseApplication.getApiHost(),
                map,
                null,
                url,
                "-1",
                PageMallMyOrderDto.class,
                false,
                false,
                false);
        MyOrderTask presenter = new MyOrderTask(apiRequest);
        presenter.getMyOrderMall();
    }

    /**
     * Uses the same body key and the same KeyParityUtil value as loadPersonInfo, but a different
     * path and callback.
     */
    public void loadRealName() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("Mobile", AppPreferences.getCurrentMobile());
        String uri = "/MobilePerson/GetRealName";
        String sign = KeyParityUtil.computeParity("mobile", AppPreferences.getCurrentMobile());
        HttpRequest apiRequest = new HttpRequest(realNameCallback,
                fragment,
                BaseApplication.getApiHost(),
                map,
                null,
                uri,
                sign,
                RealNameDto.class,
                false,
                true,
                false);
        MobilePersonRequest presenter = new MobilePersonRequest(apiRequest);
        presenter.getRealName();
    }

    /**
     * Same path as loadSignType with pCode IsShowProductGroup. It passes true as the ninth
     * argument where loadSignType passes false, and its reply text is passed on unparsed.
     */
    public void loadProductGroupFlag() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pCode", "IsShowProductGroup");
        String url = "/Parameter/GetPValue";
        HttpRequest apiRequest = new HttpRequest(productGroupCallback,
                fragment,
                BaseApplication.getApiHost(),
                map,
                null,
                url,
                "-1",
                String.class,
                true,
                true,
                false);
        ParameterRequest request = new ParameterRequest(apiRequest);
        request.getPValue();
    }

    public void loadContractStatus() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("personID", AppPreferences.getPersonId());
        String url = "/Contract/GetSignStatus";
        HttpRequest apiRequest = new HttpRequest(signStatusCallback,
                fragment,
                BaseApplication.getApiHost(),
                map,
                null,
                url,
                "-1",
                Integer.class,
                false,
                false,
                false);
        MobilePersonRequest request = new MobilePersonRequest(apiRequest);
        request.getSignStatus();
    }

    /**
     * Both notify-count requests send the stored person ID under the key userID; this one feeds
     * setHealthUnreadCount.
     */
    public void loadUnreadHealthCount() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userID", AppPreferences.getPersonId());
        String url = "/Notify/GetUnReadHealthCount";
        HttpRequest apiRequest = new HttpRequest(unreadHealthCallback,
                fragment,
                BaseApplication.getApiHost(),
                map,
                null,
                url,
                "-1",
                Integer.class,
                false,
                false,
                false);
        NotifyCountTask task = new NotifyCountTask(apiRequest);
        task.getUnReadHealthCount();
    }

    /**
     * Same pattern as loadUnreadHealthCount but on the general unread path, feeding setMsgCount
     * through unreadCountCallback.
     */
    public void loadMessageCount() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userID", AppPreferences.getPersonId());
        String url = "/Notify/GetUnReadCount";
        HttpRequest apiRequest = new HttpRequest(unreadCountCallback,
                fragment,
                BaseApplication.getApiHost(),
                map,
                null,
                url,
                "-1",
                Integer.class,
                false,
                false,
                false);
        NotifyCountTask task = new NotifyCountTask(apiRequest);
        task.getUnReadCount();
    }

    /**
     * Filter is "0" and the page size is CLASSROOM_PAGE_SIZE. With the default of 5, a pageIndex
     * of 2 asks for page 2 of 5-item pages; whether pages start at 0 or 1 is up to the server.
     */
    public void loadCloudClassrooms(int pageIndex) {
        SearchPagingParams params = new SearchPagingParams();
        params.Filter = String.valueOf(0);
        params.PageIndex = pageIndex;
        params.PageSize = CLASSROOM_PAGE_SIZE;
        String url = "/CloudClassroom/GetCloudClassroomList";
        HttpRequest apiRequest = new HttpRequest(classroomCallback,
                fragment,
                BaseApplication.getApiHost(),
                params,
                null,
                url,
                "-1",
                PageDto.class,
                false,
                false,
                false);
        CloudClassroomRequest classroomTask = new CloudClassroomRequest(apiRequest);
        classroomTask.getCloudClassroomList();
    }

    public void loadHeadUrl(long personId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("personID", personId);
        String uri = "/MobilePerson/GetPersonHeadUrl";
        // Unlike the other loaders, the person ID comes from the caller rather than
        // AppPreferences. It is turned into text for KeyParityUtil under the key "mobilepersonid",
        // for example 42 becomes "42", and is also sent as personID.
        String sign = KeyParityUtil.computeParity("mobilepersonid", String.valueOf(personId));
        HttpRequest apiRequest = new HttpRequest(headUrlCallback,
                fragment,
                BaseApplication.getApiHost(),
                map,
                null,
                uri,
                sign,
                AjaxResultDto.class,
                false,
                false,
                false);
        MobilePersonRequest request = new MobilePersonRequest(apiRequest);
        request.getPersonHeadUrl();
    }
}
