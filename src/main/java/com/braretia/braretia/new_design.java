package com.braretia.braretia;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the picture named by the "image" extra, a file in app-private storage, and hands its
 * absolute path on to Activity_share in the "share" extra.
 */
public class new_design extends AppCompatActivity {
    ImageView image;
    Button share;
    File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_design);
        image = findViewById(R.id.image);
        share = findViewById(R.id.share);
        // The "image" extra must be set: a null name makes this File constructor throw
        // NullPointerException.
        file = new File(getFilesDir(), getIntent().getStringExtra("image"));
        // decodeFile gives null when the file is missing or cannot be decoded as an image.
        image.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Activity_share.class);
                // The absolute path, not the bare name: the share screen shows "Image path : "
                // followed by this value.
                i.putExtra("share", file.getAbsolutePath());
                startActivity(i);
            }
        });
    }
}
