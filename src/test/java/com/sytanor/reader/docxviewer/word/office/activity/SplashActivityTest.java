/*
 * Drives SplashActivity against a local MockWebServer, whose URL is passed in through the
 * app_block.base_url system property before each launch. The tests cover several paths. One is the
 * Word-file scan that fills AppConstants.fileArrayList, and another is how the app_block value of
 * the "xlsx reader" entry decides between closing, opening MainActivity or throwing. Others are
 * falling back to MainActivity when the call fails or there is no network, and the storage
 * permission request that comes before the scan.
 */
package com.sytanor.reader.docxviewer.word.office.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.google.android.gms.ads.MobileAds;
import com.sytanor.reader.docxviewer.word.office.TestSupport;
import com.sytanor.reader.docxviewer.word.office.model.ModelFile;
import com.sytanor.reader.docxviewer.word.office.utils.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends TestSupport {
    /**
     * Launches within one test take the queued responses in order, so a test queues one answer for
     * each launch that reaches the server.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        // This must be set before any launch so that SplashActivity builds its request URL from
        // this server; the /app_blocking.php path asserted later is added to it.
        System.setProperty("app_block.base_url", server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * The pdf reader entry is always "1", yet answer("5") still opens MainActivity, so only the
     * xlsx reader entry steers the splash.
     */
    private void answer(String appBlock) {
        server.enqueue(new MockResponse().setBody("{\"server_response\":[{\"app_name\":\"pdf reader\",\"app_block\":\"1\"},"
                + "{\"app_name\":\"xlsx reader\",\"app_block\":\"" + appBlock + "\"}]}"));
    }

    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Titles are read in list order, so comparing with List.of checks the sort as well as the
     * contents.
     */
    private static List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (ModelFile file : AppConstants.fileArrayList) titles.add(file.getTitle());
        return titles;
    }

    @Test
    public void scansWordFilesNewestFirstAndOpensMain() throws Exception {
        // The third argument sets the order: 30 comes first, then 20, then 10. UPPER.DOCX is kept,
        // so the extension match ignores case, and notes.txt is dropped.
        putFile("old.doc", "report.doc", 10);
        putFile("new.docx", "report.docx", 30);
        putFile("UPPER.DOCX", "report.docx", 20);
        putFile("notes.txt", "plain text", 40);
        answer("5");
        SplashActivity splash = launch();
        // The scan and the network call finish asynchronously, and waiting until the splash
        // finishes makes sure both are done before the asserts.
        idleUntil(splash::isFinishing);

        assertEquals(List.of("new", "UPPER", "old"), titles());
        // Index 2 is old.doc, so a .doc file gets the application/msword type.
        assertEquals("application/msword", AppConstants.fileArrayList.get(2).getExtension());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("/app_blocking.php", server.takeRequest().getPath());
    }

    @Test
    public void skipsIndexedFilesThatAreGone() throws Exception {
        File gone = putFile("gone.docx", "report.docx", 10);
        putFile("kept.docx", "report.docx", 20);
        // One query of the external files URI before the delete puts gone.docx into the media
        // index, so the scan meets an entry whose file no longer exists.
        app.getContentResolver().query(android.provider.MediaStore.Files.getContentUri("external"), null, null, null, null).close();
        gone.delete();
        answer("5");
        idleUntil(launch()::isFinishing);

        assertEquals(List.of("kept"), titles());
        // The missing path, and only that path, is handed to MediaScannerConnection.
        assertEquals(Set.of(gone.getPath()), ShadowMediaScannerConnection.getSavedPaths());
    }

    @Test
    public void appBlockValues() throws Exception {
        // app_block "1" closes the splash without starting any activity.
        answer("1");
        SplashActivity closed = launch();
        idleUntil(closed::isFinishing);
        assertNull(nextStarted());

        answer("0");
        SplashActivity noAd = launch();
        idleUntil(noAd::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // With an ad fill, the "0" case still ends at MainActivity after the ad path.
        MobileAds.setFillForTest(true);
        answer("0");
        SplashActivity withAd = launch();
        idleUntil(withAd::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        MobileAds.setFillForTest(false);
        // "2" throws a RuntimeException with the maintenance message. The wait never ends by its
        // own condition, so reaching fail means nothing was thrown.
        answer("2");
        try {
            launch();
            idleUntil(() -> false);
            fail("maintenance must throw");
        } catch (RuntimeException e) {
            assertEquals("App is under maintenance!!", e.getMessage());
        }
    }

    @Test
    public void failedCallOrNoNetworkOpensMain() throws Exception {
        // A body that is not JSON, a reply without an xlsx reader entry and a stopped server each
        // fall through to MainActivity.
        server.enqueue(new MockResponse().setBody("not json"));
        SplashActivity failed = launch();
        idleUntil(failed::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        server.enqueue(new MockResponse().setBody("{\"server_response\":[{\"app_name\":\"pdf reader\",\"app_block\":\"1\"}]}"));
        SplashActivity noEntry = launch();
        idleUntil(noEntry::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        server.shutdown();
        SplashActivity down = launch();
        idleUntil(down::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // With no active network a "No Network Connection!!" toast is shown, and MainActivity
        // still opens.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity offline = launch();
        idleUntil(offline::isFinishing);
        assertEquals("No Network Connection!!", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void asksForStorageFirstAndGoesOnWithoutIt() throws Exception {
        // Both storage permissions start out denied, so the launch asks for them before scanning.
        // Two answers are queued because the test launches twice.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        putFile("a.docx", "report.docx", 10);
        answer("5");
        answer("5");
        SplashActivity denied = launch();
        settle();
        ShadowActivity.PermissionsRequest request = shadowOf(denied).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // The splash waits for the permission result instead of finishing.
        assertFalse(denied.isFinishing());

        // Read granted with write denied is not enough: the list stays empty, yet MainActivity
        // still opens.
        denied.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        idleUntil(denied::isFinishing);
        assertTrue(AppConstants.fileArrayList.isEmpty());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Nothing is scanned until a result grants both permissions; then the one .docx file shows
        // up as "a".
        SplashActivity granted = launch();
        settle();
        assertTrue(AppConstants.fileArrayList.isEmpty());
        granted.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idleUntil(granted::isFinishing);
        assertEquals(List.of("a"), titles());
    }
}
