/*
 * Base class for the app's Robolectric tests. Before each test it mounts external storage,
 * registers the media index provider, grants storage permissions and resets static state; after
 * each test it resets the ad fill switch and the app-block URL property. Subclasses make files
 * with putFile and model, drive the main looper with idleUntil or settle, follow started intents
 * with nextStarted and startNext, and read shown text with texts.
 */
package com.sytanor.reader.docxviewer.word.office;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.MobileAds;
import com.sytanor.reader.docxviewer.word.office.fragment.RecentFileFragment;
import com.sytanor.reader.docxviewer.word.office.model.ModelFile;
import com.sytanor.reader.docxviewer.word.office.utils.AppConstants;
import com.sytanor.reader.docxviewer.word.office.utils.Preferance;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import mediaindex.MediaIndexProvider;

/** Plays the host around each test: media index, storage, permissions, and the app's statics. */
public abstract class TestSupport {
    protected Application app;

    @Before
    public void setUpHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers MediaIndexProvider under the authority "media", so the app's queries to that
        // authority reach it.
        Robolectric.setupContentProvider(MediaIndexProvider.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Static lists and the static myDB field outlive one test in the same process, so they are
        // emptied here; myDB is reached through reflection and set to null.
        AppConstants.fileArrayList.clear();
        Preferance.clearAdsClickCount(app);
        Field myDB = RecentFileFragment.class.getDeclaredField("myDB");
        myDB.setAccessible(true);
        myDB.set(null, null);
        // Each test has its own storage folder, which FileProvider would otherwise keep from the first.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDownHost() {
        // Undoes switches a test may have set; with the property cleared,
        // RetrofitClient.getInstance falls back to BASE_URL and rebuilds its client if the URL had
        // changed.
        MobileAds.setFillForTest(false);
        System.clearProperty("app_block.base_url");
    }

    /** Copies a test resource (or writes text) into external storage, dated seconds after 2024-01-01. */
    public static File putFile(String name, String resourceOrText, long secondsAfter) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Documents");
        dir.mkdirs();
        File file = new File(dir, name);
        // The argument is tried first as a class-path resource; when none exists, its own text
        // becomes the file content, e.g. "text" gives a four-byte file.
        InputStream in = TestSupport.class.getResourceAsStream("/" + resourceOrText);
        if (in != null) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } else {
            Files.write(file.toPath(), resourceOrText.getBytes());
        }
        // A fixed base in epoch seconds plus secondsAfter, multiplied by 1000 because
        // setLastModified takes milliseconds; secondsAfter 10 dates the file ten seconds after the
        // base.
        file.setLastModified((1704067200L + secondsAfter) * 1000);
        return file;
    }

    /** The row the splash scan makes for a file. */
    public static ModelFile model(File file, int id) {
        String name = file.getName();
        // Only .docx gets the Word XML type; every other suffix is treated as application/msword.
        String mime = name.endsWith(".docx") ? "application/vnd.openxmlformats-officedocument.wordprocessingml.document" : "application/msword";
        // The title drops the last suffix, so a name without a dot makes lastIndexOf return -1 and
        // substring throw; the date is stored in seconds, the view date as 0 and the menu flag as
        // false.
        return new ModelFile(id, name.substring(0, name.lastIndexOf('.')), name, file.getPath(), mime,
                file.length(), file.lastModified() / 1000, 0L, false);
    }

    /** Runs the main looper, letting background work finish, until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of about 10 ms each; after that it returns even if the condition
        // never held, so the caller's asserts report the failure.
        idle(500, condition);
    }

    /** Lets the app run for a while when there is nothing to wait for. */
    public static void settle() throws InterruptedException {
        // The condition never holds, so all 30 rounds run, about 300 ms of looper time and of real
        // time.
        idle(30, () -> false);
    }

    private static void idle(int rounds, BooleanSupplier condition) throws InterruptedException {
        // Each round advances the paused main looper's clock by 10 ms, running the tasks that fall
        // due, then sleeps 10 ms of real time so background threads can post their results.
        for (int i = 0; i < rounds && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // A last idle runs whatever is due now without moving the clock further.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public Intent nextStarted() {
        // Consumes the intent: each call returns the next started activity intent, or null when
        // none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Starts the activity that the app asked for last, as the host would. */
    public <T extends Activity> T startNext(Class<T> type) {
        Intent intent = nextStarted();
        // Fails when the app started a different activity, and throws when it started none,
        // because the intent is then null.
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start, resume and visible with the same intent the app sent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Collects the text of every shown TextView depth-first, a view before its children; EditText
     * and Button count too, since they are TextViews.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
