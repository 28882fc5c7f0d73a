/*
 * Start screen that starts the interstitial cooldown timer and the first interstitial request,
 * hides the action bar, goes fullscreen and loads two banners, then gates the start button on
 * storage and camera permissions. init wires the button and its animation; it is reached directly
 * when all three permissions are already held, or from onRequestPermissionsResult once all three
 * are granted. Independently of permissions, onCreate decodes a bundled drawable and writes it as
 * a PNG to app-private storage, recording the name in filename. The start button passes that name
 * to new_design under the "image" extra and then asks Method to show an interstitial.
 */
package com.braretia.braretia;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MainActivity extends AppCompatActivity
{
    /**
     * Ties both requestPermissions calls to onRequestPermissionsResult; any other request code is
     * ignored there.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Set by saveBitmap to a bare name in private storage, not a full path, and read when the
     * start button is clicked.
     */
    String filename;
    ImageView start;
    Animation animation;
    AdView adView,adViewTop;
    /**
     * Decoded from a bundled drawable only to be written to disk by saveBitmap.
     */
    private Bitmap originalBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // When this 15-second timer finishes it sets Method.isStartTimer; onAdClosed later
        // replaces it with a 10-second one.
        Method.countDownTimer = new Method.MyCountDownTimer(15000, 1000);
        Method.countDownTimer.start();
        // Creates the shared interstitial that DisplayInterstitialAds relies on, so this has to
        // run before the start button can be used.
        Method.SendRequestInterAds(this);

        // getSupportActionBar returns null if the theme supplies no action bar, and the next two
        // calls would then throw.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        actionBar.hide();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        adView=findViewById(R.id.adView);
        adViewTop=findViewById(R.id.adViewTop);
        Method.BannerAd(adView);
        Method.BannerAd(adViewTop);

        // When any permission is missing, init is deferred to onRequestPermissionsResult and the
        // start button has no click listener until then.
        if (checkPermission())
        {
            Log.w("Permission", "Permission already granted.");
            init();
        }
        else
        {
            Log.w("Permission", "Permission Request...");
            requestPermission();
        }

        // This write targets app-private storage, so it does not depend on the permission result
        // above.
        originalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.defaults);
        saveBitmap(originalBitmap);
    }

    public void init()
    {
        start = findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extra carries only the name set by saveBitmap, not a full path.
                Intent i = new Intent(getApplicationContext(), new_design.class);
                i.putExtra("image", filename);
                startActivity(i);

                // Shows the interstitial if one is loaded; otherwise it only starts another load.
                Method.DisplayInterstitialAds();

            }
        });

        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
        start.startAnimation(animation);

    }

    private boolean checkPermission(){
        int writeResult = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readResult = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int cameraResult = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA);
        // All three must be granted; e.g. storage granted but camera denied gives false and leads
        // to requestPermission.
        return writeResult == PackageManager.PERMISSION_GRANTED && readResult == PackageManager.PERMISSION_GRANTED && cameraResult == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        // grantResults in the callback follow this order: write, read, camera.
        ActivityCompat.requestPermissions(this, new String[]
                {android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.CAMERA},
                PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        switch (requestCode)
        {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults means the request was interrupted and is treated as a
                // cancellation, so nothing happens.
                if (grantResults.length > 0)
                {
                    // The retry request below lists read first, so index 0 is read storage there;
                    // because all three must be granted, the swapped order does not change the
                    // outcome.
                    boolean StoragePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean ReadStoragePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean cameraPermission = grantResults[2] == PackageManager.PERMISSION_GRANTED;

                    // The non-short-circuit & evaluates all three operands and gives the same
                    // result as && for plain booleans.
                    if (StoragePermission & ReadStoragePermission& cameraPermission)
                    {
                        Log.w("Permission", "Permission Granted, Now you can access Read State Permission Data.");
                        init();
                    }
                    else
                    {
                        Log.e("Permission", "Permission Denied, You cannot access Read State Permission Data.");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        {
                            // The prompt appears only if the system would still show a rationale
                            // for at least one permission; if none qualifies, no dialog appears
                            // and init does not run until the activity is created again.
                            if (shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) || shouldShowRequestPermissionRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE) || shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA))
                            {
                                showMessageOKCancel("You need to allow access to the permissions",
                                        new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                                {
                                                    // OK re-requests all three and re-enters this
                                                    // callback with the same request code; Cancel only
                                                    // closes the dialog.
                                                    requestPermissions(new String[]
                                                                    {android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                                                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                                            android.Manifest.permission.CAMERA},
                                                            PERMISSION_REQUEST_CODE);
                                                }
                                            }
                                        });

                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * The negative button has no listener, so it only dismisses; a new dialog is built on every
     * call.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener)
    {
        new AlertDialog.Builder(MainActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    // Saves the bitmap as a PNG in app-private storage under "filename"
    public void saveBitmap(Bitmap bitmap)
    {
        // The fixed name means each launch writes over the same file.
        filename = "bitmap.png";

        FileOutputStream stream = null;

        try {
            // MODE_PRIVATE replaces any existing file and keeps it readable only by this app.
            stream = getApplication().openFileOutput(filename, Context.MODE_PRIVATE);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // PNG is lossless, so the quality value 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

        try {
            stream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // recycle frees the pixels, so originalBitmap must not be drawn or compressed again after
        // this call.
        bitmap.recycle();
    }
}
