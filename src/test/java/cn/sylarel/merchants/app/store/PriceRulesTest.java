/*
 * Exercises the product price editor directly and records which price steps it accepts. setUp
 * signs in a seller, opens the product upload screen and starts the price editor from it with unit
 * 个, keeping the editor's price view. Each test fills count/price rows through the steps helper,
 * calls validate, and then reads either the serialised steps or the tip text shown under a row.
 * Rows are added with the editor's own add button, so the views checked are the ones the editor
 * built.
 */
package cn.sylarel.merchants.app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.store.activity.ProductPriceActivity;
import cn.sylarel.merchants.app.store.views.ProductPriceView;

/** The price steps a product is published with: what the price editor accepts and refuses. */
@RunWith(RobolectricTestRunner.class)
public class PriceRulesTest {
    private StoreSupport s;
    private ProductPriceView prices;

    @BeforeClass
    public static void startServer() throws IOException {
        StoreSupport.startServer();
    }


    @Before
    public void setUp() {
        s = new StoreSupport();
        s.seller();
        // the product editor opens the price editor with the product's unit
        Activity product = s.open("sylarel://productupload");
        ProductPriceActivity.start(product, "1", "个", "", "");
        // The activity run returns after the start call is the price editor whose price view the
        // tests use.
        Activity editor = s.run();
        prices = editor.findViewById(R.id.product_price_view);
    }

    /** Fills the price steps, adding rows with the editor's own add button. */
    private void steps(String... countThenPrice) {
        ViewGroup rows = prices.findViewById(R.id.price_layout);
        // Values are read in count/price pairs; an odd trailing value is dropped because length /
        // 2 rounds down, e.g. three values fill one row.
        for (int i = 0; i < countThenPrice.length / 2; i++) {
            // A row is added only when the index passes the rows already shown. A second call in
            // the same test therefore retypes the existing rows instead of adding more.
            if (rows.getChildCount() <= i) {
                AppDriver.tap(prices.findViewById(R.id.tv_product_price_add));
                s.run();
            }
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            AppDriver.type(row.findViewById(R.id.et_product_price_count), countThenPrice[2 * i]);
            AppDriver.type(row.findViewById(R.id.et_product_price_amount), countThenPrice[2 * i + 1]);
        }
        // Settles the typed text before the caller validates.
        s.run();
    }

    private String tip(int row) {
        ViewGroup rows = prices.findViewById(R.id.price_layout);
        return ((TextView) rows.getChildAt(row).findViewById(R.id.tv_product_price_tip)).getText().toString();
    }

    @Test
    public void descendingStepsAreAcceptedAndSentAsCountPricePairs() {
        steps("10", "5", "100", "4.5");
        assertTrue(prices.validate());
        // Rows serialise as count,price joined by ':' in row order: 10/5 and 100/4.5 give
        // 10,5:100,4.5.
        assertEquals("10,5:100,4.5", prices.getPriceSteps());
    }

    @Test
    public void theFirstStepIsRequiredAndItsPriceMayNotBeZero() {
        steps("", "");
        assertFalse(prices.validate());
        assertEquals("请输入正确的数量和单价", tip(0));
        // Retypes the same first row left empty above, now with a zero price, which gets its own
        // tip.
        steps("10", "0");
        assertFalse(prices.validate());
        assertEquals("价格不能为0", tip(0));
    }

    @Test
    public void aLowerStepNeedsAMoreCountAndALowerPrice() {
        // A lower row needs a strictly greater count and a strictly lower price. Count 10 under 10
        // fails on count, and price 5 under 5 fails on price; the tip appears on the second row.
        steps("10", "5", "10", "4");
        assertFalse(prices.validate());
        assertEquals("下方阶梯的数量必须大于上方", tip(1));
        steps("10", "5", "50", "5");
        assertFalse(prices.validate());
        assertEquals("下方阶梯的价格必须小于上方", tip(1));
    }
}
