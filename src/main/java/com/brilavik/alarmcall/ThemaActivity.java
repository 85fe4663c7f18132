/*
 * Shows the list of Thema items in a grid backed by ThemaGridAdapter. The title bar switches
 * between a default mode (back, edit, add) and an edit mode (cancel, delete, select all), and
 * changeMode keeps the adapter's edit flag in step with it. Adding opens MakeThemaActivity for a
 * result, and a RESULT_OK return makes the adapter reload its list. The adapter receives mHandler,
 * and any message it posts opens DispatchActivity. Utils.checkKorea() picks which banner is shown,
 * and the same check decides which ad view the pause, resume and destroy callbacks manage.
 */
package com.brilavik.alarmcall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.brilavik.adapter.ThemaGridAdapter;
import com.brilavik.common.ThemaItem;
import com.brilavik.common.Utils;
import com.brilavik.guide.GuideThemaActivity;

import java.util.ArrayList;

/**
 * 테마 목록 .
 */

public class ThemaActivity extends Activity {

    /**
     * Drives changeMode; the adapter's own edit flag, read back in onBackPressed, is what decides
     * what the back key does.
     */
    enum MODE { DEFAULT_MODE, EDIT_MODE }
    private FrameLayout layoutNavDefault = null;
    private LinearLayout layoutNavEdit = null;
    private ImageButton btnBack = null;
    private ImageButton btnEdit = null;
    private ImageButton btnAdd = null;
    private ImageButton btnCancel = null;
    private ImageButton btnDelete = null;
    private ImageButton btnSelectAll = null;
    private GridView gridView = null;
    private ThemaGridAdapter mThemaAdapter = null;
    /**
     * The activity hands this list to the adapter at construction and never adds to it itself.
     */
    private ArrayList<ThemaItem> listOfThema = null;

