/*
 * Shows a title-less, non-cancelable dialog with fifteen region buttons plus OK and Cancel. It
 * starts from the region index stored in preferences (default 0), marks that button selected, and
 * tracks each tapped button in selectedIndex. OK passes selectedIndex to the listener, if one is
 * set, then dismisses; Cancel only dismisses. init() must run before the dialog is used, since it
 * builds the content and wires the buttons. This class reads the stored index but does not write
 * it back.
 */
package com.brilavik.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.brilavik.alarmcall.R;
import com.brilavik.weather.OnRegionDialogListener;

public class RegionDialog extends Dialog implements android.view.View.OnClickListener {
    public Button btnOk = null;
    public Button btnCancel = null;

    public Button[] btnRegion = null;

    public OnRegionDialogListener onRegionDialogListener = null;
    public int selectedIndex = 0;

    public RegionDialog(Context context) {
        super(context);

        selectedIndex = Utils.getInstance().getIntPref(Utils.PREF_WEATHER_REGION_INDEX, 0, context);
    }

    public RegionDialog(Context context, OnRegionDialogListener onRegionDialogListener) {
        super(context);

        this.onRegionDialogListener = onRegionDialogListener;
        selectedIndex = Utils.getInstance().getIntPref(Utils.PREF_WEATHER_REGION_INDEX, 0, context);
    }

    /**
     * Replaces any listener passed to the constructor; it is the only callback and fires only for
     * OK.
     */
    public void setOkClickListener(OnRegionDialogListener listener) {
        this.onRegionDialogListener = listener;
    }

    public void init() {
        // Window features must be requested before setContentView, otherwise Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_region);
        this.setCancelable(false);

        btnOk = (Button) findViewById(R.id.btnOk);
        btnOk.setOnClickListener(this);

        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);

        // The array length must match the fifteen layout ids, with slot i holding btnRegion{i},
        // because the loops below and onClick use the slot index as the region index.
        btnRegion = new Button[15];
        btnRegion[0] = (Button) findViewById(R.id.btnRegion0);
        btnRegion[1] = (Button) findViewById(R.id.btnRegion1);
        btnRegion[2] = (Button) findViewById(R.id.btnRegion2);
        btnRegion[3] = (Button) findViewById(R.id.btnRegion3);
        btnRegion[4] = (Button) findViewById(R.id.btnRegion4);
        btnRegion[5] = (Button) findViewById(R.id.btnRegion5);
        btnRegion[6] = (Button) findViewById(R.id.btnRegion6);
        btnRegion[7] = (Button) findViewById(R.id.btnRegion7);
        btnRegion[8] = (Button) findViewById(R.id.btnRegion8);
        btnRegion[9] = (Button) findViewById(R.id.btnRegion9);
        btnRegion[10] = (Button) findViewById(R.id.btnRegion10);
        btnRegion[11] = (Button) findViewById(R.id.btnRegion11);
        btnRegion[12] = (Button) findViewById(R.id.btnRegion12);
        btnRegion[13] = (Button) findViewById(R.id.btnRegion13);
        btnRegion[14] = (Button) findViewById(R.id.btnRegion14);

        for(int i = 0; i < btnRegion.length; i++) {
            btnRegion[i].setTag(i);
            // Overwriting the resource id with the index lets onClick read the region straight
            // from getId(); afterwards findViewById(R.id.btnRegionN) no longer finds these
            // buttons.
            btnRegion[i].setId(i);
            btnRegion[i].setOnClickListener(this);

            // default selection
            if(i == selectedIndex)
                btnRegion[i].setSelected(true);
            else
                btnRegion[i].setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.btnOk:
            // With no listener set, OK just closes the dialog.
            if(onRegionDialogListener != null)
                onRegionDialogListener.onRegionOkClicked(selectedIndex);
            dismiss();
            break;

        case R.id.btnCancel:
            dismiss();
            break;

        default:
            // update temp selected region
            int index = v.getId();
            selectedIndex = index;
            for(int i = 0; i < btnRegion.length; i++) {
                if(index == i)
                    btnRegion[i].setSelected(true);
                else
                    btnRegion[i].setSelected(false);
            }
            break;
        }
    }
}
