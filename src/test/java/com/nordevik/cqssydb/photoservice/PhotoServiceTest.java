/*
 * Drives the photo plugin under Robolectric. Each test launches MainActivity, asks
 * PhotoServiceManager to register a receiver with a JSON options string, then builds the
 * PhotoServicePlugin activity from the intent the game started. Button clicks make the plugin
 * start camera, gallery or crop activities, and the tests reply to those through the shadow's
 * receiveResult. The UnityOutput rule records what reached the receiver, so the sent path can be
 * checked. ImagesProvider answers queries for content URIs under the "media" authority, turning
 * them into a file path.
 */
package com.nordevik.cqssydb.photoservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dalrira.qk2dgame.R;
import com.nordevik.android.platform.MainActivity;
import com.nordevik.android.platform.UnityOutput;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PhotoServiceTest {
    /**
     * The rule's record is read per game object and method through messages(), and answers() gives
     * the JSON replies sent from doAction.
     */
    @Rule
    public UnityOutput unity = new UnityOutput();

    /**
     * Rebuilt by launch before every test, so no test sees another's started activities.
     */
    private MainActivity game;

    /** Plays the media store's part: every image is stored at Pictures/picked.jpg in shared storage, but image 0 has no file. */
    public static class ImagesProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query returns exactly one row with one value, whatever the URI. Image id 0
            // gives null, and any other id gives picked(); for example, .../media/2718 yields
            // .../Pictures/picked.jpg.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] { "0".equals(uri.getLastPathSegment()) ? null : picked().getAbsolutePath() });
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Built on each call from the external storage directory, so it matches the path the plugin
     * reads back through ImagesProvider.
     */
    private static File picked() {
        return new File(Environment.getExternalStorageDirectory(), "Pictures/picked.jpg");
    }

    @Before
    public void launch() {
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Registers the receiver, checks that the started intent targets the plugin, then builds the
     * plugin from that same intent so it starts with whatever the manager put into it.
     */
    private PhotoServicePlugin open(String json) {
        new PhotoServiceManager().registerPhotoReceiver(game, "PhotoReceiver", "OnPhoto", json);
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(PhotoServicePlugin.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PhotoServicePlugin.class, started).setup().get();
    }

    /**
     * Consumes the next queued start-for-result intent, replies to it with the given code and
     * data, and returns it so the caller can check its action and extras.
     */
    private static Intent answer(Activity activity, int resultCode, Intent data) {
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(asked, resultCode, data);
        return asked;
    }

    @Test
    public void albumWithoutCutSendsThePickedFile() {
        PhotoServicePlugin plugin = open("{\"cut\":\"0\"}");
        plugin.findViewById(R.id.photo).performClick();
        // With cut "0" the picked file URI's path is sent as is, and the plugin then finishes.
        Intent pick = answer(plugin, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/DCIM/a.jpg"))));

        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(Arrays.asList("/sdcard/DCIM/a.jpg"), unity.messages("PhotoReceiver", "OnPhoto"));
        assertTrue(plugin.isFinishing());
    }

    // FileProvider caches its roots once per class, so every case through it stays in this one test
    @Test
    public void cameraAndAlbumWithCutSendTheCroppedFile() {
        PhotoServicePlugin plugin = open("{\"cut\":\"1\",\"cutWidth\":\"300\",\"cutHeight\":\"200\"}");
        plugin.findViewById(R.id.camera).performClick();
        // The capture replies with no data intent, so the plugin has to use the EXTRA_OUTPUT URI
        // it supplied, which then becomes the crop input.
        Intent capture = answer(plugin, Activity.RESULT_OK, null);
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Intent crop = shadowOf(plugin).getNextStartedActivityForResult().intent;
        shadowOf(plugin).receiveResult(crop, Activity.RESULT_OK, null);

        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertEquals("content", photo.getScheme());
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(photo, crop.getData());
        assertEquals(300, crop.getIntExtra("outputX", 0));
        assertEquals(200, crop.getIntExtra("outputY", 0));
        Uri cut = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        String path = unity.messages("PhotoReceiver", "OnPhoto").get(0);
        // The sent path is the crop output's last segment placed under the app's external files
        // dir. Width 300 and height 200 reached the crop as outputX and outputY.
        assertEquals(new File(plugin.getExternalFilesDir(null), cut.getLastPathSegment()).getAbsolutePath(), path);
        assertTrue(plugin.isFinishing());

        // With the provider in place, the picked content URI resolves to picked() and is cropped
        // rather than sent directly.
        Robolectric.setupContentProvider(ImagesProvider.class, "media");
        plugin = open("{\"cut\":\"1\",\"cutWidth\":\"128\",\"cutHeight\":\"96\"}");
        plugin.findViewById(R.id.photo).performClick();
        answer(plugin, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/2718")));
        // This second result answers the crop. Its message is at index 1 because the camera case
        // above already sent one.
        crop = answer(plugin, Activity.RESULT_OK, null);

        assertTrue(crop.getData().getPath().endsWith("/Pictures/picked.jpg"));
        assertEquals(128, crop.getIntExtra("outputX", 0));
        assertEquals(96, crop.getIntExtra("outputY", 0));
        cut = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        path = unity.messages("PhotoReceiver", "OnPhoto").get(1);
        assertEquals(new File(plugin.getExternalFilesDir(null), cut.getLastPathSegment()).getAbsolutePath(), path);
    }

    /**
     * Three routes end the plugin with no message: the cancel button, a cancelled pick, and image
     * 0, whose provider row holds a null path.
     */
    @Test
    public void cancelAndAFailedPickSendNothing() {
        PhotoServicePlugin plugin = open("{\"cut\":\"0\"}");
        plugin.findViewById(R.id.cancel).performClick();
        assertTrue(plugin.isFinishing());

        plugin = open("{\"cut\":\"0\"}");
        plugin.findViewById(R.id.photo).performClick();
        answer(plugin, Activity.RESULT_CANCELED, null);
        assertTrue(plugin.isFinishing());

        Robolectric.setupContentProvider(ImagesProvider.class, "media");
        plugin = open("{\"cut\":\"0\"}");
        plugin.findViewById(R.id.photo).performClick();
        answer(plugin, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/0")));
        assertTrue(plugin.isFinishing());
        assertEquals(Collections.emptyList(), unity.messages("PhotoReceiver", "OnPhoto"));
    }

    /**
     * A cut request with zero width and height starts no activity at all.
     */
    @Test
    public void cutWithoutASizeOpensNothing() {
        new PhotoServiceManager().registerPhotoReceiver(game, "PhotoReceiver", "OnPhoto",
                "{\"cut\":\"1\",\"cutWidth\":\"0\",\"cutHeight\":\"0\"}");
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void openGalleryAnswers5001WithTheImagePath() throws Exception {
        Robolectric.setupContentProvider(ImagesProvider.class, "media");
        game.doAction("{\"type\":\"action\",\"data\":{\"id\":\"OpenGallery\"}}");
        Intent pick = answer(game, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/b.jpg")));
        shadowOf(game).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // The slashes appear escaped because org.json's toString writes "/" as "\/".
        assertEquals("{\"resultCode\":5001,\"data\":{\"imagePath\":\"\\/sdcard\\/DCIM\\/b.jpg\"}}", unity.answers().get(0).toString());
        assertEquals(picked().getAbsolutePath(), unity.answers().get(1).getJSONObject("data").getString("imagePath"));
    }
}