    /**
     * Set only on the non-Korea branch of onCreate, so it stays null otherwise and onDestroy skips
     * it.
     */
    private AdView adMob = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_thema);

        layoutNavDefault = (FrameLayout)findViewById(R.id.layoutThemaTitleNormal);
        layoutNavEdit = (LinearLayout)findViewById(R.id.layoutThemaTitleEdit);

        btnBack = (ImageButton)findViewById(R.id.btnBack);
        btnEdit = (ImageButton)findViewById(R.id.btnThemaEdit);
        btnAdd = (ImageButton)findViewById(R.id.btnThemaAdd);
        btnCancel = (ImageButton)findViewById(R.id.btnThemaCancel);
        btnDelete = (ImageButton)findViewById(R.id.btnThemaDelete);
        btnSelectAll = (ImageButton)findViewById(R.id.btnThemaSelectAll);

        gridView = (GridView)findViewById(R.id.gridView);

        btnBack.setOnClickListener(mOnClickListener);
        btnEdit.setOnClickListener(mOnClickListener);
        btnAdd.setOnClickListener(mOnClickListener);
        btnCancel.setOnClickListener(mOnClickListener);
        btnDelete.setOnClickListener(mOnClickListener);
        btnSelectAll.setOnClickListener(mOnClickListener);

        // The adapter must exist before changeMode runs below, because changeMode forwards the
        // edit flag to it.
        listOfThema = new ArrayList<>();
        mThemaAdapter = new ThemaGridAdapter(ThemaActivity.this, listOfThema, mHandler);
        gridView.setAdapter(mThemaAdapter);
        mThemaAdapter.initGridView();

        // Starts in default mode, with the normal title bar visible and the edit bar gone.
        changeMode(MODE.DEFAULT_MODE);

        RelativeLayout adMezzoLayout = (RelativeLayout)findViewById(R.id.adMezzoLayout);
        LinearLayout adMobLayout = (LinearLayout)findViewById(R.id.adMobLayout);
        // 광고 처리 (국내는 Mezzo, 외부는 AdMob)
        if(!Utils.getInstance().checkKorea()){
            // Outside Korea the AdMob banner is shown and loaded; in Korea only the Mezzo layout
            // is shown, and onResume and onPause start and stop its view.
            adMezzoLayout.setVisibility(View.GONE);
            adMobLayout.setVisibility(View.VISIBLE);

            adMob = (AdView)findViewById(R.id.adMob);
            AdRequest adRequest = new AdRequest.Builder().build();
            adMob.loadAd(adRequest);
        }
        else{
            adMezzoLayout.setVisibility(View.VISIBLE);
            adMobLayout.setVisibility(View.GONE);
        }

        // The guide opens on top while the PREF_GUIDE_THEMA flag is not true; the default is
        // false, so a missing preference also shows the guide.
        if(!Utils.getInstance().getBooleanPref(Utils.PREF_GUIDE_THEMA, false, getBaseContext())){
            Intent intent = new Intent(this, GuideThemaActivity.class);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Applies the slide-out animation whenever this activity is finished, after super.finish() has
     * started closing it.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
    }

    /**
     * Sends the page-view analytics hit each time onStart runs, so coming back after the activity
     * was stopped counts again.
     */
    @Override
    protected void onStart() {
        // Google Analytics 보고
        Utils.getInstance().App(Utils.ST_THEMA);
        Tracker t = ((AlarmCallApplication)getApplication()).getTracker(AlarmCallApplication.TrackerName.APP_TRACKER);
        t.send(new HitBuilders.EventBuilder().
                setCategory(Utils.STAT_CATEGORY_PAGE).
                setAction(Utils.STAT_ACTION_THEME).
                setLabel(Utils.STAT_LABEL_THEME_LIST).build());

        super.onStart();
    }

    /**
     * The null checks matter only if this runs before the adapter exists; onCreate creates the
     * adapter first. Entering edit mode clears the select-all toggle so each edit session starts
     * unselected; leaving edit mode does not reset it.
     */
    private void changeMode(MODE mode){
        if(mode == MODE.DEFAULT_MODE){
            layoutNavDefault.setVisibility(View.VISIBLE);
            layoutNavEdit.setVisibility(View.GONE);

            if(mThemaAdapter != null)
                mThemaAdapter.setEditMode(false);
        }
        else{
            btnSelectAll.setSelected(false);
            layoutNavDefault.setVisibility(View.GONE);
            layoutNavEdit.setVisibility(View.VISIBLE);

            if(mThemaAdapter != null)
                mThemaAdapter.setEditMode(true);
        }
    }

    /**
     * One listener serves all six title-bar buttons, dispatched by view id.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnBack :
                    finish();
                    break;

                case R.id.btnThemaEdit:
                    changeMode(MODE.EDIT_MODE);
                    break;

                case R.id.btnThemaAdd :
                    // Google Analytics Event 보고
                    Tracker t = ((AlarmCallApplication)getApplication()).getTracker(AlarmCallApplication.TrackerName.APP_TRACKER);
                    t.send(new HitBuilders.EventBuilder().setCategory(Utils.STAT_CATEGORY_CLICK).setAction(Utils.STAT_ACTION_THEME).setLabel(Utils.STAT_LABEL_C_THEME).build());

                    Intent intent = new Intent(getBaseContext(), MakeThemaActivity.class);
                    // onActivityResult does not check this request code; it reacts to any
                    // RESULT_OK.
                    startActivityForResult(intent, Utils.REQUEST_MAKE_THEMA);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                    break;

                // Flips the toggle first and then passes the new state, so the first press in an
                // edit session sends true to allCheckClicked.
                case R.id.btnThemaSelectAll :
                    btnSelectAll.setSelected(!btnSelectAll.isSelected());
                    mThemaAdapter.allCheckClicked(btnSelectAll.isSelected());
                    break;

                case R.id.btnThemaCancel :
                    changeMode(MODE.DEFAULT_MODE);
                    break;

                case R.id.btnThemaDelete :
                    mThemaAdapter.deleteThema();
                    break;
            }
        }
    };

    /**
     * Created during construction on the main thread, so it runs there. The message contents are
     * ignored, and every message opens DispatchActivity.
     */
    Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            goDispatchTheme();
            super.handleMessage(msg);
        }
    };

    private void goDispatchTheme(){
        Intent intent = new Intent(this, DispatchActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    /**
     * Any returning activity that reports RESULT_OK reloads the grid, whatever the requestCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK){
            // 테마 추가하고 돌아오는 경우 List 다시 세팅.
            mThemaAdapter.initGridViewLastSelected();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * In edit mode the back key only leaves edit mode. Otherwise RESULT_OK is set for the caller
     * before the activity closes; btnBack calls finish() directly and sets no result.
     */
    @Override
    public void onBackPressed() {
        if(mThemaAdapter.getEditMode()){
            changeMode(MODE.DEFAULT_MODE);
        }
        else{
            setResult(RESULT_OK);
            super.onBackPressed();
        }
    }

    /**
     * Stops the Mezzo ad view while paused, and onResume restarts it; both use the same checkKorea
     * condition that made that view visible in onCreate.
     */
    @Override
    protected void onPause() {
        // MezzoAd
        if(Utils.getInstance().checkKorea()){
            com.mapps.android.view.AdView adView = (com.mapps.android.view.AdView)findViewById(R.id.adMezzo);
            adView.StopService();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        // MezzoAd
        if(Utils.getInstance().checkKorea()){
            com.mapps.android.view.AdView adView = (com.mapps.android.view.AdView)findViewById(R.id.adMezzo);
            adView.StartService();
        }

        super.onResume();
    }

    /**
     * adMob is non-null only on the non-Korea path, so the Mezzo view is not torn down here.
     */
    @Override
    protected void onDestroy() {
        // AdMob
        if(adMob != null)
            adMob.destroy();

        super.onDestroy();
    }
}
