/*
 * Robolectric tests that start ViewStudyTool2 and ViewVideo from intents carrying name, class,
 * subject and url extras, then check the texts, button visibility, toasts and started intents that
 * follow. An empty file created under SolleVo in the shadowed external storage before a screen
 * starts makes that screen offer Open instead of Download. The download helper starts AppServer on
 * a free loopback port, clicks Download, and pumps the main looper until the progress dialog
 * closes, so the download's results reach the UI before anything is asserted.
 */
package in.sollevo.studytools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import appserver.AppServer;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The two screens started from their intents. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The four extras go under the keys name, class, subject and url; setup() runs create, start
     * and resume, so views and click listeners exist when the activity is returned.
     */
    static <T extends Activity> T start(Class<T> screen, String name, String cls, String subject, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("name", name)
                .putExtra("class", cls).putExtra("subject", subject).putExtra("url", url);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Resolves against the external storage directory, so stored("SolleVo/a.pdf") is the path the
     * screen checks for a.pdf.
     */
    static File stored(String name) {
        return new File(Environment.getExternalStorageDirectory(), name);
    }

    /** Downloads the stand-in server's file as name, idling the main looper until the task ends. */
    static ViewStudyTool2 download(String name, String file) throws Exception {
        HttpServer server = AppServer.start(0);
        ViewStudyTool2 activity = start(ViewStudyTool2.class, name, "8", "Physics",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + file);
        activity.btnDownload.performClick();
        // Checked right after the click, before any idling, so the dialog must be shown
        // synchronously by the click itself.
        assertEquals("Downloading...", shadowOf(activity.pDialog).getMessage());
        // At most 200 rounds of 50 ms, about 10 seconds: the sleep gives the background download
        // time to run, and idle() runs the main-thread callbacks that dismiss the dialog. If it
        // never closes, the loop simply ends and the later assertions fail instead of hanging.
        for (int i = 0; i < 200 && activity.pDialog.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);
        return activity;
    }

    @Test
    public void studyToolShowsDetailsAndDownloadOrOpen() throws Exception {
        // No file exists yet in SolleVo, so Download is offered; class "8" is shown as "Class 8"
        // and an empty subject hides subtxt2.
        ViewStudyTool2 activity = start(ViewStudyTool2.class, "a.pdf", "8", "", "");
        assertEquals("a.pdf", text(activity, R.id.txt));
        assertEquals("a.pdf", activity.getSupportActionBar().getTitle());
        assertEquals("Class 8", text(activity, R.id.subtxt));
        assertEquals(View.GONE, activity.findViewById(R.id.subtxt2).getVisibility());
        assertEquals(View.VISIBLE, activity.btnDownload.getVisibility());
        assertEquals(View.GONE, activity.btnOpen.getVisibility());

        // Only the file's existence matters here: an empty a.pdf is enough for the screen to show
        // Open.
        stored("SolleVo").mkdir();
        stored("SolleVo/a.pdf").createNewFile();
        // A class that is not a number is expected to appear as given, without the "Class "
        // prefix.
        activity = start(ViewStudyTool2.class, "a.pdf", "ശാസ്ത്ര ജാലകം", "Physics", "");
        assertEquals("ശാസ്ത്ര ജാലകം", text(activity, R.id.subtxt));
        assertEquals("Physics", text(activity, R.id.subtxt2));
        assertEquals(View.GONE, activity.btnDownload.getVisibility());
        assertEquals(View.VISIBLE, activity.btnOpen.getVisibility());
    }

    @Test
    public void downloadWritesServedFileAndOffersOpenOrReportsFailure() throws Exception {
        // a.pdf is the local name the file is saved under, while plan.pdf is what the server
        // serves; the bytes must match the served file exactly.
        ViewStudyTool2 activity = download("a.pdf", "plan.pdf");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/appserver/files/plan.pdf")),
                Files.readAllBytes(stored("SolleVo/a.pdf").toPath()));
        assertEquals(View.VISIBLE, activity.btnOpen.getVisibility());
        assertEquals(View.GONE, activity.btnDownload.getVisibility());
        assertEquals("File Downloaded", text(activity, com.google.android.material.R.id.snackbar_text));
        // The snackbar's action is expected to start an intent whose data is the saved file's Uri.
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(Uri.fromFile(stored("SolleVo/a.pdf")), shadowOf(activity).getNextStartedActivity().getData());

        // Two failures: a name that climbs out of SolleVo, and a file the server answers with 404.
        // Each must leave nothing at the path the name would give, keep Download offered and toast
        // the failure.
        for (String[] failed : new String[][] {{"../x.pdf", "plan.pdf"}, {"b.pdf", "none.pdf"}}) {
            activity = download(failed[0], failed[1]);
            assertFalse(new File(stored("SolleVo"), failed[0]).exists());
            assertEquals(View.VISIBLE, activity.btnDownload.getVisibility());
            assertEquals(View.GONE, activity.btnOpen.getVisibility());
            assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void openViewsFileAsPdfOrToastsWithoutViewer() throws Exception {
        stored("SolleVo").mkdir();
        stored("SolleVo/a.pdf").createNewFile();
        ViewStudyTool2 activity = start(ViewStudyTool2.class, "a.pdf", "8", "Physics", "");
        activity.btnOpen.performClick();
        // getNextStartedActivity() removes the intent from the queue, so the second click below is
        // judged on its own.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(stored("SolleVo/a.pdf")), view.getData());
        assertEquals("application/pdf", view.getType());

        // With checkActivities(true), starting an intent that no activity resolves throws
        // ActivityNotFoundException, which the screen is expected to turn into this toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.btnOpen.performClick();
        assertEquals("No Application available to view PDF", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoShowsDetailsAndOpensUrl() {
        // Here the class "9" is shown as "Class 9", and the subject fills subtxt2.
        ViewVideo activity = start(ViewVideo.class, "Motion", "9", "Physics", "https://example.org/v");
        assertEquals("Motion", text(activity, R.id.txt));
        assertEquals("Motion", activity.getSupportActionBar().getTitle());
        assertEquals("Class 9", text(activity, R.id.subtxt));
        assertEquals("Physics", text(activity, R.id.subtxt2));
        activity.btnOpen.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The url extra is expected as the intent's data unchanged.
        assertEquals("https://example.org/v", view.getDataString());
    }
}
