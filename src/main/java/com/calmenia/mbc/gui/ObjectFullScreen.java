/*
 * Shows one picture file full-screen with pinch zoom, titled with the object name from the intent.
 * The file is decoded through Utils.decodeSampledBitmapFromFile with 600 by 600 as the requested
 * size. A tap on the photo or the Up button closes the screen.
 */
package com.calmenia.mbc.gui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.calmenia.mbc.R;
import com.calmenia.mbc.utils.Utils;

public class ObjectFullScreen  extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_object_full_screen);

        Intent intent = getIntent();
        String pictureFilename = intent.getStringExtra("com.calmenia.mbc.PICTURE_FILE");
        String oPictureObject = intent.getStringExtra("com.calmenia.mbc.MESSAGE_OBJECT_NAME");
        setTitle(oPictureObject);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayOptions( ActionBar.DISPLAY_HOME_AS_UP|ActionBar.DISPLAY_SHOW_TITLE|ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setElevation(2.0f);
        }

        PhotoView mPhotoView = findViewById(R.id.image_view_full_screen);
        mPhotoView.setImageBitmap(Utils.decodeSampledBitmapFromFile(pictureFilename,600,600));
        // Attach a PhotoViewAttacher, which takes care of all of the zooming functionality.
        PhotoViewAttacher mAttacher = new PhotoViewAttacher(mPhotoView);
        mAttacher.update();

        // A single tap anywhere on the zoomable photo closes the viewer.
        mAttacher.setOnClickListener(v -> finish());


    }


    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

}
