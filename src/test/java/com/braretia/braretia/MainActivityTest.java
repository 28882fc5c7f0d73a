/*
 * Robolectric tests that drive the app from MainActivity, started by the manifest's launcher
 * intent, through the permission request, the start button, new_design and the share buttons of
 * Activity_share. Each test builds its activities in the JVM and moves the main looper by hand, so
 * posted work such as the ad stubs' load callbacks and the app's timers runs only when a test
 * idles it. openShareScreen chains the screens by building each next activity from the intent the
 * one before recorded, and sent unwraps what a share button started. Method's static fields
 * outlive a test, so the timer flag is reset before each.
 */
package com.braretia.braretia;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

/** The app's jobs, each from MainActivity started by the launcher intent. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The order matters: grant-result arrays below are matched to these names by index, and the
     * first request is expected in exactly this order.
     */
    private static final String[] PERMISSIONS = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetTimerFlag() {
        // isStartTimer is static, so a true left by an earlier test would break the checks that
        // expect it still false.
        Method.isStartTimer = false;
    }

    /**
     * With granted true all three permissions are held before onCreate runs; with false none are,
     * so the activity has to ask.
     */
    private MainActivity launch(boolean granted) {
        if (granted) {
            shadowOf(app).grantPermissions(PERMISSIONS);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms the manifest's launcher entry really is MainActivity, so the tests start where
        // a user would.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs work posted during setup, such as the InterstitialAd stub's load callback that sets
        // its loaded flag.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launch() {
        MainActivity main = launch(true);
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertFalse(main.getActionBar().isShowing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.adViewTop).getVisibility());
        assertTrue(Method.mInterstitialAdMob1.isLoaded());
        assertTrue(BitmapFactory.decodeResource(main.getResources(), R.drawable.defaults)
                .sameAs(BitmapFactory.decodeFile(new File(main.getFilesDir(), "bitmap.png").getPath())));
        // The timer flag flips between 14 and 16 seconds of looper time after launch: still false
        // at 14, true at 16.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertFalse(Method.isStartTimer);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(Method.isStartTimer);
    }

    @Test
    public void startWaitsForAllThreePermissions() {
        MainActivity main = launch(false);
        View start = main.findViewById(R.id.start);
        // With nothing granted, the activity asks for all three in one request.
        PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        assertFalse(start.hasOnClickListeners());

        int[] cameraDenied = {PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_DENIED};
        main.onRequestPermissionsResult(request.requestCode, PERMISSIONS, cameraDenied);
        // Robolectric shows no rationale by default, so a denial alone brings up no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        // Same denial, but now a rationale is due for CAMERA, which brings up the explanation
        // dialog and still leaves start without a listener.
        main.onRequestPermissionsResult(request.requestCode, PERMISSIONS, cameraDenied);
        assertFalse(start.hasOnClickListeners());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You need to allow access to the permissions", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The positive button asks again, with the two storage permissions in the other order.
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);

        // Only once all three are granted does start get its listener and an animation.
        main.onRequestPermissionsResult(request.requestCode, PERMISSIONS,
                new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertTrue(start.hasOnClickListeners());
        assertNotNull(start.getAnimation());
    }

    @Test
    public void startOpensNextScreenAndShowsInterstitial() {
        MainActivity main = launch(true);
        main.findViewById(R.id.start).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(new_design.class.getName(), next.getComponent().getClassName());
        assertEquals("bitmap.png", next.getStringExtra("image"));
        // The InterstitialAd stub clears its loaded flag as soon as show runs.
        assertFalse(Method.mInterstitialAdMob1.isLoaded());

        shadowOf(getMainLooper()).idle();
        // Loaded again after idling means a fresh loadAd ran once the ad opened or closed, since
        // the stub sets the flag only there.
        assertTrue(Method.mInterstitialAdMob1.isLoaded());
        // After a start click the timer flips between 9 and 11 seconds: false at 9, true at 11.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertFalse(Method.isStartTimer);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(Method.isStartTimer);
    }

    /** From MainActivity's start click through new_design's button to the share screen. */
    private Activity_share openShareScreen() {
        MainActivity main = launch(true);
        main.findViewById(R.id.start).performClick();
        // Robolectric records started activities rather than launching them, so each next screen
        // is built from the recorded intent.
        new_design design = Robolectric.buildActivity(new_design.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // A drawable here shows bitmap.png, written by MainActivity, was decoded from the files
        // dir.
        assertNotNull(((ImageView) design.findViewById(R.id.image)).getDrawable());
        design.findViewById(R.id.share).performClick();
        Intent share = shadowOf(design).getNextStartedActivity();
        assertEquals(Activity_share.class.getName(), share.getComponent().getClassName());
        return Robolectric.buildActivity(Activity_share.class, share).setup().get();
    }

    @Test
    public void nextScreenHandsThePictureToTheShareScreen() {
        Activity_share share = openShareScreen();
        String path = new File(share.getFilesDir(), "bitmap.png").getAbsolutePath();
        assertEquals("Image path : " + path, ((TextView) share.findViewById(R.id.txt)).getText().toString());
        assertNotNull(((ImageView) share.findViewById(R.id.shareimg)).getDrawable());
    }

    private Intent sent(Activity_share share, int button) {
        share.findViewById(button).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // Null means the button started nothing, as with the Gmail button when Gmail is not
        // installed.
        if (chooser == null) {
            return null;
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Authority "com.braretia.braretia.provider", root "files", then the path relative to the
        // files dir.
        assertEquals("content://com.braretia.braretia.provider/files/bitmap.png", stream.toString());
        return send;
    }

    @Test
    public void shareGoesToInstalledAppsOnly() {
        // Only these two packages are installed; Gmail is left out on purpose to reach the no-app
        // branch.
        for (String pack : new String[]{"com.whatsapp", "com.facebook.lite"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pack;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        Activity_share share = openShareScreen();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, share.findViewById(R.id.adView).getVisibility());
        assertEquals("com.whatsapp", sent(share, R.id.share_whatsapp).getPackage());
        assertEquals("com.facebook.lite", sent(share, R.id.share_facebook).getPackage());
        // No package set, so the chooser may offer every app that takes the image.
        assertNull(sent(share, R.id.share_all).getPackage());

        assertNull(sent(share, R.id.share_gmail));
        ViewGroup content = share.findViewById(android.R.id.content);
        // The Snackbar stub adds its bar as the last child of the content view; the red background
        // comes from the app, since the stub paints dark grey.
        TextView bar = (TextView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("First install Gmail", bar.getText().toString());
        assertEquals(share.getColor(R.color.red), ((ColorDrawable) bar.getBackground()).getColor());
    }
}
