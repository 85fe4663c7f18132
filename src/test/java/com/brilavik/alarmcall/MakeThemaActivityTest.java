/*
 * Robolectric tests of MakeThemaActivity, which makes a photo theme from a name and two pictures,
 * and of how ThemaActivity takes up the new theme. pickAndCrop plays the gallery and the crop app
 * by answering each Intent the screen starts, writing the cropped JPEG itself. Saving with both
 * pictures and a name writes the pictures and a thumbnail into a theme folder under external
 * storage and adds a ThemaItem row. ThemaActivity then selects that theme when the result comes
 * back. Each test starts from a fresh Utils singleton, a non-Korea setting and PREF_GUIDE_THEMA
 * already set.
 */
package com.brilavik.alarmcall;

import static com.brilavik.alarmcall.ThemaActivityTest.cell;
import static com.brilavik.alarmcall.ThemaActivityTest.dialogText;
import static com.brilavik.alarmcall.ThemaActivityTest.idle;
import static com.brilavik.alarmcall.ThemaActivityTest.resId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilavik.common.ThemaItem;
import com.brilavik.common.Utils;
import com.brilavik.database.DatabaseAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MakeThemaActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// A new Utils singleton each test, so the Korea setting and prefs set below are not
		// carried over.
		ReflectionHelpers.setStaticField(Utils.class, "pInstance", null); // a new Utils singleton each test
		Utils.getInstance().setIsKorea("US");
		Utils.getInstance().putBooleanPref(Utils.PREF_GUIDE_THEMA, true, app);
	}

	/** Plays the gallery and the crop app for one picture; the crop is w x h, or no file at all for w 0. */
	private void pickAndCrop(MakeThemaActivity make, int viewId, int w, int h) throws Exception {
		// A DOWN on the picture view opens the gallery pick for that slot, am or pm.
		make.findViewById(viewId).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		Intent pick = shadowOf(make).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("vnd.android.cursor.dir/image", pick.getType());
		Uri photo = Uri.parse("content://media/external/images/media/7");
		// The gallery's answer: RESULT_OK with the chosen picture's content Uri, which the screen
		// passes on to the crop request.
		shadowOf(make).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

		Intent crop = shadowOf(make).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(photo, crop.getData());
		// The crop output size comes from the back_photo image, 480 × 800.
		assertEquals(480, crop.getIntExtra("outputX", 0)); // back_photo is 480 x 800
		assertEquals(800, crop.getIntExtra("outputY", 0));
		// The crop app is to write into a file under the temp path; the test plays that app by
		// writing the file itself.
		File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		assertTrue(out.getPath().startsWith(Utils.getInstance().getTempPath()));
		// With w 0 the file is removed and RESULT_OK is still sent, so the screen finds no cropped
		// picture and must not show one.
		if (w == 0) {
			out.delete();
			shadowOf(make).receiveResult(crop, Activity.RESULT_OK, new Intent());
			return;
		}
		try (FileOutputStream os = new FileOutputStream(out)) {
			// A blank w × h JPEG at quality 90; its width is how later checks tell the am and pm
			// pictures apart.
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
		}
		shadowOf(make).receiveResult(crop, Activity.RESULT_OK, new Intent());
		Bitmap shown = ((BitmapDrawable) ((ImageView) make.findViewById(viewId)).getDrawable()).getBitmap();
		assertEquals(w, shown.getWidth());
		// The view is given a positive width for the picture it now shows.
		assertTrue(make.findViewById(viewId).getLayoutParams().width > 0);
	}

	@Test
	public void addButtonMakesPhotoThemeAndGridSelectsIt() throws Exception {
		// An existing theme, so the new one is the second row (index 1).
		new DatabaseAdapter(app).themaInsertData(new ThemaItem(0, "Old", "a", "p", "t"));
		ThemaActivity thema = Robolectric.buildActivity(ThemaActivity.class).setup().get();
		thema.findViewById(R.id.btnThemaAdd).performClick();
		Intent add = shadowOf(thema).getNextStartedActivity();
		assertEquals(MakeThemaActivity.class.getName(), add.getComponent().getClassName());

		MakeThemaActivity make = Robolectric.buildActivity(MakeThemaActivity.class, add).setup().get();
		idle();
		((EditText) make.findViewById(R.id.editThemaName)).setText("Beach");
		pickAndCrop(make, R.id.imgThemaAm, 480, 800);
		// Different widths, 480 for am and 240 for pm, let the test match each saved file to its
		// slot.
		pickAndCrop(make, R.id.imgThemaPm, 240, 400);
		make.findViewById(R.id.btnMakethemaSave).performClick();
		assertEquals(app.getString(R.string.alert_thema_save), dialogText());
		// Pressing OK on the save dialog finishes with RESULT_OK.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();

		assertTrue(make.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(make).getResultCode());
		List<ThemaItem> rows = new DatabaseAdapter(app).themaSelectAll();
		assertEquals(2, rows.size());
		ThemaItem made = rows.get(1);
		assertEquals("Beach", made.themaName);
		File dir = new File(Environment.getExternalStorageDirectory(), "MotherCall/Thema");
		// Both picture files are written straight into MotherCall/Thema under external storage.
		assertEquals(dir, new File(made.amPhotoPath).getParentFile());
		assertEquals(480, BitmapFactory.decodeFile(made.amPhotoPath).getWidth());
		assertEquals(240, BitmapFactory.decodeFile(made.pmPhotoPath).getWidth());
		Bitmap thumb = BitmapFactory.decodeFile(made.thumbPath); // back_thema is 200 x 160
		assertEquals(200, thumb.getWidth());
		assertEquals(160, thumb.getHeight());

		// Handing the result back makes ThemaActivity store the new theme as selected, with its am
		// path. Grid cell 2 then shows its name and the selected frame.
		shadowOf(thema).receiveResult(add, Activity.RESULT_OK, null);
		idle();
		assertEquals(made.themaId, Utils.getInstance().getIntPref(Utils.PREF_SELECTED_THEMA_ID, -1, app));
		assertEquals(made.amPhotoPath, Utils.getInstance().getStringPref(Utils.PREF_USER_THEMA_AM_PATH, "", app));
		assertEquals("Beach", ((TextView) cell(thema, 2, -1)).getText().toString());
		assertEquals(R.drawable.theme_frame1_on, resId(cell(thema, 2, 1)));
	}

	@Test
	public void saveNeedsNameBeyondSpacesAndBothPictures() throws Exception {
		MakeThemaActivity make = Robolectric.buildActivity(MakeThemaActivity.class).setup().get();
		((EditText) make.findViewById(R.id.editThemaName)).setText("   ");
		// A name of only spaces counts as empty.
		make.findViewById(R.id.btnMakethemaSave).performClick();
		assertEquals(app.getString(R.string.alert_thema_name_empty), dialogText());

		((EditText) make.findViewById(R.id.editThemaName)).setText("Sky");
		pickAndCrop(make, R.id.imgThemaAm, 480, 800);
		// With only the am picture the save is refused and no row is added.
		make.findViewById(R.id.btnMakethemaSave).performClick();
		assertEquals(app.getString(R.string.alert_thema_photo_empty), dialogText());
		assertEquals(0, new DatabaseAdapter(app).themaSelectAll().size());
	}

	@Test
	public void aCropWithNoFileAndAFailedSaveKeepTheScreenWithAMessage() throws Exception {
		MakeThemaActivity make = Robolectric.buildActivity(MakeThemaActivity.class).setup().get();
		((EditText) make.findViewById(R.id.editThemaName)).setText("Sky");
		// A crop that leaves no file is followed by a retry of the same slot, which then succeeds.
		pickAndCrop(make, R.id.imgThemaAm, 0, 0);
		pickAndCrop(make, R.id.imgThemaAm, 480, 800);
		pickAndCrop(make, R.id.imgThemaPm, 240, 400);
		File dir = new File(Utils.getInstance().getThemaPath());
		dir.getParentFile().mkdirs();
		assertTrue(dir.createNewFile()); // a file where the theme folder goes: the pictures can't be written

		// The save fails after OK is pressed: the screen shows the failure message, stays open and
		// adds no row.
		make.findViewById(R.id.btnMakethemaSave).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
		assertEquals(app.getString(R.string.alert_thema_save_failed_message), dialogText());
		assertFalse(make.isFinishing());
		assertEquals(0, new DatabaseAdapter(app).themaSelectAll().size());
	}

	@Test
	public void cancelReturnsCanceled() {
		MakeThemaActivity make = Robolectric.buildActivity(MakeThemaActivity.class).setup().get();
		// Cancel finishes with RESULT_CANCELED.
		make.findViewById(R.id.btnMakethemaCancel).performClick();
		assertTrue(make.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(make).getResultCode());
	}
}
