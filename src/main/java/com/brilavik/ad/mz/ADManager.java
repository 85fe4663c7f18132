/*
 * Keeps one shared manager that holds up to three ad objects: an ending dialog, a 3D view and an
 * interstitial view. Each request method reads its publisher, media and section codes from string
 * resources, then builds or reuses its object and configures it. Each start and stop method acts
 * only on the object currently held, and returns false when that object is null. So the matching
 * request method must run before start. Ad failures from the listeners go through showErrorMsg,
 * which logs a message and shows it as a toast.
 */
package com.brilavik.ad.mz;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.mapps.android.listner.AdInterstitalListener;
import com.mapps.android.listner.AdListner;
import com.mapps.android.view.AdInterstitialView;
import com.mapps.android.view.netus.AD3DView;
import com.brilavik.alarmcall.R;

public class ADManager {
	/**
	 * Fixed profile values given unchanged to both the 3D and the interstitial view on every
	 * request.
	 */
	public static final class ADINFO {
		public static final String	  USERAGE		= "1";
		public static final String	  USERGENDER	= "1";
		public static final boolean	  LOCATION		= false;
		public static final String	  EMAIL			= "contact@mail.example";
		public static final String	  ACCOUNT		= "1";
	}
	
	/**
	 * Created on the first getInstance call; onDestroy clears it, so the next getInstance returns
	 * a fresh manager whose fields are all null.
	 */
	private static ADManager instance = null;
	/**
	 * Replaced by every requestEnding call; stopEnding only dismisses it and keeps the reference,
	 * so startEnding can show it again.
	 */
	private EndingDialog mEndingDialog;
	private AD3DView ad3dview;
	
	private AdInterstitialView interView = null;

	public static ADManager getInstance() {
		if (instance == null) {
			instance = new ADManager();
		}
		return instance;
	}
	
	/**
	 * Drops the 3D and interstitial references and the shared instance; the views' own onDestroy
	 * methods are not called here.
	 */
	public void onDestroy()
	{
		ad3dview = null;
		interView = null;
		instance = null;
	}
	
	/**
	 * Builds a new dialog on every call. The resource codes are parsed with Integer.valueOf, so a
	 * resource that is not a decimal integer throws NumberFormatException, and the dialog is then
	 * already built but has no codes set.
	 */
	public void requestEnding(final Context context, View.OnClickListener onRedirect, View.OnClickListener onCancel)
	{
		mEndingDialog = new EndingDialog(context, onRedirect, onCancel);

		Resources rs = context.getResources();
		String publisherCode = rs.getString(R.string.ending_publisher_code);
		String mediaCode = rs.getString(R.string.ending_media_code);
		String sectionCode = rs.getString(R.string.ending_section_code);
		
		mEndingDialog.setCode( Integer.valueOf(publisherCode), Integer.valueOf(mediaCode), Integer.valueOf(sectionCode), 0);
	}
	
	/**
	 * Reuses any existing view but reapplies the codes, profile and listener each time; it does
	 * not start the view, which needs startRequest3D afterwards.
	 */
	public void request3D(final Context context) {

		if (ad3dview == null) {
			ad3dview = new AD3DView(context);
		}

		Resources rs = context.getResources();
		String publisherCode = rs.getString(R.string.solid_publisher_code);
		String mediaCode = rs.getString(R.string.solid_media_code);
		String sectionCode = rs.getString(R.string.solid_section_code);


		ad3dview.setAdViewCode(publisherCode, mediaCode, sectionCode);
		ad3dview.setUserAge(ADINFO.USERAGE);

		ad3dview.setUserGender(ADINFO.USERGENDER);
		ad3dview.setEmail(ADINFO.EMAIL);

		ad3dview.setAccount(ADINFO.ACCOUNT);
		
		ad3dview.setLoaction(ADINFO.LOCATION);

		// Sends receive failures to showErrorMsg labelled "3D"; the chargeable callback is
		// ignored.
		ad3dview.setAdListner(new AdListner() {
			
			@Override
			public void onFailedToReceive(View view, int resultCode) {
				showErrorMsg(context, resultCode, "3D");
			}
			
			@Override
			public void onChargeableBannerType(View view, boolean chargeable) {
			}
		});
	}
	
