/*
 * Robolectric tests that drive EditorActivity through its launch intent, button clicks, permission
 * results and connectivity broadcasts. They check the letter images, the saved JPEG and its media
 * record, the toast, the share chooser, the permission flow, the ad log and the network receiver.
 * The helpers build the activity from "name" and "count" extras, read back the drawable ids in the
 * letter row, grant storage and click buttons. After each click they idle the main looper so that
 * posted work finishes before any assertion runs. Native graphics mode makes bitmaps hold real
 * pixels, which the saved-image checks depend on.
 */
package com.drabevio.cire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorActivityTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * A null count leaves the "count" extra out, so the activity's default can be checked; setup()
     * takes the activity through create, start and resume.
     */
    private static EditorActivity start(String name, Integer count) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class);
        intent.putExtra("name", name);
        if (count != null) {
            intent.putExtra("count", count);
        }
        return Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
    }

    /**
     * Returns the resource id each child's drawable was made from, in on-screen order; every child
     * of the row must be an ImageView or the cast throws.
     */
    private static List<Integer> letters(EditorActivity activity) {
        LinearLayout row = activity.findViewById(R.id.linImgId);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            ImageView image = (ImageView) row.getChildAt(i);
            ids.add(shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        return ids;
    }

    /**
     * Granting at application level makes the activity's permission check pass, so save and share
     * run without asking.
     */
    private static void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(STORAGE);
    }

    /**
     * The share control is found by its visible text instead of an id; get(0) throws if no view
     * shows that text.
     */
    private static void clickShare(EditorActivity activity) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(R.string.share),
                View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickSave(EditorActivity activity) {
        activity.findViewById(R.id.butSaveId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * listFiles gives null when the "Candle" folder does not exist yet, so that case becomes an
     * empty array and a length check reads 0.
     */
    private static File[] savedImages() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "Candle").listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void showsEachLetterOfTheNameInTheChosenStyleFullScreen() {
        // The expected drawables for "Ab c" are a5, b5 and c5: upper and lower case pick the same
        // image, the space adds none, and count 3 picks set 5.
        EditorActivity activity = start("Ab c", 3);

        assertEquals(List.of(R.drawable.a5, R.drawable.b5, R.drawable.c5), letters(activity));
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // A count outside 1 to 6, such as 7, leaves the row empty.
        assertEquals(List.of(), letters(start("Ab c", 7)));
    }

    @Test
    public void countPicksTheLetterSet() {
        // The count does not map to the set in order: 1, 2, 3, 4, 5, 6 pick sets 0, 1, 5, 6, 3, 4.
        int[] expected = {R.drawable.z0, R.drawable.z1, R.drawable.z5, R.drawable.z6, R.drawable.z3, R.drawable.z4};
        for (int count = 1; count <= 6; count++) {
            assertEquals("count " + count, List.of(expected[count - 1]), letters(start("Z", count)));
        }
        // With no count extra the activity behaves as if count were 1.
        assertEquals(List.of(R.drawable.z0), letters(start("Z", null)));
    }

    @Test
    public void saveWritesJpegOfTheOutputRecordsItAndShowsToast() {
        grantStorage();
        EditorActivity activity = start("Ab", 1);
        View output = activity.findViewById(R.id.outputImgId);

        clickSave(activity);

        File[] saved = savedImages();
        assertEquals(1, saved.length);
        // The file name must be "Img_" followed by exactly ten digits and ".jpg".
        assertTrue(saved[0].getName(), saved[0].getName().matches("Img_\\d{10}\\.jpg"));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // Matching sizes show the JPEG is a render of the output view.
        assertEquals(output.getWidth(), picture.getWidth());
        assertEquals(output.getHeight(), picture.getHeight());
        // Two pixels on the middle row, at one quarter and three quarters of the width: the left
        // one is not opaque white and differs from the right one, so the image has drawn content
        // and is not blank.
        int y = picture.getHeight() / 2;
        int a = picture.getPixel(picture.getWidth() / 4, y);
        int b = picture.getPixel(picture.getWidth() * 3 / 4, y);
        assertNotEquals(0xFFFFFFFF, a);
        assertNotEquals(a, b);

        // Exactly one MediaStore insert is expected, with the JPEG MIME type and "_data" set to
        // the saved file's absolute path.
        List<ShadowContentResolver.InsertStatement> records =
                shadowOf(activity.getContentResolver()).getInsertStatements();
        assertEquals(1, records.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, records.get(0).getUri());
        ContentValues record = records.get(0).getContentValues();
        assertEquals("image/jpeg", record.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertEquals(saved[0].getAbsolutePath(), record.getAsString("_data"));

        // The toast uses a custom view whose text sits in R.id.toastId.
        TextView toastText = ShadowToast.getLatestToast().getView().findViewById(R.id.toastId);
        assertEquals(activity.getString(R.string.SavedImage), toastText.getText().toString());
    }

    @Test
    public void shareSendsTheWrittenJpegThroughAChooser() throws Exception {
        grantStorage();
        EditorActivity activity = start("Ab", 1);

        clickShare(activity);

        // Share starts a chooser wrapping an ACTION_SEND intent, not the send intent itself.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared image is Candle.jpg at the storage root, kept apart from the Img_ files that
        // save writes.
        File written = new File(Environment.getExternalStorageDirectory(), "Candle.jpg");
        assertEquals(written.getPath(), stream.getPath());
        // Listing the process's open descriptors under /proc/self/fd (Linux only) fails if the
        // JPEG's output stream is still open; canonical paths resolve the descriptor links.
        for (File open : new File("/proc/self/fd").listFiles()) {
            assertNotEquals(written.getCanonicalPath(), open.getCanonicalPath());
        }
        assertNotNull(BitmapFactory.decodeFile(stream.getPath()));
    }

    @Test
    public void saveAndShareAskForStorageAndGoOnOnlyWhenGranted() {
        EditorActivity activity = start("Ab", 1);

        // Without the permission, a click asks for it with request code 1 and writes nothing yet.
        clickSave(activity);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(List.of(STORAGE), List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // A result with empty arrays counts as not granted, so no image is written and no toast is
        // shown.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(0, savedImages().length);
        assertNull(ShadowToast.getLatestToast());

        // A granted result for code 1 finishes the save that was waiting.
        activity.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, savedImages().length);

        EditorActivity sharing = start("Ab", 1);
        clickShare(sharing);
        assertEquals(1, shadowOf(sharing).getLastRequestedPermission().requestCode);
        // Clearing the recorded starts means the next lookup only sees what the grant itself
        // started.
        shadowOf(sharing).clearNextStartedActivities();
        sharing.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(sharing).getNextStartedActivity().getAction());
    }

    @Test
    public void adButtonShowsTheInterstitialAndTheNextOneLoadsAfterItCloses() {
        EditorActivity activity = start("Ab", 1);
        // Logs from setup are cleared, so only entries caused by the clicks are counted.
        ShadowLog.clear();

        // The second click only shows an ad if one was loaded again after the first, because
        // show() returns early when nothing is loaded.
        activity.findViewById(R.id.showAdsId).performClick();
        activity.findViewById(R.id.showAdsId).performClick();

        List<String> seen = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("InterstitialAd") || item.tag.equals("TAG")) {
                // Only the first word of each message is kept, such as "shown" or "loaded".
                seen.add(item.msg.split(" ")[0]);
            }
        }
        // Each click logs "shown" and then "loaded": InterstitialAd.show() calls onAdClosed, and
        // that reload makes the next click work.
        assertEquals(List.of("shown", "loaded", "shown", "loaded"), seen);
    }

    @Test
    public void connectivityBroadcastShowsOrHidesTheAdsUntilTheScreenCloses() {
        ActivityController<EditorActivity> controller = Robolectric.buildActivity(EditorActivity.class,
                new Intent().putExtra("name", "Ab")).setup();
        EditorActivity activity = controller.get();
        View banner = activity.findViewById(R.id.endLayout1Id);
        View adButton = activity.findViewById(R.id.showAdsId);

        broadcast(activity, NetworkInfo.State.DISCONNECTED);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, adButton.getVisibility());

        broadcast(activity, NetworkInfo.State.CONNECTED);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, adButton.getVisibility());

        // Destroying the activity must unregister its receiver, so no receiver is left for
        // CONNECTIVITY_ACTION.
        controller.destroy();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change).size());
    }

    /**
     * Builds a Wi-Fi NetworkInfo, subtype 0 and marked available, in the given state, then idles
     * the looper so the activity's receiver has handled it before the caller asserts.
     */
    private static void broadcast(EditorActivity activity, NetworkInfo.State state) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, state);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
