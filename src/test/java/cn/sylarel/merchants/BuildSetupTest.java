/*
 * Checks under Robolectric that the app runs with its generated resource table and manifest. It
 * asserts the package name, a colour id and the colour that id resolves to, then builds an
 * activity with the app theme and inflates a layout whose list and button are found by id.
 */
package cn.sylarel.merchants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.sylarel.merchants.app.store.R;

/** The build's resource table and manifest reach the host: the application starts and a layout inflates under the app theme. */
@RunWith(RobolectricTestRunner.class)
public class BuildSetupTest {

    @Test
    public void applicationStartsAndLayoutInflatesWithAppCompatTheme() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("cn.sylarel.merchants", app.getPackageName());
        // Reads the colour by its raw id, not through R, so both the generated constant and the
        // resource table behind it are pinned.
        assertEquals(0x79040022, R.color.color_F58F23);
        assertEquals(0xFFF58F23, app.getResources().getColor(0x79040022));

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme goes on the activity before setup runs onCreate, because AppCompat widgets
        // need an AppCompat theme when the layout inflates.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        activity.setContentView(R.layout.activity_auth_pay);
        assertTrue(activity.findViewById(R.id.rv_auth_pay) instanceof RecyclerView);
        assertNotNull(((Button) activity.findViewById(R.id.btn_auth_pay_sure_pay)).getText());
    }
}
