package com.drarizo.module.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.module.mine.MineTestSupport;
import com.drarizo.module.product.detail.ProductDetailActivity;
import com.drarizo.module.product.detail.ProductDetailByNOActivity;
import com.drarizo.utils.AppPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renvozo.my.skinsdk.core.ComponentRegistry;
import com.renvozo.my.skinsdk.arch.component.PermissionInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/** Product detail, by id and by number (the skin report's goods link): the product shows with its introduction and its spec whole, its footmark is recorded, it is collected, goes to the cart. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest extends MineTestSupport {

    @Test
    public void productByIdIsShownCollectedAndAddedToTheCart() throws Exception {
        realName();
        ProductDetailActivity detail = open(ProductDetailActivity.class,
                opener -> ProductDetailActivity.start(opener, 102L, (short) 0)).get();
        collectAndAddToCart(detail, 102, "深海鱼油软胶囊");
    }

    @Test
    public void productByNumberIsShownCollectedAndAddedToTheCart() throws Exception {
        realName();
        ProductDetailByNOActivity detail = open(ProductDetailByNOActivity.class, opener -> ((PermissionInterceptor)
                ComponentRegistry.getInstance().get("SKIN_REPORT_CALL_BACK")).handlePermission(opener, "goods", "P103")).get();
        collectAndAddToCart(detail, 103, "保湿修护面霜");
    }

    @Test
    public void introductionShowsTheProductsText() throws Exception {
        ProductDetailActivity detail = open(ProductDetailActivity.class,
                opener -> ProductDetailActivity.start(opener, 101L, (short) 0)).get();
        // the X5 web view shows its page in the system web view that it holds
        WebView introduction = (WebView) ((ViewGroup) detail.findViewById(R.id.api_wv_detail)).getChildAt(0);
        waitFor(() -> shadowOf(introduction).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(introduction).getLastLoadDataWithBaseURL().data.contains("帮助增强免疫力"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLongSpecIsShownWhole() throws Exception {
        // the back office lists the fish oil again, with a spec that wraps over many lines
        JsonObject oil = new Gson().fromJson(answer("Product/GetProductDto?id=102"), JsonObject.class).getAsJsonObject("Product");
        oil.addProperty("ProductID", 901);
        oil.addProperty("Spec", String.join("", Collections.nCopies(50, "每粒含深海鱼油1000毫克；")));
        server.addProduct(oil);
        ProductDetailActivity detail = open(ProductDetailActivity.class,
                opener -> ProductDetailActivity.start(opener, 901L, (short) 0)).get();
        TabLayout tabs = detail.findViewById(R.id.apd_tl_spec);
        waitFor(() -> tabs.getTabCount() == 4);
        tabs.getTabAt(1).select();
        // the spec page's pager is tall enough for its rows down to the last, the weight
        View pager = detail.findViewById(R.id.apd_mvp_spec);
        TextView weight = detail.findViewById(R.id.aps_tv_weight);
        waitFor(() -> "150g".equals(weight.getText().toString()) && !pager.isLayoutRequested()
                && pager.getHeight() == pager.getLayoutParams().height);
        assertTrue(weight.getHeight() > 0);
    }

    /** The person's identity card is on file and approved (as the home tab records it), which adding to the cart asks for. */
    private void realName() throws Exception {
        post("MobilePerson/UpdatePersonCardUrl?personID=" + personId, "{\"CardImageUrl\":\"upload/card.png\"}");
        post("MobilePerson/AuditRealName?personID=" + personId, "");
        AppPreferences.setCardAuditStatus(1);
    }

    private void collectAndAddToCart(Activity detail, long productId, String name) throws Exception {
        TextView productName = detail.findViewById(R.id.apd_tv_productname);
        TextView collect = detail.findViewById(R.id.apd_tv_collect_msg);
        TextView cartCount = detail.findViewById(R.id.apd_tv_cart_num);
        waitFor(() -> name.equals(productName.getText().toString()) && "0".equals(cartCount.getText().toString()));
        waitFor(() -> answer("FootMark/GetListPage?personID=" + personId).contains("\"ProductID\":" + productId));
        assertEquals(View.GONE, detail.findViewById(R.id.common_load_error).getVisibility());
        // the introduction's web view gets its height, and nothing holds the page's drawing back
        waitFor(() -> detail.findViewById(R.id.api_wv_detail) != null && detail.findViewById(R.id.api_wv_detail).getHeight() > 0);
        assertFalse(detail.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw());
        click(collect);
        waitFor(() -> detail.getString(R.string.collect_yes).equals(collect.getText().toString()));
        assertEquals("true", post("Collect/ExistsCollect?personID=" + personId + "&pid=" + productId + "&collectType=1", ""));
        click(detail.findViewById(R.id.apd_tv_add_cart));
        waitFor(() -> "1".equals(cartCount.getText().toString()));
    }
}
