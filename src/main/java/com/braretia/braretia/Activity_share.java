/*
 * Displays an image whose path arrives in the "share" extra and lets the user send it with
 * ACTION_SEND, either to one specific package or, through the share-all button, to any app.
 * onCreate reads the path once into imagePath and uri, probes installed packages to decide which
 * package the second button targets, and wires each button to shareImage with a package name and a
 * display label. shareImage checks installation first: an installed package gets an intent
 * restricted to it, an empty package name gets an unrestricted one, and any other missing package
 * produces a red Snackbar asking the user to install it.
 */
package com.braretia.braretia;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.io.File;

/**
 * Shows the image passed in the "share" extra and sends it to a chosen app through the
 * FileProvider authority "com.braretia.braretia.provider".
 */
public class Activity_share extends AppCompatActivity {
    ImageView shareimg,share_whatsapp,share_facebook,share_gmail,share_all;
    /**
     * The same imagePath string is parsed into uri for the preview and wrapped in a File for
     * FileProvider, so it has to work as a plain file path; facebookPackage is fixed once in
     * onCreate.
     */
    String imagePath,facebookPackage;
    Uri uri;
    TextView txt;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        adView=findViewById(R.id.adView);
        shareimg = findViewById(R.id.shareimg);
        txt=findViewById(R.id.txt);
        // getStringExtra returns null when the extra is absent, and Uri.parse then throws, so
        // every caller has to supply "share".
        imagePath = getIntent().getStringExtra("share");
        uri = Uri.parse(imagePath);
        txt.setText("Image path : " +imagePath);
        shareimg.setImageURI(uri);
        share_whatsapp = findViewById(R.id.share_whatsapp);
        share_facebook = findViewById(R.id.share_facebook);
        share_gmail = findViewById(R.id.share_gmail);
        share_all = findViewById(R.id.share_all);
        Method.BannerAd(adView);

        // Both candidates are probed once, here; installing or removing an app while this screen
        // is open does not change the chosen package.
        boolean installfb = fbcheck("com.facebook.katana");
        boolean installfblite = fbcheck("com.facebook.lite");

        // The first package wins over the lite one; e.g. with only the lite package installed,
        // installfb is false, installfblite is true, and the second branch is taken.
        if(installfb)
        {
            facebookPackage="com.facebook.katana";
        }
        else if(installfblite)
        {
            facebookPackage="com.facebook.lite";
        }
        else {
            // With neither installed, this name is stored anyway and shareImage decides at click
            // time whether it is installed, showing the install Snackbar if not.
            facebookPackage = "com.facebook";
        }
        share_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                shareImage("com.whatsapp", "Whats App",view);
            }
        });

        share_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage(facebookPackage, "Facebook",view);

            }
        });

        share_gmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage("com.google.android.gm", "Gmail",view);

            }
        });

        share_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // appInstalledOrNot("") reports not installed, so this call always falls through
                // to the empty-name branch and the label "all" is never shown.
                shareImage("", "all",view);

            }
        });

    }
    /**
     * pack selects the target app, name is used only in the install prompt, and view anchors that
     * Snackbar.
     */
    private void shareImage(String pack, String name,View view) {

        if (appInstalledOrNot(pack)) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            // setPackage limits resolution to that one package, so the chooser lists only its
            // share targets.
            shareIntent.setPackage(pack);
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                    getResources().getString(R.string.app_name));
            // getUriForFile needs the authority declared for this app and throws
            // IllegalArgumentException if the file lies outside the provider's configured paths.
            shareIntent.putExtra(Intent.EXTRA_STREAM,FileProvider.getUriForFile(Activity_share.this,"com.braretia.braretia.provider",new File(imagePath)));
            try {
                // Errors from starting the chooser are caught, shown as a toast with the exception
                // text and logged under tag "msg".
                startActivity(Intent.createChooser(shareIntent, "Share Image!"));
            } catch (Exception e) {
                Toast.makeText(getApplication(), "" + e, Toast.LENGTH_SHORT).show();
                Log.d("msg", e.toString());
            }
        } else {

            // An empty package name means "share with any app"
            if (pack.isEmpty()) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");

                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                        getResources().getString(R.string.app_name));
                shareIntent.putExtra(
                        Intent.EXTRA_STREAM,FileProvider.getUriForFile(Activity_share.this,"com.braretia.braretia.provider",new File(imagePath)));
                try {
                    startActivity(Intent.createChooser(shareIntent, "Share Image!"));
                } catch (Exception e) {
                    Toast.makeText(getApplication(), " " + e, Toast.LENGTH_SHORT).show();
                    Log.d("msg", e.toString());
                }
            }
            else {
                // Reached for any named package that is not installed, including the fallback name
                // from onCreate; the label from the click handler completes the prompt.
                Snackbar snackbar=Snackbar.make(view,"First install "+name,Snackbar.LENGTH_SHORT);
                snackbar.getView().setBackgroundColor(getApplication().getResources().getColor(R.color.red));
                snackbar.show();
            }
        }

    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed; that
     * exception is the only path to false.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Same installed-package check as appInstalledOrNot.
     */
    private boolean fbcheck(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
