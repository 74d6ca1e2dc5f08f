/*
 * Shows a picture file in a square view sized to the screen and lets the user pan it by dragging,
 * zoom it by pinching or with buttons, and rotate it with buttons; each gesture edits the view's
 * image matrix or scroll offset in place. The shared fields imageMatrix, pivotX and pivotY carry
 * the transform anchor between the touch listener, rotateImage and onClick. Confirming from the
 * menu snapshots the view as drawn, writes it back over the same file as a 400x400 JPEG, and
 * closes the activity.
 */
package com.calmenia.mbc.gui;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.u0_2;

import com.calmenia.mbc_numis.R;

import compat.CompatActionBar;
import compat.CompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import util.AppUtils;

public class EditPictureActivity extends CompatActivity implements View.OnClickListener {

	 public int cropSize;
	 public ImageView cropImageView;
	 public Matrix imageMatrix;
	 public float pivotX, pivotY;
	 public String pictureFileName = "";


	/******************************************************************************************/
	/********************************  onCreate                ********************************/
	/******************************************************************************************/
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_picture);
		pictureFileName = getIntent().getStringExtra("com.calmenia.mbc.MESSAGE_CROP_PICTURE_FILENAME"); 

		setTitle(R.string.modify_picture);   		
		if (savedInstanceState != null) cropSize = savedInstanceState.getInt("size");

		CompatActionBar actionBar = getCompatActionBar();
		if (actionBar != null) {
			actionBar.showHomeAsUp();
			actionBar.setElevation(2.0f);
		}

		DisplayMetrics metrics = getResources().getDisplayMetrics(); 
		final int orientation = getResources().getConfiguration().orientation;
		// In landscape 150 pixels are taken off the height before picking the smaller side, e.g. a
		// 1920x1080 screen gives min(1920, 930) = 930 and cropSize 914, while a 1080x1920 portrait
		// screen gives 1080 and cropSize 1064.
		final int screenMin = Math.min(metrics.widthPixels, (orientation==Configuration.ORIENTATION_LANDSCAPE ? metrics.heightPixels-150: metrics.heightPixels));
		cropSize = screenMin - 16;

		cropImageView = (ImageView) findViewById(R.id.imageViewCrop);
		View rotate90 = (android.widget.ImageView) findViewById( R.id.imageView_rotate_90 );
		View rotateL = (android.widget.ImageView) findViewById( R.id.imageView_rotate_left );
		View rotateR = (android.widget.ImageView) findViewById( R.id.imageView_rotate_right );
		View zoomHigh = (android.widget.ImageView) findViewById( R.id.imageView_zoom_plus );
		View zoomLow = (android.widget.ImageView) findViewById( R.id.imageView_zoom_minus );

		rotate90.setOnClickListener( this );
		rotateL.setOnClickListener( this );
		rotateR.setOnClickListener( this );
		zoomHigh.setOnClickListener( this );
		zoomLow.setOnClickListener( this );

		cropImageView.getLayoutParams().width = cropSize;
		cropImageView.getLayoutParams().height = cropSize;
		// Width and height were both set to cropSize, so half the width also serves as the
		// vertical centre; with cropSize 1064 the default pivot is (532, 532) until a pinch moves
		// it.
		pivotX = (float) cropImageView.getLayoutParams().width / 2 ;
		pivotY = (float) cropImageView.getLayoutParams().width / 2 ;
		Uri imgUri = Uri.fromFile(new File(pictureFileName));  
		cropImageView.setImageURI(imgUri);

		// The listener's fields keep their values from one touch event to the next, so downx and
		// downy hold the first finger's last recorded position for the whole gesture.
		cropImageView.setOnTouchListener(new View.OnTouchListener() { 
			float downx = 0;
			float downy = 0;
			boolean isPinchON = false;
			float newDist, distBetweenFingers;
			float scale;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// (1) sauvegarde du mode tactile actif
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				
				case MotionEvent.ACTION_POINTER_DOWN: // (2) doigts supplémentaire appuyés 
					isPinchON = true;
					// The starting pinch distance is measured from the stored first-finger
					// position to the second pointer, giving the baseline the first pinch move
					// compares against.
					distBetweenFingers = (float) Math.sqrt(Math.pow(downx - event.getX(1), 2) + Math.pow(downy - event.getY(1), 2));
					break;
				case MotionEvent.ACTION_POINTER_UP: // (3) doigts supplémentaires relevés
					isPinchON = false;
					break;
				case MotionEvent.ACTION_DOWN: // (4) doigt appuyé   
					// Only the primary finger's position is recorded here; pointer index 1 is read
					// later only while isPinchON is set.
					downx = event.getX();
					downy = event.getY();
					break;
				case MotionEvent.ACTION_MOVE: // (5) doigt déplacé à l'écran
					if(isPinchON)
						{ // (6) Modification d'échelle en pinch-to-zoom
						imageMatrix = cropImageView.getImageMatrix();	// (7) récupérer la matrice de transformation de l'image
						// The distance is again taken from the stored downx/downy rather than the
						// first finger's live position, since the pinch branch breaks out before
						// those are updated.
						newDist = (float) Math.sqrt(Math.pow(downx - event.getX(1), 2) + Math.pow(downy - event.getY(1), 2)); 
						// The scale factor comes from u0_2.d given the new and previous distances
						// and the two constants, and is applied on top of the current matrix
						// rather than replacing it.
						scale = u0_2.d((float)newDist, (float)distBetweenFingers, (float)0.0005, (float)1); //  (8) calculer l'échelle
						// The pinch midpoint becomes the new pivot, so later button zooms and
						// rotations centre on where the last pinch happened.
						pivotX = (downx+event.getX(1)) * (float)0.5;
						pivotY = (downy+event.getY(1)) * (float)0.5;
						imageMatrix.postScale(scale, scale, pivotX, pivotY); //(9) une nouvelle matrice de transformation
															// en modifiant la précédente
						cropImageView.setImageMatrix(imageMatrix); // (10) affecter la matrice de transformation
						// Storing the current distance makes each move apply only the change since
						// the previous move, so the scales compound across the gesture.
						distBetweenFingers = newDist;
						cropImageView.invalidate(); // (11) demander un rafraichissement d'affichage  
						break; 
						} 					
					else 
					{ 
						// Dragging scrolls the view content opposite to the finger motion, e.g.
						// moving the finger 20 px right gives scrollBy(-20, 0), so the picture
						// follows the finger.
						cropImageView.scrollBy((int)(downx-event.getX()), (int)(downy-event.getY())); 
		 			} 
					downx = event.getX();
					downy = event.getY(); 
				break; 
				case MotionEvent.ACTION_UP: 
					isPinchON = false; 
					break;
				}
				// Returning true claims every event, which keeps the MOVE and POINTER events
				// coming for the rest of the gesture.
				return true;
			}
		});	 
	}

	/*******************************************************************************/
	/********************************  onCreateOptionsMenu       *******************/
	/*******************************************************************************/
	@Override
	public boolean onCreateOptionsMenu (Menu menu) {
		getMenuInflater().inflate(R.menu.edit_picture_actions, menu);
		super.onCreateOptionsMenu(menu);
		return true;
	}

	/*******************************************************************************/
	/********************************  onOptionsItemSelected    ********************/
	/*******************************************************************************/
	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		//retrieve the id of the selected item
	    int id = item.getItemId();
	    
	    //get your action
		if (id == R.id.menu_ok_id) { 
			try {
                View v1 = cropImageView;
            
                // The snapshot has the view's own size, so it holds exactly the square area the
                // user sees.
                Bitmap bitmap = Bitmap.createBitmap(v1.getWidth(), v1.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);  
                // Shifting the canvas by the negative scroll offset draws the scrolled content at
                // the bitmap origin, matching what is on screen.
                canvas.translate(-v1.getScrollX(), -v1.getScrollY());
                v1.draw(canvas);
            
                // The output stream overwrites the picture file that was loaded in onCreate, so
                // the edited result replaces it.
                FileOutputStream outStream = new FileOutputStream(pictureFileName);
                // The snapshot is resized to 400x400 without filtering and saved at JPEG quality
                // 100.
                bitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, false);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.close();

                // The written file is read back through AppUtils.decodeScaledBitmap with 400x400
                // and written again over the same path before the bitmap is released.
                bitmap = AppUtils.decodeScaledBitmap(pictureFileName, 400, 400);
                outStream = new FileOutputStream(pictureFileName);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
                outStream.close();
                bitmap.recycle();

			} catch (IOException e) {
				// On a write failure the exception text is shown and the activity stays open, so
				// the user can retry.
				Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
				return true;
			}
			// The activity closes once the write has succeeded.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
   /**************************************************************************************/
	/****************************************  rotateImage           **********************/
	/**************************************************************************************/
	public void rotateImage (float angle) {
		// Rotation is in degrees around the current pivot and is added after the existing
		// transform, so repeated presses accumulate.
		imageMatrix = cropImageView.getImageMatrix();
		imageMatrix.postRotate(angle, pivotX, pivotY);
		cropImageView.setImageMatrix(imageMatrix);
		cropImageView.invalidate();
	}

	/**************************************************************************************/
	/****************************************  onClick               **********************/
	/**************************************************************************************/
	@Override
	public void onClick (View v) {
		final int i = v.getId();
		// The 90 button turns a quarter turn, while the left and right buttons turn by one degree
		// at a time.
		if (i == R.id.imageView_rotate_90) rotateImage(90);
		else if (i == R.id.imageView_rotate_left) rotateImage(-1);
		else if (i == R.id.imageView_rotate_right) rotateImage(+1);
		else if (i == R.id.imageView_zoom_plus) {
			imageMatrix = cropImageView.getImageMatrix();
			// Each zoom press scales by 5% around the current pivot; one plus then one minus press
			// leaves 1.05 × 0.95 = 0.9975 of the previous scale.
			imageMatrix.postScale((float)1.05,(float)1.05,(float)pivotX, (float)pivotY);
			cropImageView.setImageMatrix(imageMatrix);
			cropImageView.invalidate();
		} else if (i == R.id.imageView_zoom_minus) {
			imageMatrix = cropImageView.getImageMatrix();
			imageMatrix.postScale((float).95,(float).95,(float)pivotX, (float)pivotY);
			cropImageView.setImageMatrix(imageMatrix);
			cropImageView.invalidate();
		}
	} 	

	/*******************************************************************************/
	/********************************  onResume                   *****************/
	/*******************************************************************************/
	@Override
	public void onResume () {
		super.onResume();
	}

	/*******************************************************************************/
	/*************************  onSaveInstanceState             ********************/
	/*******************************************************************************/
	@Override
	public void onSaveInstanceState (Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// The crop size is stored under "size", the key onCreate reads from the saved state.
		savedInstanceState.putInt("size",cropSize);
	}

	/**************************************************************************************/
	/****************************************  onSupportNavigateUp   **********************/
	/**************************************************************************************/
	@Override
	public boolean onSupportNavigateUp () {
		finish();
		return true;   
	}
      
}
