/*
 * Lets the user build a theme from an AM photo and a PM photo, then saves it as image files and a
 * database row. Touching either preview calls selectPhoto, which records the sizes and opens a
 * gallery picker. onActivityResult sends the picked image to a crop activity that writes a temp
 * file, then decodes that file into the matching preview and sets its selected flag. Save checks
 * the name and both flags and asks for confirmation. Then saveImages writes the AM, PM and
 * side-by-side thumbnail JPEGs under the id from themaGetMaxId, and saveThema inserts a ThemaItem
 * with that id.
 */
package com.brilavik.alarmcall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.brilavik.common.ThemaItem;
import com.brilavik.common.Utils;
import com.brilavik.database.DatabaseAdapter;

import java.io.File;
import java.io.FileOutputStream;

public class MakeThemaActivity extends Activity {

	/**
	 * Each gallery pick code (1 for AM, 2 for PM) leads to its crop code (3 or 4) in
	 * onActivityResult, so all four values must stay distinct.
	 */
	private int REQUEST_THEMA_AM = 1;
	private int REQUEST_THEMA_PM = 2;
	private int REQUEST_THEMA_AM_CROP = 3;
	private int REQUEST_THEMA_PM_CROP = 4;
	
	private ImageView imgThemaAm = null;
	private ImageView imgThemaPm = null;
	private EditText editThemaName = null;
	
	private Button btnCancel = null;
	private Button btnSave = null;
	
	/**
	 * These stay 0 until selectPhoto fills them. The theme size is the crop aspect and output
	 * size, the preview size is restored on the preview after a crop, and the thumb size is the
	 * thumbnail canvas.
	 */
	private int themaWidth = 0;
	private int themaHeight = 0;
	private int themaPreviewWidth = 0;
	private int themaPreviewHeight = 0;
	private int themaThumbWidth = 0;
	private int themaThumbHeight = 0;
	
	/**
	 * Set only when a crop result is handled, and saveClicked refuses to save unless both are
	 * true.
	 */
	private boolean amImageSelected = false;
	private boolean pmImageSelected = false;
	
	enum MODE  { AM, PM };
	
