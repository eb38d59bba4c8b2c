package cn.sylarel.merchants;

/**
 * The application as the tests run it: Robolectric takes this class, named "Test" before the
 * manifest's application, in its place. It is the app's own application; only at the end of each
 * test, when Robolectric terminates it, does it let the app's last calls answer first (AppDriver.settle).
 */
public class TestMerchantsApplication extends MerchantsApplication {

    @Override
    public void onTerminate() {
        AppDriver.settle();
        super.onTerminate();
    }
}
