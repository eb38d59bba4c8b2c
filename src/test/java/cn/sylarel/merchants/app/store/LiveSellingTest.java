/*
 * Robolectric tests that drive the seller's live-selling screens and the live SDK against an
 * in-process backend server shared by the whole class through the static StoreSupport.server.
 * Helpers post requests straight into the server's dispatcher to make lives, find list rows that
 * show a given text, and step the app until a condition holds or a screen is on top. The UI tests
 * follow one order: addLive makes the record, deviceReady grants permissions and storage room,
 * then openLiveRoom signs the SDK in through "my lives". The remaining tests call SDK classes
 * directly: push URL fallback, config parsing, status mapping, whiteboard text, upload bodies and
 * the upload service.
 */
package cn.sylarel.merchants.app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zalrerex.cloudlivepublish.ZalreRexHelper;
import com.zalrerex.cloudlivepublish.common.CmdSender;
import com.zalrerex.cloudlivepublish.http.UploadFileRequestBody;
import com.zalrerex.cloudlivepublish.interfaces.IChat;
import com.zalrerex.cloudlivepublish.interfaces.ICourse;
import com.zalrerex.cloudlivepublish.model.DataRepository;
import com.zalrerex.cloudlivepublish.model.bean.ChatBean;
import com.zalrerex.cloudlivepublish.model.gson.LiveGson;
import com.zalrerex.cloudlivepublish.presenter.ChatPresenterImpl;
import com.zalrerex.cloudlivepublish.presenter.MemberPresenterImpl;
import com.zalrerex.cloudlivepublish.presenter.SocketManager;
import com.zalrerex.cloudlivepublish.interfaces.ILogin;
import com.zalrerex.cloudlivepublish.model.bean.CourseBean;
import com.zalrerex.cloudlivepublish.model.bean.UserBean;
import com.zalrerex.cloudlivepublish.presenter.CoursePresenterImpl;
import com.zalrerex.cloudlivepublish.presenter.UserManager;
import com.zalrerex.cloudlivepublish.vod.VODResService;
import com.zalrerex.cloudlivepublish.vod.VODResServiceManager;
import com.zalrerex.sdk.config.LifeConfig;
import com.zalrerex.sdk.consts.GlobalStatus;
import com.zalrerex.whiteboard.drawable.CText;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.store.activity.AddedProductActivity;
import cn.sylarel.merchants.app.store.activity.CreateLiveActivity;
import cn.sylarel.merchants.app.store.activity.EndLiveInitLivingMessageActivity;
import cn.sylarel.merchants.app.store.activity.LiveChoiceProductActivity;
import cn.sylarel.merchants.app.store.activity.MyLiveListActivity;
import cn.sylarel.merchants.app.store.views.wheelview.TimerPicker;
import cn.sylarel.merchants.app.store.activity.LiftLiveActivity;
import cn.sylarel.merchants.app.store.fragment.MyLiveFinishedListFragment;
import cn.sylarel.merchants.server.LiveHandler;
import cn.sylarel.merchants.server.User;