	/**
	 * Works like request3D for the interstitial view, with its codes applied last, after the
	 * listeners and profile values.
	 */
	public void interView(final Context context)
	{

		Resources rs = context.getResources();
		String publisherCode = rs.getString(R.string.inter_publisher_code);
		String mediaCode = rs.getString(R.string.inter_media_code);
		String sectionCode = rs.getString(R.string.inter_section_code);
		
		if (interView == null) {
			interView = new AdInterstitialView(context);
		}

		interView.setViewStyle(1);

		interView.setAdListner(new AdListner() {

			public void onChargeableBannerType(View view, boolean chargeable) {

			}

			public void onFailedToReceive(View view, int resultCode) {
				showErrorMsg(context, resultCode, "전면");
			}
		});

		// Result codes from this callback also pass through showErrorMsg, so a code outside its
		// switch produces no message.
		interView.setInterstitalListener(new AdInterstitalListener() {

			@Override
			public void onInterstitalToReceive(View view, int resultCode) {
				showErrorMsg(context, resultCode, "전면");
			}
			
		});

		interView.setUserAge(ADINFO.USERAGE);

		interView.setUserGender(ADINFO.USERGENDER);
		interView.setEmail(ADINFO.EMAIL);

		interView.setAccount(ADINFO.ACCOUNT);
		
		interView.setLoaction(ADINFO.LOCATION);

		interView.setAdViewCode(publisherCode, mediaCode, sectionCode);

	}
	
	/**
	 * Returns false if interView has not been called since creation, the last stopInterView or the
	 * last onDestroy.
	 */
	public boolean startInterView()
	{
		if( interView != null  )
		{
			Log.d("MZ", "★★★★★★★★★★★★★★★★★★★★★★★★★★★★Inter start");
			interView.ShowInterstitialView();
			return true;
		} else
		{
			return false;
		}
	}
	
	/**
	 * Destroys the view and clears the field, so the next interView call builds a new one.
	 */
	public boolean stopInterView()
	{
		if( interView != null  )
		{

			Log.d("MZ", "★★★★★★★★★★★★★★★★★★★★★★★★★★★★Inter stop");
			interView.onDestroy();
			interView = null;
			return true;
		} else
		{
			return false;
		}
	}
	
	/**
	 * Returns false until requestEnding has been called at least once.
	 */
	public boolean startEnding()
	{
		if( mEndingDialog != null  )
		{

			Log.d("MZ", "★★★★★★★★★★★★★★★★★★★★★★★★★★★★Ending start");
			mEndingDialog.show();
			return true;
		} else
		{
			return false;
		}
	}
	
	public boolean stopEnding()
	{
		if( mEndingDialog != null  )
		{

			Log.d("MZ", "★★★★★★★★★★★★★★★★★★★★★★★★★★★★Ending stop");
			mEndingDialog.dismiss();
			return true;
		} else
		{
			return false;
		}
	}
	
	public boolean startRequest3D()
	{
		if( ad3dview != null  )
		{

			Log.d("MZ", "★★★★★★★★★★★★★★★★★★★★★★★★★★★★3D start");
			ad3dview.startService();
			return true;
		} else
		{
			return false;
		}
	}
	
	/**
	 * Destroys the view and clears the field, so startRequest3D returns false until request3D
	 * builds a new view.
	 */
	public boolean stoptRequest3D()
	{
		if( ad3dview != null  )
		{

			Log.d("MZ", "★★★★★★★★★★★★★★★★★★★★★★★★★★★★3D stop");
			ad3dview.onDestroy();
			ad3dview = null;
			return true;
		} else
		{
			return false;
		}
	}

	/**
	 * Turns a known negative result code into a name prefixed by the label. For example, -700 with
	 * "3D" gives "3D AD_ID_NO_AD". Any other value, including zero or a positive code, shows
	 * nothing.
	 */
	public void showErrorMsg(final Context context, int resultCode, String prevMsg) {

		switch (resultCode) {
		case -100:
			debug(context, prevMsg + " NETWORK_ERROR");
			break;

		case -200:
			debug(context, prevMsg + " SERVER_ERROR");
			break;

		case -300:
			debug(context, prevMsg + " API_TYPE_ERROR");
			break;

		case -400:
			debug(context, prevMsg + " APP_ID_ERROR");
			break;

		case -500:
			debug(context, prevMsg + " WINDOW_ID_ERROR");
			break;

		case -600:
			debug(context, prevMsg + " AD_ID_BAD");
			break;

		case -700:
			debug(context, prevMsg + " AD_ID_NO_AD");
			break;

		case -800:
			debug(context, prevMsg + " AD_ETC_ERROR");
			break;

		case -900:
			debug(context, prevMsg + " CREATIVE_ERROR");
			break;

		case -1000:
			debug(context, prevMsg + " AD_INTERVAL");
			break;

		case -2000:
			debug(context, prevMsg + " AD_NOT_SUPPORT_VERSION");
			break;
		}
	}
	
	/**
	 * Logs the message under the ADSDK tag and also shows it as a long toast using the given
	 * context.
	 */
	public void debug(final Context context, final String msg) {
		Log.d("ADSDK", "-------> Code=" + msg);
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
}