	/**
	 * The crop activity writes to these names under the Utils temp path, so each new crop reuses
	 * the same file.
	 */
	private String TEMPNAME_AM = "temp_am_thema.jpg";
	private String TEMPNAME_PM = "temp_pm_thema.jpg";
	private AdView adMob = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_make_thema);
		
		Utils.getInstance().App(Utils.ST_THEMA_ADD);
		
		imgThemaAm = (ImageView)findViewById(R.id.imgThemaAm);
		imgThemaPm = (ImageView)findViewById(R.id.imgThemaPm);
		editThemaName = (EditText)findViewById(R.id.editThemaName);
		
		btnCancel = (Button)findViewById(R.id.btnMakethemaCancel);
		btnSave = (Button)findViewById(R.id.btnMakethemaSave);
		
		imgThemaAm.setOnTouchListener(mOnTouchListener);
		imgThemaPm.setOnTouchListener(mOnTouchListener);
		btnCancel.setOnClickListener(mOnClickListener);
		btnSave.setOnClickListener(mOnClickListener);
		editThemaName.setOnEditorActionListener(mOnEditorActionListener);
		
		RelativeLayout adMezzoLayout = (RelativeLayout)findViewById(R.id.adMezzoLayout);
		LinearLayout adMobLayout = (LinearLayout)findViewById(R.id.adMobLayout);
		
		// When checkKorea returns false, the Google ad layout is shown and an ad is loaded.
		// Otherwise the other ad layout is shown and started or stopped in onResume and onPause.
		if (Utils.getInstance().checkKorea() == false)
		{
			adMezzoLayout.setVisibility(View.GONE);
			adMobLayout.setVisibility(View.VISIBLE);

			adMob = (AdView)findViewById(R.id.adMob);
			AdRequest adRequest = new AdRequest.Builder().build();
			adMob.loadAd(adRequest);
		}
		else
		{
			adMezzoLayout.setVisibility(View.VISIBLE);
			adMobLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Applies the fade to every finish, both cancel and a successful save.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
		
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			
			// Returning false leaves the editor action to the default handling.
			return false;
		}
	};

	View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			hideKeyboard();
			
			switch (v.getId()) {
				case R.id.imgThemaAm:
					selectPhoto(MODE.AM);
					break;
					
				case R.id.imgThemaPm:
					selectPhoto(MODE.PM);
					break;
			}
			// Returning false does not consume the touch.
			return false;
		}
	};
	
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			hideKeyboard();
			
			switch (v.getId()) {
				case R.id.btnMakethemaCancel:
					cancelClicked();
					break;
					
				case R.id.btnMakethemaSave:
					saveClicked();
					break;
			}
		}
	};
	
	private void selectPhoto(MODE mode)
	{
		// The preview size is read from the AM view only, and onActivityResult applies it to both
		// previews.
		themaPreviewWidth = imgThemaAm.getWidth();
		themaPreviewHeight = imgThemaAm.getHeight();
		
		// Only the drawable pixel sizes are used. For example, a 480x800 back_photo gives the crop
		// an aspect of 480:800 and an output of 480x800.
		BitmapDrawable drawable = (BitmapDrawable)getResources().getDrawable(R.drawable.back_photo);
		Bitmap bmPhoto = drawable.getBitmap();
		
		themaWidth = bmPhoto.getWidth();
		themaHeight = bmPhoto.getHeight();
		
		if (bmPhoto.isRecycled())
			bmPhoto.recycle();
		
		drawable = (BitmapDrawable)getResources().getDrawable(R.drawable.back_thema);
		bmPhoto = drawable.getBitmap();
		
		themaThumbWidth = bmPhoto.getWidth();
		themaThumbHeight = bmPhoto.getHeight();
		
		if (bmPhoto.isRecycled())
			bmPhoto.recycle();
		
		// The picked image returns to onActivityResult under the AM or PM pick code.
		Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("vnd.android.cursor.dir/image");
        
        if (mode == MODE.AM)
        	startActivityForResult(i, REQUEST_THEMA_AM);
        else
        	startActivityForResult(i, REQUEST_THEMA_PM);
	}
	
	private void cancelClicked()
	{
		// Tells the caller that nothing was saved.
		setResult(Activity.RESULT_CANCELED);
		finish();
	}
	
	private void saveThema()
	{
		// saveImages returns the new id, or -1 if any step threw, and the row is inserted only for
		// a nonnegative id.
		int id = saveImages();
		
		if (id >= 0) {
			DatabaseAdapter dbAdapter = new DatabaseAdapter(getBaseContext());
			
			String amPath = Utils.getInstance().getThemaImagePathAm(id);
			String pmPath = Utils.getInstance().getThemaImagePathPm(id);
			String thumbPath = Utils.getInstance().getThemaImagePathThumb(id);
			
			// The paths come from the same id that saveImages used for the file names, and the
			// name is stored as typed, spaces included.
			ThemaItem item = new ThemaItem(id, editThemaName.getText().toString(), amPath, pmPath, thumbPath);
			
			boolean ret = dbAdapter.themaInsertData(item);
			
			if (ret) {
				// RESULT_OK is returned only after the files and the row are written. On any
				// failure the activity stays open with an alert.
				setResult(Activity.RESULT_OK);
				finish();
			}
			else {
				Utils.getInstance().showOkDialog(this, getResources().getString(R.string.alert_thema_save_failed_message));
			}
		}
		else {
			Utils.getInstance().showOkDialog(this, getResources().getString(R.string.alert_thema_save_failed_message));
		}
	}
	
	private void saveClicked()
	{
		// An empty name and a name of only spaces (for example "   " becomes "") both give the
		// name-empty alert. After that, both photos are required.
		if (editThemaName.getText().toString().length() > 0) {
			final Dialog dialog;
			String nameWithoutSpaces = editThemaName.getText().toString().replace(" ", "");
			
			if (nameWithoutSpaces.length() == 0)
				Utils.getInstance().showOkDialog(this, getResources().getString(R.string.alert_thema_name_empty));
			else if (amImageSelected && pmImageSelected) 
			{
				dialog = new Dialog(this);
				
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_popup);
				
				dialog.setCancelable(true);
				
				TextView tvMessage = (TextView)dialog.findViewById(R.id.tvMessage);
				tvMessage.setText(getResources().getString(R.string.alert_thema_save));
				
				Button btnOk = (Button)dialog.findViewById(R.id.btnOk);
				Button btnPopupCancel = (Button)dialog.findViewById(R.id.btnCancel);
				
				btnPopupCancel.setOnClickListener(new Button.OnClickListener() 
				{
					public void onClick(View v) 
					{
						dialog.dismiss();
					}
				});
				
				btnOk.setOnClickListener(new Button.OnClickListener() 
				{
					public void onClick(View v) 
					{
						// saveThema may finish the activity before the dialog is dismissed.
						saveThema();
						dialog.dismiss();
					}
				});
				
				dialog.show();
			}
			else
				Utils.getInstance().showOkDialog(this, getResources().getString(R.string.alert_thema_photo_empty));
		}
		else
			Utils.getInstance().showOkDialog(this, getResources().getString(R.string.alert_thema_name_empty));
	}
	
	private int saveImages()
	{
		DatabaseAdapter dbAdapter = new DatabaseAdapter(getBaseContext());
		// The current max id is used as the id for the new files and the new row, with no
		// increment here.
		int maxId = dbAdapter.themaGetMaxId();
		
		try {

			String filename_am = Utils.getInstance().getFilenameThemaImageAm(maxId);
			String filename_pm = Utils.getInstance().getFilenameThemaImagePm(maxId);
			String filename_thumb = Utils.getInstance().getFilenameThemaImageThumb(maxId);
			String path = Utils.getInstance().getThemaPath();

			File dir = new File(path);
			// A mkdirs failure is only logged. The first FileOutputStream then throws, and the id
			// becomes -1.
			if(!dir.exists())
			{
			  if(!dir.mkdirs())
				  Log.d("error", "MKdir Failed : " + path);
			  else
				  Log.d("mkdir","Success");
			}
			
			File file_am = new File(dir, filename_am);
			File file_pm = new File(dir, filename_pm);
			File file_thumb = new File(dir, filename_thumb);
			
			Bitmap amBitmap = null;
			Bitmap pmBitmap = null;

			FileOutputStream fos = new FileOutputStream(file_am);
			if ( fos != null )
			{
				// The bitmaps are taken from the preview drawables, that is the decoded crop
				// results, and written as JPEG at quality 100.
				amBitmap = ((BitmapDrawable) imgThemaAm.getDrawable()).getBitmap();
				amBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		        fos.flush();
		        fos.close();
		        
		        if (amBitmap != null && amBitmap.isRecycled()) {
		        	amBitmap.recycle();
		        }
			}
			
			FileOutputStream fosPm = new FileOutputStream(file_pm);
			if ( fosPm != null )
			{
				pmBitmap = ((BitmapDrawable) imgThemaPm.getDrawable()).getBitmap();
				pmBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fosPm);
		        fosPm.flush();
		        fosPm.close();
		        
		        if (pmBitmap != null && pmBitmap.isRecycled()) {
		        	pmBitmap.recycle();
		        }
			}
	        
			// The AM photo fills the left half and the PM photo the right half. For example, a
			// 200x100 back_thema puts AM into (0,0,100,100) and PM into (100,0,200,100), and
			// getThumbRect picks each source rect for a 100x100 target.
			Bitmap thumbBitmap = Bitmap.createBitmap(themaThumbWidth, themaThumbHeight, Bitmap.Config.ARGB_8888);
			
			Canvas canvas = new Canvas(thumbBitmap);
			Paint paint = new Paint();

			canvas.drawBitmap(amBitmap
					, Utils.getInstance().getThumbRect(amBitmap.getWidth(), amBitmap.getHeight(), themaThumbWidth / 2, themaThumbHeight)
					, new Rect(0, 0, themaThumbWidth / 2, themaThumbHeight)
					, paint);
			
			canvas.drawBitmap(pmBitmap
					, Utils.getInstance().getThumbRect(pmBitmap.getWidth(), pmBitmap.getHeight(), themaThumbWidth / 2, themaThumbHeight)
					, new Rect(themaThumbWidth / 2, 0, themaThumbWidth, themaThumbHeight)
					, paint);
			
			FileOutputStream fosThumb = new FileOutputStream(file_thumb);
			if ( fosThumb != null )
			{
				thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fosThumb);
		        fosThumb.flush();
		        fosThumb.close();
		        
		        if (thumbBitmap != null && thumbBitmap.isRecycled()) {
		        	thumbBitmap.recycle();
		        }
			}
		}
		catch (Exception e) {
			// Any exception makes saveThema show the failure alert. Files written before the
			// exception are left in place.
			maxId = -1;
			e.printStackTrace();
		}
		
		
        return maxId;
	}
	
	private void hideKeyboard()
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editThemaName.getWindowToken(), 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap yourSelectedImage = null;
		
		if (resultCode == Activity.RESULT_OK) { 
			if (data != null) {
				// A crop result is decoded from the temp file, shown in the preview at the size
				// recorded in selectPhoto, and marked as selected.
				if (requestCode == REQUEST_THEMA_AM_CROP) {
					String filePath = Utils.getInstance().getTempPath() + TEMPNAME_AM;
					yourSelectedImage = BitmapFactory.decodeFile(filePath);
					imgThemaAm.setImageBitmap(yourSelectedImage);

					ViewGroup.LayoutParams param = imgThemaAm.getLayoutParams();
					param.width = themaPreviewWidth;
					param.height = themaPreviewHeight;
					
					imgThemaAm.setLayoutParams(param);
					
					amImageSelected = true;
					
					if (yourSelectedImage != null && yourSelectedImage.isRecycled())
						yourSelectedImage.recycle();
					
					
				} 
				else if (requestCode == REQUEST_THEMA_PM_CROP) {
					String filePath = Utils.getInstance().getTempPath() + TEMPNAME_PM;
					yourSelectedImage = BitmapFactory.decodeFile(filePath);
					imgThemaPm.setImageBitmap(yourSelectedImage);
					
					ViewGroup.LayoutParams param = imgThemaAm.getLayoutParams();
					param.width = themaPreviewWidth;
					param.height = themaPreviewHeight;
					imgThemaPm.setLayoutParams(param);
					
					pmImageSelected = true;
					
					if (yourSelectedImage != null && yourSelectedImage.isRecycled())
						yourSelectedImage.recycle();
				}
				else if (requestCode == REQUEST_THEMA_AM) {
					// A pick result is forwarded to the crop activity with the theme size as
					// aspect and output and the temp file as output. A null uri is only logged.
					Uri uri = data.getData();
					
					if (uri != null) {
						Intent intent = new Intent("com.android.camera.action.CROP");
						intent.setDataAndType(uri, "image/*");
						intent.putExtra("scale", true);
						intent.putExtra("aspectX", themaWidth);
						intent.putExtra("aspectY", themaHeight);
						intent.putExtra("outputX", themaWidth);
						intent.putExtra("outputY", themaHeight);
						intent.putExtra("noFaceDetection", true);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(Utils.getInstance().getTempFile(TEMPNAME_AM)));
	
						startActivityForResult(intent, REQUEST_THEMA_AM_CROP);
					}
					else
					{
						Log.d("error", "uri == null");
					}
				} 
				else if (requestCode == REQUEST_THEMA_PM) {
					Uri uri = data.getData();
					
					if (uri != null) {
						Intent intent = new Intent("com.android.camera.action.CROP");
						intent.setDataAndType(uri, "image/*");
						intent.putExtra("scale", true);
						intent.putExtra("aspectX", themaWidth);
						intent.putExtra("aspectY", themaHeight);
						intent.putExtra("outputX", themaWidth);
						intent.putExtra("outputY", themaHeight);
						intent.putExtra("noFaceDetection", true);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(Utils.getInstance().getTempFile(TEMPNAME_PM)));
	
						startActivityForResult(intent, REQUEST_THEMA_PM_CROP);
					}
					else
					{
						Log.d("error", "uri == null");
					}
				} 
			}
		}
		
		// super is called for every request code, handled or not.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		// This ad view exists only when checkKorea is true, and onResume starts it again.
		if (Utils.getInstance().checkKorea())	{	
			com.mapps.android.view.AdView adView = (com.mapps.android.view.AdView) findViewById(R.id.adMezzo);
			adView.StopService();		
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (Utils.getInstance().checkKorea())	{	
			com.mapps.android.view.AdView adView = (com.mapps.android.view.AdView) findViewById(R.id.adMezzo);
			adView.StartService();		
		}
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// adMob is assigned only when checkKorea returned false in onCreate.
		if (adMob != null)
			adMob.destroy();
		
		super.onDestroy();
	}
}
