/*
 * Robolectric tests for what happens at launch. The device id set on the TelephonyManager shadow
 * before launching decides whether the app opens the menu, registration or login, and the backend
 * answers for each id. A successful sign-in saves the session in the "config" preferences and the
 * server address in SysConfigDao. The tests check the field checks that run before any request, in
 * their order, and that server errors appear in a dialog whose OK finishes the screen. An
 * unreachable server leads through its dialog's second button to the address dialog.
 */
package com.telnovan.pda.bus.ui.frame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.widget.Spinner;
import android.widget.TextView;

import com.telnovan.pda.bus.AppRun;
import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.db.dao.SysConfigDao;
import com.telnovan.pda.bus.db.entity.SysConfigEntity;
import com.telnovan.pda.bus.dialog.InputServerIPDialog;
import com.telnovan.pda.bus.http.URL;
import com.telnovan.pda.bus.ui.base.BaseDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import static com.telnovan.pda.bus.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-3: automatic login by device id, user and password login, device registration. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * A new run for every test, stopped in tearDown.
     */
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun("DEVICE-ZERO");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Must be called before run.launch, because the device id is read at sign-in.
     */
    private void device(String id) {
        shadowOf((TelephonyManager) run.app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(id);
    }

    /**
     * Waits until the latest dialog is of the given type and showing, then returns it cast.
     */
    private static <T extends Dialog> T shown(Class<T> cls) {
        AppRun.waitFor(() -> cls.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return cls.cast(ShadowDialog.getLatestDialog());
    }

    /**
     * Reads the toast right after the click without waiting, so it suits only checks the screen
     * makes before any network call.
     */
    private static void toast(Activity activity, int button, String text) {
        activity.findViewById(button).performClick();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registeredDeviceOpensTheMenuAndSavesItsSession() {
        // launch returns the welcome screen, which must finish once sign-in opens the menu.
        Activity welcome = run.launch();
        assertEquals(MainActivity.class, run.next().getClass());
        assertTrue(welcome.isFinishing());
        SharedPreferences config = run.app.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Eight session keys are joined with "|" so one comparison covers the whole record the
        // backend holds for DEVICE-ZERO.
        assertEquals("D0001|RFID0001|DEVICE-ZERO|K001|东城轮胎服务中心|东城服务|zero|0",
                String.join("|", config.getString("deviceid", ""), config.getString("devicecd", ""),
                        config.getString("devicemac", ""), config.getString("kunnr", ""),
                        config.getString("kunnrname", ""), config.getString("kunnralias", ""),
                        config.getString("devname", ""), config.getString("usechk", "")));
        // The address that answered is saved as serverip.
        assertEquals(run.backend.getAddress(), new SysConfigDao(run.app).queryConfigName("serverip"));
    }

    @Test
    public void errorCodesOpenRegistrationOrLogin() {
        // Each case gives the device id, the simple name of the screen that should open, and the
        // toast that should go with it.
        String[][] cases = {{"DEVICE-NEW", "RegisterActivity", "设备未注册，请先注册！"},
                {"DEVICE-DISABLED", "RegisterActivity", "设备已停用，请重新注册！"},
                {"DEVICE-LOGIN", "LoginActivity", "请输入用户名和密码登录！"}};
        for (String[] c : cases) {
            device(c[0]);
            run.launch();
            assertEquals(c[1], run.next().getClass().getSimpleName());
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void unreachableServerEndsInDialogWhoseSecondButtonSetsTheAddress() throws Exception {
        // The port is bound and then closed at once, so nothing listens on it and connections to
        // it are refused.
        String dead;
        try (ServerSocket socket = new ServerSocket(0)) {
            dead = "127.0.0.1:" + socket.getLocalPort();
        }
        SysConfigDao dao = new SysConfigDao(run.app);
        // The stored serverip row and both URL addresses are all pointed at the dead address, so
        // no path reaches the working backend.
        dao.delete("code", "serverip");
        dao.insert(new SysConfigEntity("0", "serverip", dead, "basecode"));
        URL.IP_WIFI = URL.IP_3G = dead;
        run.launch();
        Dialog failed = shown(BaseDialog.class);
        // The failure dialog's texts in tree order: title, message, OK, and the button that opens
        // the address dialog.
        assertEquals("[提示, 网络连接失败，请稍后重试, 确定, 设置服务地址]", AppRun.texts(failed.getWindow().getDecorView()).toString());
        // The second button uses the cancel id.
        failed.findViewById(R.id.main_lay_tv_cancel).performClick();

        InputServerIPDialog input = shown(InputServerIPDialog.class);
        // The address dialog opens filled with the port of the address that failed.
        assertEquals(dead.split(":")[1], ((TextView) input.findViewById(R.id.tv_ip5)).getText().toString());
        ((TextView) input.findViewById(R.id.tv_ip5)).setText(String.valueOf(run.backend.getPort()));
        input.findViewById(R.id.btn_ok).performClick();
        assertEquals(MainActivity.class, run.next().getClass());
        assertEquals(run.backend.getAddress(), dao.queryConfigName("serverip"));
        // The address that answered is also set as URL.CONFIGIP.
        assertEquals(run.backend.getAddress(), URL.CONFIGIP);
    }

    @Test
    public void userLoginOpensTheMenu() {
        device("DEVICE-LOGIN");
        run.launch();
        Activity login = run.next();
        type(login, R.id.et_user, "login");
        type(login, R.id.et_pwd, "123456");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class, run.next().getClass());
        // The login is stored under the device id the app reported.
        assertEquals("DEVICE-LOGIN", run.app.getSharedPreferences("config", Context.MODE_PRIVATE).getString("devicemac", ""));
    }

    @Test
    public void userLoginRefusesEmptyFieldsAndShowsTheServersMessage() {
        device("DEVICE-LOGIN");
        run.launch();
        Activity login = run.next();
        // The checks stop at the first empty field: user name first, then password.
        toast(login, R.id.btn_login, "请输入用户名！");
        type(login, R.id.et_user, "login");
        toast(login, R.id.btn_login, "请输入密码！");
        type(login, R.id.et_pwd, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        Dialog dialog = shown(BaseDialog.class);
        // A wrong password is rejected by the server, and its message is shown in a dialog.
        assertEquals("用户名或密码错误！", AppRun.dialogMessage());
        dialog.findViewById(R.id.main_lay_tv_ok).performClick();
        // OK on the error dialog finishes the login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void registrationFillsTheDealersAndOpensTheDealersMenu() {
        device("DEVICE-NEW");
        run.launch();
        Activity register = run.next();
        Spinner dealers = register.findViewById(R.id.sp_kunnr);
        // The dealer list loads in the background; its first row counts as no choice, as the
        // refusal at the default selection in the next test shows.
        AppRun.waitFor(() -> dealers.getCount() == 4);
        dealers.setSelection(2);
        type(register, R.id.et_user, "newuser");
        type(register, R.id.et_pwd, "pw");
        type(register, R.id.et_pwd2, "pw");
        type(register, R.id.et_captcha, "1234");
        register.findViewById(R.id.btn_login).performClick();
        Activity main = run.next();
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        // Row 2 picks a dealer whose menu is group one, so layout_one is the visible group.
        assertTrue(main.findViewById(R.id.layout_one).isShown());
    }

    @Test
    public void registrationRefusesAnIncompleteFormAndShowsTheServersMessage() {
        device("DEVICE-NEW");
        run.launch();
        Activity register = run.next();
        Spinner dealers = register.findViewById(R.id.sp_kunnr);
        AppRun.waitFor(() -> dealers.getCount() == 4);
        // Field checks run in a fixed order: dealer, captcha, password, repeated password, then a
        // match.
        toast(register, R.id.btn_login, "请选择代理商！");
        dealers.setSelection(1);
        toast(register, R.id.btn_login, "请输入验证码！");
        type(register, R.id.et_captcha, "9999");
        toast(register, R.id.btn_login, "请输入密码！");
        type(register, R.id.et_pwd, "pw");
        toast(register, R.id.btn_login, "请输入重复密码！");
        // "pw " with a trailing space differs from "pw", which shows the passwords are compared
        // untrimmed.
        type(register, R.id.et_pwd2, "pw ");
        toast(register, R.id.btn_login, "两次输入密码不一致！");
        type(register, R.id.et_pwd2, "pw");
        type(register, R.id.et_user, "newuser");
        register.findViewById(R.id.btn_login).performClick();
        Dialog dialog = shown(BaseDialog.class);
        // A captcha that is filled in but wrong is refused by the server, not by a field check.
        assertEquals("验证码错误！", AppRun.dialogMessage());
        dialog.findViewById(R.id.main_lay_tv_ok).performClick();
        assertTrue(register.isFinishing());
    }
}
