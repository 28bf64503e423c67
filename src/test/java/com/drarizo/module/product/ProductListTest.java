package com.drarizo.module.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.drarizo.R;
import com.drarizo.bean.ProductPageDto;
import com.drarizo.module.mine.MineTestSupport;
import com.drarizo.module.product.list.ProductListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The product list of a category: a grid of two cards a row, a page of ten, the next page on pulling up at its end, the first again on pulling down at its top and the next again after it, then a brand and price filter; sorted by price. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest extends MineTestSupport {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void listPagesAndFilters() throws Exception {
        ProductListActivity list = open(ProductListActivity.class,
                opener -> ProductListActivity.startWithParams(opener, 1000L, "全部", (short) 20)).get();
        GridView products = list.findViewById(R.id.fpd_datalist_gv);
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getCount() == 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View first = products.getChildAt(0), second = products.getChildAt(1); // two cards a row
        assertEquals(first.getTop(), second.getTop());
        assertTrue(second.getLeft() >= first.getRight() && first.getWidth() * 2 > products.getWidth() * 9 / 10
                && second.getRight() <= products.getWidth());
        drag(products, -3000); // to its end
        drag(products, -200); // a pull up
        waitFor(() -> products.getAdapter().getCount() == 14);
        drag(products, -3000);
        drag(products, -200); // a pull up after the last page: no more
        drag(products, 3000); // to its top
        drag(products, 200); // a pull down: page 1 again
        waitFor(() -> products.getAdapter().getCount() == 10);
        drag(products, -3000);
        drag(products, -200); // page 2 again
        waitFor(() -> products.getAdapter().getCount() == 14);

        click(list.findViewById(R.id.apl_tv_filter));
        GridView brands = list.findViewById(R.id.apl_grid_brand);
        waitFor(() -> brands.getAdapter().getCount() == 2);
        shadowOf(brands).performItemClick(1);
        ((EditText) list.findViewById(R.id.apl_et_filter_price_low)).setText("50");
        click(list.findViewById(R.id.apl_tv_filter_ok));
        waitFor(() -> products.getAdapter().getCount() == 1);
        assertEquals("保湿修护面霜", ((ProductPageDto) products.getAdapter().getItem(0)).ProductName);
    }

    @Test
    public void priceSortReordersTheList() throws Exception {
        ProductListActivity list = open(ProductListActivity.class,
                opener -> ProductListActivity.startWithParams(opener, 1000L, "全部", (short) 20)).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click(list.findViewById(R.id.apl_iv_show_type));
        ListView products = list.findViewById(R.id.fps_datalist_lv);
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getCount() == 10);
        // the first tap sorts by price from high to low, the next from low to high
        click(list.findViewById(R.id.apl_tv_price));
        waitFor(() -> "呼吸健康护理仪".equals(((ProductPageDto) products.getAdapter().getItem(0)).ProductName));
        click(list.findViewById(R.id.apl_tv_price));
        waitFor(() -> "玫瑰花茶".equals(((ProductPageDto) products.getAdapter().getItem(0)).ProductName));
    }
}
