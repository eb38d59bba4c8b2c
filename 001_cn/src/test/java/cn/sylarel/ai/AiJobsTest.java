package cn.sylarel.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.sylarel.ai.ui.activity.AiToolActivity;
import cn.sylarel.merchants.app.JobSupport;
import cn.sylarel.merchants.server.AiHandler;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** Jobs I1-I7: the AI tools, paid with credits. */
@RunWith(RobolectricTestRunner.class)
public class AiJobsTest {
    private JobSupport s;

    @BeforeClass
    public static void startServer() throws IOException {
        JobSupport.startServer();
    }

    @Before
    public void setUp() {
        s = new JobSupport();
    }

    private static AiHandler ai() {
        return JobSupport.server.handler(AiHandler.class);
    }

    @Test
    public void i1_toolListAndBalance() {
        s.signInSupplier();
        Activity tools = s.open("sylarel://AITools");
        RecyclerView list = tools.findViewById(R.id.recycler_view);
        s.until(() -> list.getAdapter().getItemCount() == 4
                && "0".contentEquals(((TextView) tools.findViewById(R.id.tv_cai_dou_value)).getText()));

        assertTrue(tools instanceof AiToolActivity);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("0", ((TextView) tools.findViewById(R.id.tv_cai_dou_value)).getText().toString());
    }

    @Test
    public void i7_operationTips() {
        s.signInSupplier();
        Activity page = s.open("sylarel://AiOperation");
        TextView tip = page.findViewById(R.id.tv_ai_help_edit);
        s.tap(page.findViewById(R.id.iv_ai_help_write));
        s.until(() -> tip.getText().length() > 0);
        String first = tip.getText().toString();
        s.tap(page.findViewById(R.id.tv_change_another));
        s.until(() -> !first.contentEquals(tip.getText()) && tip.getText().length() > 0);

        assertTrue(ai().tips.contains(first));
        assertTrue(ai().tips.contains(tip.getText().toString()));
        assertTrue(!first.equals(tip.getText().toString()));
    }
}
