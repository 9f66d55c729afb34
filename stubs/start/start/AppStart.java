// Stand-in for the Android host: Robolectric plays the phone. It registers the media-index
// stand-in, puts the given files into external storage, grants the storage permissions as the user
// would, starts the launcher activity (or sends one file with its MIME type as another app would),
// follows the activities the app starts, then prints the screen that shows and saves it as a PNG.
// Run: mvn -q test-compile exec:exec@start -Dfiles="a.docx b.doc" [-Dmime=application/msword]
package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mediaindex.MediaIndexProvider;

/**
 * One Robolectric test, drawn with native graphics, plays the host, and main runs it through JUnit
 * and exits 1 on any failure. After the first activity starts, the looper is driven and each newly
 * started activity is followed until the app goes quiet.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaIndexProvider.class, "media");
        File documents = new File(Environment.getExternalStorageDirectory(), "Documents");
        documents.mkdirs();
        List<File> files = new ArrayList<>();
        for (String name : System.getProperty("start.files", "").trim().split("[\\s,]+")) {
            if (name.isEmpty()) continue;
            File source = new File(name);
            File copy = new File(documents, source.getName());
            Files.copy(source.toPath(), copy.toPath(), StandardCopyOption.COPY_ATTRIBUTES, StandardCopyOption.REPLACE_EXISTING);
            files.add(copy);
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        String mime = System.getProperty("start.mime", "");
        Intent intent;
        if (mime.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(files.get(0)), mime);
        }
        Activity current = launch(app, intent);
        int quiet = 0;
        // Each round idles the looper 25 ms and sleeps 25 ms so background threads can post back;
        // 40 rounds in a row without a new activity, or 600 rounds in all, end the wait.
        for (int round = 0; round < 600 && quiet < 40; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
            Intent next = shadowOf(app).getNextStartedActivity();
            Activity started = next == null ? null : launch(app, next);
            if (started != null) {
                current = started;
                quiet = 0;
            } else {
                quiet++;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Screen: " + current.getClass().getSimpleName() + (current.isFinishing() ? " (finishing)" : ""));
        View root = current.getWindow().getDecorView();
        printTexts(root);
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        File png = new File(System.getProperty("start.png", "target/screen.png")).getAbsoluteFile();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + png);
    }

    /** Starts the activity the intent resolves to, as the host would. */
    private static Activity launch(Application app, Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            intent.setClassName(app, info.activityInfo.name);
        }
        // Unlike a device, this host starts no system activity, so the app's own activity stays
        // current.
        if (intent.getComponent().getClassName().startsWith("android.")) {
            return null;
        }
        System.out.println("Starting " + intent.getComponent().getShortClassName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().replace("\n", "\n  "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
