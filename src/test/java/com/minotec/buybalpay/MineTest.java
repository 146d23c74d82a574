/*
 * Drives the mine tab of the home screen and the screens it opens, against the test server:
 * contact details, about, the update check with download and install, and the merchant's info.
 * openMine logs in, waits for the version-check flag, builds HomeActivity into home and switches
 * to the third tab. tap clicks a row and takes the intent the click started. open does the same
 * and then builds that screen from the intent. The update test changes server.store.version
 * between checks, so the same row gives an up-to-date answer, an optional offer and then a forced
 * offer.
 */
package com.minotec.buybalpay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.minotec.buybalpay.activity.Aboutwebview;
import com.minotec.buybalpay.activity.FeedbackActivity;
import com.minotec.buybalpay.activity.GetPerfectInfoActivity;
import com.minotec.buybalpay.activity.HomeActivity;
import com.minotec.buybalpay.base.BaseApplaction;
import com.minotec.framework.constant.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.Mine;

/** The mine tab: contact, about, update check and download, my info. */
public class MineTest extends ServerTestBase {

    private HomeActivity home;

    /** Logs in (waiting for the login screen's own version check) and opens the mine tab. */
    private Intent openMine() throws Exception {
        Intent intent = AccountTest.loggedIn();
        // The wait lets the login's own version check finish before home is built, so that check's
        // answer cannot land during the tab's checks.
        waitFor(() -> ((BaseApplaction) RuntimeEnvironment.getApplication()).getBaseBean().isCheckVersion());
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        home.findViewById(R.id.btn_my).performClick();
        return intent;
    }

    /** Taps a row of the mine tab and returns the intent it started, or null. */
    private Intent tap(int id) {
        // later() runs before each click, as with the menus, so the tab has been laid out.
        later();
        home.findViewById(id).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps a row that opens a screen and starts that screen with the intent the tap made. */
    private <T extends Activity> T open(int id, Class<T> screen) {
        Intent intent = tap(id);
        // The target class is checked before the screen is built, so a tap that opens the wrong
        // screen fails here.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void contactShowsTheLinkPhoneAndAddressAndTappingThePhoneDialsIt() throws Exception {
        openMine();
        FeedbackActivity contact = open(R.id.kefu_rl, FeedbackActivity.class);
        assertEquals("4008008888", text(contact, R.id.phone_num));
        assertEquals("成都市高新区天府大道100号", text(contact, R.id.company_address_num));
        contact.findViewById(R.id.phone_num).performClick();
        Intent call = next(contact);
        // Tapping the phone starts ACTION_CALL with a tel: uri holding the same number.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:4008008888"), call.getData());
    }

    @Test
    public void aboutLoadsTheAssetAndCallsItsContentWithTheAppName() throws Exception {
        openMine();
        Aboutwebview about = open(R.id.about_rl, Aboutwebview.class);
        WebView web = (WebView) about.findViewById(R.id.all_webview);
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals("file:///android_asset/we.html", page);
        // The asset is read with Okio to confirm that the page defines the content(intro, service)
        // function that the screen calls.
        String html = okio.Okio.buffer(okio.Okio.source(about.getAssets().open("we.html"))).readUtf8();
        assertTrue(html.contains("function content(intro, service)"));
        // The shadow WebView records loads but fires no page callbacks, so onPageFinished is
        // called by hand. The screen then loads a javascript: url that calls content with two
        // strings, each containing the app name.
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        String name = about.getString(R.string.app_name);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:content('" + name + "是一款"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("','" + name + "后台"));
    }

    @Test
    public void updateCheckSaysUpToDateOrOffersTheNewVersionWhoseDownloadGoesToTheInstaller() throws Exception {
        Intent logged = openMine();
        assertEquals(View.GONE, home.findViewById(R.id.have_new_img).getVisibility());
        // With the server's version not newer, the tap starts nothing and only shows the
        // up-to-date toast.
        assertNull(tap(R.id.upversion_rl));
        waitFor(() -> "该版本为最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // Raising latest makes the next check offer an update. Cancel declines it, and a rebuilt
        // home then shows the new-version badge on the tab.
        server.store.version.latest = "2.1.0";
        offered().findViewById(R.id.cancel_bt).performClick();
        home = Robolectric.buildActivity(HomeActivity.class, logged).setup().get();
        home.findViewById(R.id.btn_my).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.have_new_img).getVisibility());

        offered().findViewById(R.id.confirm_bt).performClick();
        // The download is asynchronous, so the test waits until an intent is queued and only then
        // takes it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(home.getExternalCacheDir(), "update.apk");
        // The installer gets a FileProvider uri for update.apk in the external cache. The file's
        // bytes must equal the apk the server serves.
        assertEquals(FileProvider.getUriForFile(home, home.getPackageName() + ".fileprovider", apk), install.getData());
        assertArrayEquals(Mine.apk("/apk/buybalpay-2.0.4.apk"), Files.readAllBytes(apk.toPath()));

        // Raising minimum makes the update forced, so the dialog hides cancel. The download url
        // points at a file the server lacks, so confirming ends in the download-failed toast.
        server.store.version.minimum = "2.1.0";
        server.store.version.downloadUrl = "http://127.0.0.1:18765/none.apk";
        Dialog forced = offered();
        assertEquals(View.GONE, forced.findViewById(R.id.cancel_bt).getVisibility());
        forced.findViewById(R.id.confirm_bt).performClick();
        waitFor(() -> "新版本下载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anUpdateCheckAnsweredByAPageThatIsNotJsonShowsTheNetworkError() throws Exception {
        openMine();
        String front = Constant.MOBILE_FRONT;
        // MOBILE_FRONT is a shared static, so it is restored in finally. Otherwise a failed wait
        // would leave later tests sending requests to this path, which answers with something that
        // is not JSON.
        Constant.MOBILE_FRONT = "http://127.0.0.1:18765/pay/none?reqJson=";
        try {
            tap(R.id.upversion_rl);
            waitFor(() -> dialogText() != null);
        } finally {
            Constant.MOBILE_FRONT = front;
        }
        // An answer that cannot be read as JSON ends in the same dialog as a timeout.
        assertEquals("请求超时，请稍后重试", dialogText());
    }

    /** Taps "check for update" and returns the dialog that offers the server's newer version. */
    private Dialog offered() throws Exception {
        tap(R.id.upversion_rl);
        waitFor(() -> dialogText() != null);
        // The offer dialog's text starts with the first line of the new version's notes.
        assertTrue(dialogText().startsWith("1. 收款到账语音播报更及时"));
        return shownDialog();
    }

    @Test
    public void myInfoShowsTheMerchantsInformationFromTheServer() throws Exception {
        openMine();
        // The link phone is changed on the server before the info screen opens, so the screen's
        // own request must bring the new value, which arrives asynchronously.
        server.store.merchants.get(0).linkPhone = "4008009999";
        final GetPerfectInfoActivity info = open(R.id.my_info_rl, GetPerfectInfoActivity.class);
        waitFor(() -> text(info, R.id.link_ph_tv).equals("4008009999"));
        assertEquals("天府便利店", text(info, R.id.shop_name_tv));
        assertEquals(AccountTest.PHONE, text(info, R.id.phone_num_tv));
        assertEquals("天府大道100号1层", text(info, R.id.address_tv));
    }
}
