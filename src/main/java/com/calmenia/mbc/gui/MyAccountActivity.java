/*
 * Lets the user edit the account email and pseudo and replace the avatar picture, writing each
 * change straight into Session. A new avatar can come from three paths: a file chosen in a picker
 * and resolved by PickiT, a photo the camera writes into the default avatar file, or a
 * quarter-turn rotation of that file. Each path rewrites Session.getDefaultAvatarFilename(), shows
 * it in civ_avatar, then starts the UploadAvatar singleton with this activity as observer.
 * Session._areAllPermissionsDeclared is set by checkManifestPermission in onCreate, can be set
 * later by the permission result callback, and gates the camera path.
 */
package com.calmenia.mbc.gui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.hbisoft.pickit.PickiT;
import com.hbisoft.pickit.PickiTCallbacks;
import com.calmenia.mbc.R;
import com.calmenia.mbc.civ.CircleImageView;
import com.calmenia.mbc.task.uploadAvatar.UploadAvatar;
import com.calmenia.mbc.utils.UtilsBitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MyAccountActivity  extends AppCompatActivity implements View.OnClickListener, PickiTCallbacks,  UploadAvatar.Observable{
    /**
     * Absolute path of the file the camera app writes into. It is set just before the camera is
     * launched and restored from the saved bundle, so the result handler still has it after the
     * activity is recreated, for example on rotation.
     */
    private String outputCameraFileName;
    private CircleImageView civ_avatar;
    private EditText email_account;
    private EditText pseudo_account;
    private PickiT pickiT;


    /**
     * Receives the file chooser result and hands the chosen URI to PickiT, which reports the
     * resolved local path through PickiTonCompleteListener. A cancelled pick or a null Intent does
     * nothing, with no toast.
     */
    ActivityResultLauncher<Intent> pictureCloudLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                Intent data = result.getData();
                if(data!=null&&result.getResultCode() == Activity.RESULT_OK) {
                    pickiT.getPath(data.getData(), Build.VERSION.SDK_INT);
                }
            });

    /**
     * The camera has already written the full-size photo to outputCameraFileName through
     * EXTRA_OUTPUT. Here it is reduced with 500 by 500 bounds and saved back over the same file,
     * which is the default avatar file, so the display and the upload read the reduced image. Any
     * other result code, including a cancel, shows the error toast.
     */
    final ActivityResultLauncher<Intent> cameraRequestLauncher
            = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Bitmap bCameraBitmap;
                    bCameraBitmap = UtilsBitmap.resizeBitmapFromFilename(outputCameraFileName, 500, 500);
                    UtilsBitmap.saveBitmapToFile(outputCameraFileName,bCameraBitmap);
                    Drawable drawable = Drawable.createFromPath(Session.getDefaultAvatarFilename().getPath());
                    civ_avatar.setImageDrawable(drawable);
                    // The picker and rotate paths use the same start-then-observe sequence.
                    UploadAvatar.getInstance().startTask();
                    UploadAvatar.getInstance().setObserver(this);
                }
                else
                {
                    Toast.makeText(this,getString(R.string.error_while_add_picture),Toast.LENGTH_LONG).show();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_account);
        setTitle(R.string.modify_your_account);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null)
        {
            actionBar.setDisplayOptions(  ActionBar.DISPLAY_HOME_AS_UP|ActionBar.DISPLAY_SHOW_TITLE|ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setElevation(2.0f);
        }
        pickiT = new PickiT(this, this, this);

        email_account = findViewById(R.id.email_account);
        pseudo_account = findViewById(R.id.pseudo_account);

        TextView tv_select_file = findViewById(R.id.tv_select_file);
        TextView tv_select_camera = findViewById(R.id.tv_select_camera);
        ImageView imv_rotate_left = findViewById(R.id.img_picture_rotate);
        ImageView imv_rotate_right = findViewById(R.id.img_picture_rotate2);

        civ_avatar = findViewById(R.id.civ_avatar);

        // Each edit is trimmed and stored in Session at once, so there is no separate save step.
        // Any change also flags that the activation code must be checked again for the new id.
        email_account.addTextChangedListener ( new TextWatcher(){

            @Override
            public void afterTextChanged(Editable s) {
                Session.setIdUser(email_account.getText().toString().trim());
                Session._bCheckActivationCodeTodo = true;//We have to check the id vs registration code
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {}
        });

        // As with the email field, the trimmed pseudo goes straight into Session on every edit.
        pseudo_account.addTextChangedListener ( new TextWatcher(){

            @Override
            public void afterTextChanged(Editable s) {
                Session.setPseudoUser(pseudo_account.getText().toString().trim());
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {}
        });
        // setText runs after the watchers are attached, so it triggers afterTextChanged. Opening
        // the screen therefore writes the trimmed values back into Session and sets
        // _bCheckActivationCodeTodo even if the user edits nothing.
        email_account.setText(Session.getIdUser());
        email_account.clearFocus();
        pseudo_account.setText(Session.getPseudoUser());
        pseudo_account.clearFocus();

        civ_avatar.setOnClickListener(this);
        tv_select_file.setOnClickListener(this);
        tv_select_camera.setOnClickListener(this);
        imv_rotate_left.setOnClickListener(this);
        imv_rotate_right.setOnClickListener(this);

        // Shows the stored avatar when Session has one; otherwise the layout's own image stays.
        if(Session.getAvatarFile() != null) {
            Drawable drawable = Drawable.createFromPath(Session.getAvatarFile().getPath());
            civ_avatar.setImageDrawable(drawable);
        }

        if (savedInstanceState != null) {// Check savedInstanceState to see if there is a file name or not
            outputCameraFileName = savedInstanceState.getString("outputCameraFileName");
        }
        // Missing permissions are requested here. The answer arrives later in
        // onRequestPermissionsResult, which may set the flag to true or close the screen.
        Session._areAllPermissionsDeclared = checkManifestPermission();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save the image path on rotation
        outState.putString("outputCameraFileName",outputCameraFileName);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Removes any temporary copy PickiT made while resolving a picked file before the screen
        // closes. The validate menu action does the same.
        pickiT.deleteTemporaryFile(this);
        finish();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.my_account_actions, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /*
    The callback method, which must be implemented with an OnClickListener
    This method will be called when the event is triggered
    */
    public void onClick(View v)
    {
        // Tapping the avatar and tapping the "select file" text open the same image chooser. The
        // camera needs the permission flag, and the two rotate icons turn the avatar by +90 and
        // -90 degrees.
        int id = v.getId();
        if (id == R.id.civ_avatar) {
            try {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);

                pictureCloudLauncher.launch(intent);
            }
            catch(ActivityNotFoundException ex)
            {
                Toast.makeText(this, R.string.install_file_chooser,  Toast.LENGTH_SHORT).show();
            }
        }
        else if (id == R.id.tv_select_file) {
            try {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);

                pictureCloudLauncher.launch(intent);
            }
            catch(ActivityNotFoundException ex)
            {
                Toast.makeText(this, R.string.install_file_chooser,  Toast.LENGTH_SHORT).show();
            }
        }
        else if (id == R.id.tv_select_camera) {
            // Returns silently while any required permission is still missing.
            if(!Session._areAllPermissionsDeclared){
                return;
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // When no app can handle image capture, the tap does nothing.
            if (intent.resolveActivity(getPackageManager()) != null) {
                File photoFile = Session.getDefaultAvatarFilename();
                outputCameraFileName = photoFile.getAbsolutePath();

                // The content URI authority is the package name followed by ".provider". The
                // camera app writes the photo through this URI into the default avatar file.
                Uri photoURI = FileProvider.getUriForFile(this,
                        getApplicationContext().getPackageName() + ".provider",
                        photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                cameraRequestLauncher.launch(intent);
            }
        }
        else if (id == R.id.img_picture_rotate) {
            rotateAvatar(90f);
        }
        else if (id == R.id.img_picture_rotate2) {
            rotateAvatar(-90f);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Validating only closes the screen, because the watchers have already stored the field
        // values in Session.
        if (item.getItemId() == R.id.menu_validate_id) {
            pickiT.deleteTemporaryFile(this);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Rotates the stored avatar file in place by rotationAngle degrees, rewrites it as JPEG at
     * quality 100, then shows it and uploads it again. Nothing happens while an upload is in
     * progress or when the default avatar file does not exist. For example, a 400x300 image turned
     * by 90 degrees is written back as 300x400.
     */
    private void rotateAvatar(float rotationAngle) {

        if(UploadAvatar.getInstance().isInProgress()){
            return;
        }

        File photoFile = Session.getDefaultAvatarFilename();
        if(photoFile.exists()){
            //Load bitmap
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            // A sample size of 1 decodes at full resolution, so repeated rotations do not shrink
            // the image.
            bmOptions.inSampleSize = 1;
            Bitmap bmp = BitmapFactory.decodeFile(photoFile.getPath(), bmOptions);
            //Rotate bitmap
            Matrix matrix = new Matrix();
            matrix.postRotate(rotationAngle);
            // With filter set to true the pixels are interpolated. createBitmap sizes the result
            // to the rotated bounds, so width and height swap for ±90 degrees.
            Bitmap rotatedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            try
            {
                //Write rotated bitmap
                FileOutputStream outputStream = new FileOutputStream(photoFile);
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG,100, outputStream);
                outputStream.flush();
                outputStream.close();
                rotatedBitmap.recycle();

                Drawable drawable = Drawable.createFromPath(Session.getDefaultAvatarFilename().getPath());
                civ_avatar.setImageDrawable(drawable);
                UploadAvatar.getInstance().startTask();
                UploadAvatar.getInstance().setObserver(this);
            }catch (IOException e) {
                Toast.makeText(this,getString(R.string.error_while_add_picture),Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void PickiTonProgressUpdate(int progress) {

    }

    @Override
    public void PickiTonStartListener() {

    }

    @Override
    public void PickiTonCompleteListener(String path, boolean wasDriveFile, boolean wasUnknownProvider, boolean wasSuccessful, String reason) {

        // Only paths containing ".png", ".jpg" or ".jpeg" anywhere are accepted, ignoring case, so
        // "/sdcard/Photo.JPG" passes. Whatever the source format, the image is re-encoded as JPEG
        // at quality 100 into the default avatar file.
        if(path.toLowerCase().contains(".png")||path.toLowerCase().contains(".jpg")||path.toLowerCase().contains(".jpeg")) {
            // Create an input stream to read the selected image
            try {
                InputStream imageStream = getContentResolver().openInputStream(
                        Uri.fromFile(new File(path)));
                // Decode the content stream to a bitmap
                Bitmap bitmapPicture;
                try {
                    bitmapPicture = BitmapFactory.decodeStream(imageStream);
                } finally {
                    if (imageStream != null) {
                        imageStream.close();
                    }
                }
                FileOutputStream outputStream = new FileOutputStream(Session.getDefaultAvatarFilename());
                bitmapPicture.compress(Bitmap.CompressFormat.JPEG,100, outputStream);
                outputStream.flush();
                outputStream.close();

                bitmapPicture.recycle();

                Drawable drawable = Drawable.createFromPath(Session.getDefaultAvatarFilename().getPath());
                civ_avatar.setImageDrawable(drawable);
                UploadAvatar.getInstance().startTask();
                UploadAvatar.getInstance().setObserver(this);

            }catch (Exception | OutOfMemoryError exp) {
                exp.printStackTrace();
                Toast.makeText(Session.getAppContext(), getString(R.string.error_while_add_picture),Toast.LENGTH_LONG).show();
            }
        }
        else{
            Toast.makeText(this, R.string.error_while_add_picture,  Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void PickiTonMultipleCompleteListener(ArrayList<String> paths, boolean wasSuccessful, String reason) {

    }

    @Override
    public void PickiTonUriReturned() {

    }

    /**
     * The request code and grantResults are not used. Current grants are read again instead, and
     * any required permission still missing closes the screen. From API 33 only CAMERA and
     * READ_MEDIA_IMAGES are required, and from API 34 access to selected photos is also
     * accepted for images; below it, CAMERA plus read and write external storage.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        int checkCameraPermission = checkSelfPermission(android.Manifest.permission.CAMERA);
        int checkWritePermission = checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int checkReadPermission = checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.TIRAMISU) {
            int checkReadPermissionTiramisu = checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                    checkSelfPermission("android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == PackageManager.PERMISSION_GRANTED) {
                checkReadPermissionTiramisu = PackageManager.PERMISSION_GRANTED;
            }
            if (checkCameraPermission == PackageManager.PERMISSION_GRANTED &&
                    checkReadPermissionTiramisu == PackageManager.PERMISSION_GRANTED) {
                Session._areAllPermissionsDeclared = true;
            }
            else {
                // Closing the screen leaves _areAllPermissionsDeclared unchanged, so it stays
                // false when it was false before.
                finish();
            }
        }
        else {
            if (checkWritePermission == PackageManager.PERMISSION_GRANTED && checkReadPermission == PackageManager.PERMISSION_GRANTED && checkCameraPermission == PackageManager.PERMISSION_GRANTED) {
                Session._areAllPermissionsDeclared = true;
            }
            else {
                finish();
            }
        }
    }

    /*
    * Requests every missing permission; returns true only when all of them
    * are already granted.
    * */
    private boolean checkManifestPermission(){
        boolean asPermission;
        List<String> permToRequest = new ArrayList<>();

        // The two storage permissions are checked on every API level. On API 33 and above they may
        // still be requested, but onRequestPermissionsResult only weighs CAMERA and image read
        // access there.
        if(checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            permToRequest.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if(checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            permToRequest.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if(checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            permToRequest.add(android.Manifest.permission.CAMERA);
        }

        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.TIRAMISU) {//Verification that permission exists from Android T
            if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                // On API 34 and above, the partial "selected photos" permission is requested
                // together with READ_MEDIA_IMAGES, so the user can grant either one.
                if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {//Verification that permission exists from Android UPSIDE_DOWN_CAKE
                    permToRequest.add(android.Manifest.permission.READ_MEDIA_IMAGES);
                    permToRequest.add("android.permission.READ_MEDIA_VISUAL_USER_SELECTED");

                }
                else {
                    permToRequest.add(android.Manifest.permission.READ_MEDIA_IMAGES);
                }
            }
        }

        if(permToRequest.isEmpty())
        {
            asPermission = true;
        }
        else
        {
            String [] permToRequestTab = permToRequest.toArray(new String[permToRequest.size()]);
            //ask for permissions declared
            requestPermissions(permToRequestTab,1);
            // False here keeps the camera path disabled until the permission result callback sets
            // the flag.
            asPermission = false;
        }
        return asPermission;
    }

    @Override
    public void onUploadAvatarDone(boolean success) {

    }
}