/**
 * Selling live, as far as it is in the build: the live SDK signs the seller in with the token the
 * backend hands out, lists the shop's lives as its courses, and the "my lives" finished list shows
 * a live that was held.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveSellingTest {

    /**
     * Reuses the port from an earlier SERVER_URL so a client built for that address still reaches
     * this server. If the port cannot be taken, the IOException is swallowed and a server is
     * started through AppDriver instead.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        // The app keeps the HTTP client it built for the first server of this JVM: a server that
        // an earlier test class set and stopped is taken over on its port.
        String earlier = System.getProperty("SERVER_URL");
        if (earlier != null) {
            // URI.getPort gives the explicit port of the address, for example 8080 for an address
            // ending in ":8080".
            int port = java.net.URI.create(earlier).getPort();
            try {
                StoreSupport.server = cn.sylarel.merchants.server.BackendServer.start(port);
                // Returning here skips the fresh start below, so only one server is assigned per
                // class.
                return;
            } catch (IOException busy) {
                // still in use: a new port below
            }
        }
        StoreSupport.server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        // Stops whichever server startServer assigned, whether it was reused on the old port or
        // newly started.
        StoreSupport.server.stop();
    }

    /**
     * Sends one API call to the server without HTTP. keyValues alternate String key and value, so
     * call(mat, api, "liveId", "7") sends data {"liveId":"7"} along with "api" and "mat". The
     * array must have an even length, because an odd count reads keyValues[i + 1] past the end.
     * Each key must be a String, or the cast fails. The raw response string is returned for the
     * caller to parse.
     */
    private static String call(String mat, String api, Object... keyValues) {
        Map<String, Object> data = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put((String) keyValues[i], keyValues[i + 1]);
        }
        Map<String, String> params = new HashMap<>();
        params.put("api", api);
        params.put("mat", mat);
        // Gson turns the map into the JSON text the dispatcher reads under "data". The key order
        // follows HashMap iteration.
        params.put("data", new Gson().toJson(data));
        return StoreSupport.server.dispatcher().dispatch(params);
    }

    /** A product of the seller's shop on sale. */
    static Map<String, Object> product(User seller) {
        // The loop keeps the last matching product, not the first. It returns null when the
        // seller's shop has nothing with status "1". String.valueOf lets the comparison hold
        // whether shopId or status is stored as a string or as a number.
        Map<String, Object> product = null;
        for (Map<String, Object> p : StoreSupport.state().products.values()) {
            if (StoreSupport.shopOf(seller).equals(String.valueOf(p.get("shopId"))) && "1".equals(String.valueOf(p.get("status")))) {
                product = p;
            }
        }
        return product;
    }

    /** A live of the seller's shop with one of its products, made on the server; its id. */
    static String addLive(String mat, User seller, String name) {
        // Throws NullPointerException when product(seller) finds no on-sale product, so the
        // seller's shop must have one.
        String prod = (String) product(seller).get("id");
        // The start time is fixed in the future. The test for missing storage later asserts that
        // such a live is still LiveHandler.PREVIEW.
        String added = call(mat, "mtop.live.app.seller.live.add", "liveName", name, "liveCover", "",
                "startTime", "2030-09-03 20:00", "prodIds", prod);
        // The response is read as result.data.id, and that id is the key the tests then use in
        // LiveHandler.lives.
        return JsonParser.parseString(added).getAsJsonObject().getAsJsonObject("result")
                .getAsJsonObject("data").get("id").getAsString();
    }

    /** The camera, microphone and storage are the user's to grant; the device has room to record. */
    static void deviceReady() {
        // Grants the four runtime permissions through the shadow application, so no permission
        // prompt stops the live room.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        // The arguments are total, free and available blocks, and 80000 available blocks counts as
        // room to record. A later registerStats on the same directory replaces these numbers,
        // which is how the storage test takes the room away.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 80000, 80000);
    }

    /** From "my lives", the preview's live button signs the SDK in and opens the live room. */
    static Activity openLiveRoom(StoreSupport s, String name) {
        // Opens the list by deep link and waits until the live's name is rendered, because the
        // rows arrive from the server asynchronously.
        Activity list = s.open("sylarel://zalreRexMyLive");
        waitFor(s, () -> AppDriver.screenTexts(list).contains(name));
        // no live on air: the live banner and its 继续直播 are hidden
        assertFalse(AppDriver.screenTexts(list).contains("继续直播"));
        // The start button is looked up inside the row that shows the name, so lives with other
        // names cannot be tapped by mistake.
        View button = rowButton(list.getWindow().getDecorView(), name, R.id.my_live_preview_start_live);
        assertNotNull(button);
        AppDriver.tap(button);
        // Fails with the actual top activity in the message if LiftLiveActivity never comes to the
        // top.
        return until(s, LiftLiveActivity.class);
    }

    /** The button of the list row that shows the text. */
    static View rowButton(View view, String text, int buttonId) {
        // Yields null when no row shows the text yet, so callers can poll it inside waitFor.
        View row = row(view, text);
        return row == null ? null : row.findViewById(buttonId);
    }

    /** The list row that shows the text. */
    static View row(View view, String text) {
        // Searches depth-first. A RecyclerView is tested before the generic ViewGroup branch,
        // since it is also a ViewGroup. Only its currently attached children count as rows, and
        // they are matched but not searched further.
        if (view instanceof RecyclerView) {
            RecyclerView rows = (RecyclerView) view;
            for (int i = 0; i < rows.getChildCount(); i++) {
                // A row matches when the collection of texts AppDriver collects from it contains
                // the text.
                if (AppDriver.texts(rows.getChildAt(i)).contains(text)) {
                    return rows.getChildAt(i);
                }
            }
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = row(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the app (and lets its requests reach the server) until the condition holds, or for a while. */
    static void waitFor(StoreSupport s, java.util.function.BooleanSupplier condition) {
        // The condition is checked before each round, so one that already holds costs nothing.
        // There are at most 80 rounds, each running the driver for 250 and sleeping 25 ms so the
        // server's threads can answer. Once the rounds run out it returns quietly, and the
        // caller's following assert reports the failure.
        for (int i = 0; i < 80 && !condition.getAsBoolean(); i++) {
            s.driver.run(250);
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the app until the activity of the class is on top. */
    static Activity until(StoreSupport s, Class<?> screen) {
        // A one-element array lets the lambda record the last top activity, because a captured
        // local must be effectively final.
        final Activity[] top = new Activity[1];
        // The assignment inside isInstance stores each polled top activity, so the assert below
        // can name what was on top instead.
        waitFor(s, () -> screen.isInstance(top[0] = s.driver.top()));
        // The message is String.valueOf of the top activity, which reads "null" when no activity
        // was on top.
        assertTrue(String.valueOf(top[0]), screen.isInstance(top[0]));
        return top[0];
    }

    /**
     * Creates a preview live through the create screen, checks the record the server stored, then
     * deletes the live from the list.
     */
    @Test
    public void aLivePreviewIsCreatedWithAProductAndAStartTime() {
        StoreSupport s = new StoreSupport();
        User seller = s.seller();
        Map<String, Object> product = product(seller);
        Activity create = s.open("sylarel://zalreRexCreateLive");
        // The title typed here is the name that is later searched for both on screen and among the
        // server's lives.
        StoreSupport.type(create, R.id.create_live_title, "新品预告直播");
        s.tap(create, R.id.create_live_add_product);
        Activity choice = until(s, LiveChoiceProductActivity.class);
        // Waits for the product's row, because the choice list is filled from the server. The tap
        // on the row selects it before the confirm button is pressed.
        waitFor(s, () -> row(choice.getWindow().getDecorView(), (String) product.get("name")) != null);
        AppDriver.tap(row(choice.getWindow().getDecorView(), (String) product.get("name")));
        s.tap(choice, R.id.live_choice_product_confirm_add);
        Activity added = until(s, AddedProductActivity.class);
        s.tap(added, R.id.added_product_determine);
        // Choosing products happens on screens stacked above the create screen, so the earlier
        // create reference is still used after returning to it.
        until(s, CreateLiveActivity.class);

        // The preview check box opens a time picker in a popup window. s.run lets it show before
        // getLatestPopupWindow reads it.
        AppDriver.tap(create.findViewById(R.id.create_live_preview_check_box));
        s.run();
        android.widget.PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Sets the time to tomorrow at 20:30 local time. The seconds are left as they are, because
        // only the first 16 characters of startTime are compared, which is the length of
        // "yyyy-MM-dd HH:mm".
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        tomorrow.set(java.util.Calendar.HOUR_OF_DAY, 20);
        tomorrow.set(java.util.Calendar.MINUTE, 30);
        ((TimerPicker) picker.getContentView().findViewById(R.id.layout_time_pick_time_picker)).setCurrentTime(tomorrow.getTimeInMillis());
        AppDriver.tap(picker.getContentView().findViewById(R.id.layout_time_pick_confirm));
        // Starting the live is expected to land on the "my lives" list.
        s.tap(create, R.id.create_live_start);

        Activity list = until(s, MyLiveListActivity.class);
        waitFor(s, () -> AppDriver.screenTexts(list).contains("新品预告直播"));
        assertTrue(AppDriver.screenTexts(list).contains("新品预告直播"));
        // Keeps the last live with that name. If none is found, made stays null and the first
        // assert throws.
        Map<String, Object> made = null;
        for (Map<String, Object> live : StoreSupport.server.handler(LiveHandler.class).lives.values()) {
            if ("新品预告直播".equals(live.get("name"))) {
                made = live;
            }
        }
        // The live must hold exactly one product, the one chosen, as a single-element list.
        assertEquals(java.util.Collections.singletonList(product.get("id")), made.get("prodIds"));
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(tomorrow.getTime()),
                ((String) made.get("startTime")).substring(0, 16));
        // A live created with the preview box checked must be stored as LiveHandler.PREVIEW.
        assertEquals(LiveHandler.PREVIEW, made.get("status"));

        // and deleted from the list, once confirmed
        AppDriver.tap(rowButton(list.getWindow().getDecorView(), "新品预告直播", R.id.my_live_preview_delete));
        s.run();
        AppDriver.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        String id = (String) made.get("id");
        // Waits for both the server record and the row to disappear, since the list refreshes
        // after the server answers.
        waitFor(s, () -> !StoreSupport.server.handler(LiveHandler.class).lives.containsKey(id)
                && !AppDriver.screenTexts(list).contains("新品预告直播"));
        assertFalse(StoreSupport.server.handler(LiveHandler.class).lives.containsKey(id));
        assertFalse(AppDriver.screenTexts(list).contains("新品预告直播"));
    }

    /**
     * Removes the room to record after deviceReady and checks that switching the live on only
     * shows a toast.
     */
    @Test
    public void aLiveDoesNotStartWithoutRoomToRecord() {
        StoreSupport s = new StoreSupport();
        User seller = s.seller();
        String liveId = addLive(StoreSupport.store().session(seller), seller, "空间不足的直播");
        deviceReady();
        // This has to come after deviceReady, whose registerStats it replaces: 10 available blocks
        // is the too-small case.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 10, 10);

        Activity room = openLiveRoom(s, "空间不足的直播");
        s.tap(room, R.id.lift_live_Living_state_switch);
        // The toast must be the course_no_enough_cache string, and the server's status must stay
        // PREVIEW, so no start request went through.
        assertEquals(room.getString(R.string.course_no_enough_cache), StoreSupport.toast());
        assertEquals(LiveHandler.PREVIEW, StoreSupport.server.handler(LiveHandler.class).lives.get(liveId).get("status"));
    }

    /**
     * Sends the app a headset connect, a second connect and a disconnect, then checks that no
     * receiver for SCO audio state is left.
     */
    @Test
    public void aHeadsetThatComesTwiceAndGoesDuringALiveLeavesNoScoListener() {
        StoreSupport s = new StoreSupport();
        User seller = s.seller();
        addLive(StoreSupport.store().session(seller), seller, "耳机直播");
        deviceReady();
        // The Bluetooth permission is granted on top of deviceReady's four, so the app can handle
        // the headset broadcasts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        openLiveRoom(s, "耳机直播");

        // SCO starts two seconds after each connect; the headset then goes away
        android.bluetooth.BluetoothDevice headset = android.bluetooth.BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        // Each broadcast is followed by running the app for 2500, which covers the two-second
        // delay before SCO starts after a connect.
        for (String action : new String[]{android.bluetooth.BluetoothDevice.ACTION_ACL_CONNECTED,
                android.bluetooth.BluetoothDevice.ACTION_ACL_CONNECTED, android.bluetooth.BluetoothDevice.ACTION_ACL_DISCONNECTED}) {
            RuntimeEnvironment.getApplication().sendBroadcast(new android.content.Intent(action)
                    .putExtra(android.bluetooth.BluetoothDevice.EXTRA_DEVICE, headset));
            s.driver.run(2500);
        }
        int listening = 0;
        // Counts every registered receiver whose filter still has the SCO state action. Zero means
        // every registration made for the two connects was undone by the disconnect.
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.getIntentFilter().hasAction(android.media.AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)) {
                listening++;
            }
        }
        assertEquals(0, listening);
    }

    /**
     * Runs MediaConfig's push URL choice through its three modes with no app or server involved.
     */
    @Test
    public void aFailedPushFallsBackFromIpToNgbToDnsThenToTheNextCdn() {
        // The first server has an ip and the second has only a host, so each mode below has
        // something different to build from.
        LiveGson.LiveData data = new Gson().fromJson("{liveid:'7', rtmpMode:'ip', rtmpPath:'live/s7', rtmpServers:["
                + "{cdn:'a', host:'a.example', ip:'10.0.0.1', app:'live', path:'s7', pushProxy:0},"
                + "{cdn:'b', host:'b.example', app:'live', path:'s7', pushProxy:0, pushMode:'dns'}]}", LiveGson.LiveData.class);
        com.zalrerex.cloudlivepublish.model.MediaConfig config = new com.zalrerex.cloudlivepublish.model.MediaConfig(data);
        assertEquals("rtmp://10.0.0.1/live/s7", config.getRtmpPushUrl());

        config.setPushMode("ngb");
        config.parseNGBResult("{\"ips\":[\"10.0.0.8\",\"10.0.0.9\"]}");
        assertEquals("rtmp://10.0.0.8/live/s7", config.getRtmpPushUrl());
        assertEquals("10.0.0.9", config.toNextNgbIP());
        assertEquals("", config.toNextNgbIP());

        config.setPushMode("dns");
        // DNS mode puts the host in place of the ip, so the URL reads a.example while the same
        // first server is current.
        assertEquals("rtmp://a.example/live/s7", config.getRtmpPushUrl());
        assertEquals("a.example", config.getCurrentPushHost());
        assertTrue(config.hasNextCDN());
        // Moving to the next CDN makes server b current. Since b is the last entry, hasNextCDN
        // turns false.
        config.changeNextCDN();
        assertEquals("rtmp://b.example/live/s7", config.getRtmpPushUrl());
        assertFalse(config.hasNextCDN());
    }

    @Test
    public void aRoomConfigWithAnH5StoreSwitcherIsRead() {
        // The nested JSON key switcher is read into the field switchX. The H5 store's url must
        // come through unchanged.
        LifeConfig config = LifeConfig.objectFromData(
                "{global:{switcher:{store:{name:'商城', enable:1, type:'H5', data:{qrcode:'x', url:'https://shop.example'}}}}}");
        assertEquals("https://shop.example", config.global.switchX.store.data.url);
    }

    @Test
    public void theGlobalStatusNamesWhatIsClosed() {
        // Each open state is mapped to what stays closed: audio only means video is closed, video
        // only means audio is closed, and both open stays as it is.
        assertEquals(GlobalStatus.VIDEO_CLOSE, GlobalStatus.status(GlobalStatus.AUDIO_OPEN));
        assertEquals(GlobalStatus.AUDIO_CLOSE, GlobalStatus.status(GlobalStatus.VIDEO_OPEN));
        assertEquals(GlobalStatus.VIDEO_AUDIO_OPEN, GlobalStatus.status(GlobalStatus.VIDEO_AUDIO_OPEN));
    }

    @Test
    public void aWhiteboardTextWithABarAndAPercentSignIsReadBackAsWritten() {
        CText read = new CText();
        // Encodes a text holding a percent sign, a bar, a newline and Chinese characters with the
        // two float arguments. A fresh CText decodes it, and the text must match exactly.
        read.decode(new CText("50% | 中\nok", 10f, 20f).encode());
        assertEquals("50% | 中\nok", read.getText());
    }

    @Test
    public void anUploadSentAgainOnANewConnectionIsWrittenWholeIntoIt() throws Exception {
        // Writes the clip as UTF-8 to a temporary file, so the expected text can be compared after
        // decoding.
        java.io.File clip = java.io.File.createTempFile("clip", ".txt");
        java.nio.file.Files.write(clip.toPath(), "直播片段".getBytes("UTF-8"));
        UploadFileRequestBody body = new UploadFileRequestBody(clip, "text/plain", null);
        okio.BufferedSink failed = okio.Okio.buffer(okio.Okio.sink(new java.io.ByteArrayOutputStream()));
        // The first write goes into a stream that is thrown away and its sink closed, as a failed
        // attempt would be.
        body.writeTo(failed);
        failed.close();
        java.io.ByteArrayOutputStream retried = new java.io.ByteArrayOutputStream();
        // Writing the same body again must give the whole content. A position left over from the
        // first write would cut it short.
        body.writeTo(okio.Okio.buffer(okio.Okio.sink(retried)));
        assertEquals("直播片段", retried.toString("UTF-8"));
    }

    /**
     * Binds the upload service, unbinds it, destroys it and lets it be collected. Later calls on
     * the manager must then find no service.
     */
    @Test
    public void theUploadServiceOnceUnboundAndGoneIsNoLongerCalled() {
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.android.controller.ServiceController<VODResService> service = Robolectric.buildService(VODResService.class).create();
        java.lang.ref.WeakReference<VODResService> gone = new java.lang.ref.WeakReference<>(service.get());
        // The shadow application hands the service's own binder to anyone binding to its
        // component, so VODResServiceManager binds to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, VODResService.class), service.get().onBind(null));
        // Unbinding will not call onServiceDisconnected, so the manager is not told through that
        // callback that the service is gone.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        VODResServiceManager.bindService(app, null);
        // Idling the main looper delivers the connection to the manager before it is unbound.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        VODResServiceManager.unBindService(app);
        service.destroy();
        // Dropping the controller removes the last strong reference the test holds, so the weak
        // reference can clear.
        service = null;
        // Calls System.gc up to 20 times until the service is collected. The loop may end with the
        // reference still set, since gc is only a request.
        for (int i = 0; i < 20 && gone.get() != null; i++) {
            System.gc();
        }
        VODResServiceManager.pauseAll();
        // After the service is gone, pauseAll must return normally and getCourseUploadInfos must
        // be null.
        assertNull(VODResServiceManager.getCourseUploadInfos());
    }

    /**
     * Goes live from "my lives", chats, introduces and adds products, posts a notice, ends the
     * live, and then checks that the closed room ignores SDK updates.
     */
    @Test
    public void aSellerGoesLiveFromMyLivesAndEndsIt() throws Exception {
        StoreSupport s = new StoreSupport();
        User seller = s.seller();
        String liveId = addLive(StoreSupport.store().session(seller), seller, "周末特卖直播");
        deviceReady();

        Activity room = openLiveRoom(s, "周末特卖直播");
        assertTrue(String.valueOf(room), room instanceof LiftLiveActivity);
        LiveHandler live = StoreSupport.server.handler(LiveHandler.class);

        // The state switch starts the live. The wait covers the round trip until the server's
        // status becomes LIVING, and the room's state label must then read course_living.
        s.tap(room, R.id.lift_live_Living_state_switch);
        waitFor(s, () -> (int) live.lives.get(liveId).get("status") == LiveHandler.LIVING);
        assertEquals(LiveHandler.LIVING, live.lives.get(liveId).get("status"));
        assertEquals(room.getString(R.string.course_living),
                ((android.widget.TextView) room.findViewById(R.id.lift_live_state)).getText().toString());

        // a message sent to the room shows in its chat list
        new ChatPresenterImpl().sendMessage("请问有现货吗", new IChat.SendMessageCallback() {
            @Override
            public void sendMessageFail(int error, String message) {
            }

            @Override
            public void onSendMessageSuccess() {
            }
        });
        // The whole screen text is searched as one string, so the message matches even when it is
        // shown inside a longer line.
        waitFor(s, () -> AppDriver.screenTexts(room).toString().contains("请问有现货吗"));
        assertTrue(AppDriver.screenTexts(room).toString(), AppDriver.screenTexts(room).toString().contains("请问有现货吗"));

        // the product list: introduce the live's product, the room's panel shows it, end it there
        s.tap(room, R.id.lift_live_product_data);
        View products = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        String name = (String) product(seller).get("name");
        waitFor(s, () -> rowButton(products, name, R.id.living_product_list_added_popup_window_button) != null);
        AppDriver.tap(rowButton(products, name, R.id.living_product_list_added_popup_window_button));
        // The panel starts INVISIBLE and is expected to turn VISIBLE only after the server records
        // the product as "introducing".
        final View panel = room.findViewById(R.id.lift_live_Living_product_all);
        assertEquals(View.INVISIBLE, panel.getVisibility());
        waitFor(s, () -> panel.getVisibility() == View.VISIBLE);
        assertEquals(product(seller).get("id"), live.lives.get(liveId).get("introducing"));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(product(seller).get("name"), ((android.widget.TextView) room.findViewById(R.id.lift_live_Living_product_name)).getText().toString());
        // The panel's button ends the introduction. The server's "introducing" must become null,
        // and the panel must hide again.
        s.tap(room, R.id.lift_live_Living_product_button);
        waitFor(s, () -> live.lives.get(liveId).get("introducing") == null);
        waitFor(s, () -> panel.getVisibility() != View.VISIBLE);
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertEquals(null, live.lives.get(liveId).get("introducing"));

        // another of the shop's products added to the live
        String other = null;
        // Picks the last on-sale product of the shop that differs from product(seller). The shop
        // needs at least two on-sale products, or other stays null.
        for (Map<String, Object> p : StoreSupport.state().products.values()) {
            if (StoreSupport.shopOf(seller).equals(String.valueOf(p.get("shopId"))) && "1".equals(String.valueOf(p.get("status")))
                    && !p.get("id").equals(product(seller).get("id"))) {
                other = (String) p.get("name");
            }
        }
        s.tap(room, R.id.lift_live_product_data);
        View living = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Running the app for 500 lets the popup fill before its add button is tapped.
        s.driver.run(500);
        AppDriver.tap(living.findViewById(R.id.living_product_list_add_product));
        // The add button opens another popup, the choice list, so the latest popup window is read
        // again.
        View choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        String otherName = other;
        waitFor(s, () -> row(choice, otherName) != null);
        AppDriver.tap(row(choice, otherName));
        AppDriver.tap(choice.findViewById(R.id.choice_product_list_confirm_add));
        // After the confirm, the server's product list must reach two entries, and the room's
        // count label must show "2".
        waitFor(s, () -> ((List<?>) live.lives.get(liveId).get("prodIds")).size() == 2);
        assertEquals(2, ((List<?>) live.lives.get(liveId).get("prodIds")).size());
        waitFor(s, () -> "2".contentEquals(((android.widget.TextView) room.findViewById(R.id.lift_live_product_data_num)).getText()));
        assertEquals("2", ((android.widget.TextView) room.findViewById(R.id.lift_live_product_data_num)).getText().toString());

        // a notice to the room
        s.tap(room, R.id.lift_live_notice);
        android.app.Dialog notice = ShadowDialog.getLatestDialog();
        AppDriver.type(notice.findViewById(R.id.live_notice_input), "今晚全场包邮");
        AppDriver.tap(notice.findViewById(R.id.live_notice_issue));
        waitFor(s, () -> !((List<?>) live.lives.get(liveId).get("notices")).isEmpty());
        assertEquals(java.util.Collections.singletonList("今晚全场包邮"), live.lives.get(liveId).get("notices"));

        // Tapping the switch while live asks for confirmation, and the positive button ends the
        // live.
        s.tap(room, R.id.lift_live_Living_state_switch);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        AppDriver.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        Activity end = until(s, EndLiveInitLivingMessageActivity.class);
        // the live's length, viewers and messages each stand beside their name
        assertTrue(AppDriver.screenTexts(end).toString(), AppDriver.screenTexts(end).containsAll(java.util.Arrays.asList("直播时长", "观看人数", "消息数")));
        // The end screen is checked first, then the server's status must reach
        // LiveHandler.FINISHED.
        waitFor(s, () -> (int) live.lives.get(liveId).get("status") == LiveHandler.FINISHED);
        assertEquals(LiveHandler.FINISHED, live.lives.get(liveId).get("status"));

        // the robots of a next room, handed on by the SDK, reach the closed room no more
        waitFor(s, room::isDestroyed);
        android.widget.TextView viewers = room.findViewById(R.id.lift_live_number_viewers);
        String shown = viewers.getText().toString();
        ZalreRexHelper.getInstance().liveDataFor(MemberPresenterImpl.MEMBER_ROBOTS_KEY).setValue(new JSONObject("{\"total\":37,\"list\":[]}"));
        s.driver.run(500);
        assertEquals(shown, viewers.getText().toString());
    }

    /**
     * Signs the SDK in with a token from the backend, finds the new live among the loaded courses,
     * then starts and ends it on the server and checks the finished list.
     */
    @Test
    public void theSdkSignsInListsTheLivesAndTheHeldLiveIsListed() {
        StoreSupport s = new StoreSupport();
        User seller = s.seller();
        String mat = StoreSupport.store().session(seller);
        String prod = null;
        // Takes the shop's last product whatever its status, since this live is only needed as a
        // record.
        for (Map<String, Object> p : StoreSupport.state().products.values()) {
            if (StoreSupport.shopOf(seller).equals(String.valueOf(p.get("shopId")))) {
                prod = (String) p.get("id");
            }
        }
        call(mat, "mtop.live.app.seller.live.add", "liveName", "秋季新品直播", "liveCover", "",
                "startTime", "2030-09-01 20:00", "prodIds", prod);
        // The token is read from result.data.token of the login-token call, made with the seller's
        // session.
        String token = JsonParser.parseString(call(mat, "mtop.live.app.seller.live.login.token")).getAsJsonObject()
                .getAsJsonObject("result").getAsJsonObject("data").get("token").getAsString();

        Application app = RuntimeEnvironment.getApplication();
        final List<UserBean> signedIn = new ArrayList<>();
        // A failed login throws from the callback. signedIn collects successes, so its size of 1
        // shows exactly one success arrived.
        UserManager.getInstance().login(app, token, new ILogin.LoginCallback() {
            @Override
            public void onLoginSuccess(UserBean userBean) {
                signedIn.add(userBean);
            }

            @Override
            public void onLoginFail(int code, String msg) {
                throw new AssertionError(code + " " + msg);
            }
        });
        s.driver.run(1500);
        assertEquals(1, signedIn.size());
        assertTrue(UserManager.getInstance().isLogin(app));

        final List<CourseBean> courses = new ArrayList<>();
        // Courses are the SDK's view of the shop's lives. The new live is found by its name, and
        // its courseId is the server's live id.
        new CoursePresenterImpl().loadCourses(new ICourse.LoadCoursesCallback() {
            @Override
            public void onLoadCoursesSuccess(List<CourseBean> list) {
                courses.addAll(list);
            }

            @Override
            public void onNoCourseData() {
            }
        });
        s.driver.run(1500);
        String liveId = null;
        for (CourseBean course : courses) {
            if ("秋季新品直播".equals(course.courseName)) {
                liveId = course.courseId;
            }
        }
        assertNotNull(liveId);
        // Start and end are called straight on the server, so the live reaches the finished state
        // without any UI.
        call(mat, "mtop.live.app.seller.live.start", "liveId", liveId);
        call(mat, "mtop.live.app.seller.live.end", "liveId", liveId);
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        // The finished-list fragment is hosted in a plain AppCompatActivity and committed at once
        // with commitNow.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MyLiveFinishedListFragment.newInstance()).commitNow();
        // Polls up to 20 rounds of running the app for 250, with no real-time sleep in between.
        for (int i = 0; i < 20 && !AppDriver.screenTexts(host).contains("秋季新品直播"); i++) {
            s.driver.run(250);
        }
        assertTrue(AppDriver.screenTexts(host).contains("秋季新品直播"));
        assertNotNull(StoreSupport.server.handler(LiveHandler.class).lives.get(liveId));

        // Logging out must clear the SDK's signed-in state once the app has run for a moment.
        UserManager.getInstance().logout(app);
        s.driver.run(500);
        assertFalse(UserManager.getInstance().isLogin(app));
    }

    /**
     * Drives the SDK without screens: login, course check, start, socket connection and one chat
     * message. It then checks where the message arrived.
     */
    @Test
    public void goingLiveOpensTheRoomAndItsChatReachesTheRoom() throws Exception {
        StoreSupport s = new StoreSupport();
        User seller = s.seller();
        String mat = StoreSupport.store().session(seller);
        String prod = null;
        for (Map<String, Object> p : StoreSupport.state().products.values()) {
            if (StoreSupport.shopOf(seller).equals(String.valueOf(p.get("shopId")))) {
                prod = (String) p.get("id");
            }
        }
        // The live is added by its name, which is how the matching course is picked from the
        // loaded list below.
        call(mat, "mtop.live.app.seller.live.add", "liveName", "夜场直播", "liveCover", "",
                "startTime", "2030-09-02 20:00", "prodIds", prod);
        String token = JsonParser.parseString(call(mat, "mtop.live.app.seller.live.login.token")).getAsJsonObject()
                .getAsJsonObject("result").getAsJsonObject("data").get("token").getAsString();
        Application app = RuntimeEnvironment.getApplication();
        // Login is called with a null callback. Running the app afterwards lets it finish before
        // courses are loaded.
        UserManager.getInstance().login(app, token, null);
        s.driver.run(1500);
        final List<CourseBean> courses = new ArrayList<>();
        final CoursePresenterImpl presenter = new CoursePresenterImpl();
        presenter.loadCourses(new ICourse.LoadCoursesCallback() {
            @Override
            public void onLoadCoursesSuccess(List<CourseBean> list) {
                courses.addAll(list);
            }

            @Override
            public void onNoCourseData() {
            }
        });
        s.driver.run(1500);
        CourseBean night = null;
        for (CourseBean course : courses) {
            if ("夜场直播".equals(course.courseName)) {
                night = course;
            }
        }
        final List<CourseBean> allowed = new ArrayList<>();
        // checkAllowedToLive is handed the course found by name, so night must not be null. A
        // refusal throws from its callback.
        presenter.checkAllowedToLive(night, new ICourse.CheckAllowToLiveCallback() {
            @Override
            public void onAllowedToLive(CourseBean course) {
                allowed.add(course);
            }

            @Override
            public void onNotAllowedToLive(int error, String msg) {
                throw new AssertionError(error + " " + msg);
            }
        });
        s.driver.run(1500);
        assertEquals(1, allowed.size());

        final List<LiveGson.LiveData> started = new ArrayList<>();
        // startLive must answer with exactly one success. Its roomUrl is then the only address the
        // socket is given.
        CmdSender.getInstance().startLive(new CmdSender.StartLiveCallback<LiveGson.LiveData>() {
            @Override
            public void startLiveSuccess(LiveGson.LiveData data) {
                started.add(data);
            }

            @Override
            public void startLiveFail(String msg) {
                throw new AssertionError(msg);
            }
        });
        s.driver.run(1500);
        assertEquals(1, started.size());

        List<String> urls = new ArrayList<>();
        urls.add(started.get(0).roomUrl);
        // The socket is started with the signed-in user's access token as a JSON payload. The name
        // conntect is used as it stands.
        SocketManager.getInstance().init(urls, "{\"access_token\":\"" + DataRepository.getUser().accessToken + "\"}");
        SocketManager.getInstance().conntect();
        // Polls up to 50 times with 100 ms of real sleep and no app run in between, because the
        // connection only needs the socket and the server.
        for (int i = 0; i < 50 && !SocketManager.getInstance().connected(); i++) {
            Thread.sleep(100);
        }
        assertTrue(SocketManager.getInstance().connected());

        final List<ChatBean> shown = new ArrayList<>();
        final List<String> sent = new ArrayList<>();
        ChatPresenterImpl chat = new ChatPresenterImpl();
        // Each update replaces the shown list, so shown always holds the latest list the presenter
        // delivered.
        chat.setUpdateChatListener(new IChat.UpdateChatListener() {
            @Override
            public void onUpdateChatList(List<ChatBean> list, int count) {
                shown.clear();
                shown.addAll(list);
            }
        });
        chat.sendMessage("欢迎来到直播间", new IChat.SendMessageCallback() {
            @Override
            public void sendMessageFail(int error, String message) {
                sent.add("fail " + error + " " + message);
            }

            @Override
            public void onSendMessageSuccess() {
                sent.add("ok");
            }
        });
        // Sleeps in real time and runs the app in turn until both a send result and a chat update
        // have arrived, or 50 rounds pass.
        for (int i = 0; i < 50 && (sent.isEmpty() || shown.isEmpty()); i++) {
            Thread.sleep(100);
            s.driver.run(50);
        }
        // "[ok]" means exactly one success callback and no failure was recorded.
        assertEquals("[ok]", sent.toString());
        assertEquals("欢迎来到直播间", shown.get(0).msg);
        Map<String, Object> live = StoreSupport.server.handler(LiveHandler.class).lives.get(night.courseId);
        // The server must have stored exactly one message for this live.
        assertEquals(1, ((List<?>) live.get("messages")).size());
        SocketManager.getInstance().destroy();

        // signing out leaves no stream setting for the next seller
        UserManager.getInstance().logout(app);
        // Logging out after the socket is destroyed must leave DataRepository with no stream
        // setting.
        assertNull(DataRepository.getStreamSetting());
    }
}
