/*
 * Full-screen drawing pad for handwritten signatures. onCreate finds the views and connects
 * PaintView to a PaintViewCallback kept in strokeController. It then wires undo, redo, clear,
 * palette, stroke, template, close and done buttons, and fills a horizontal color palette and a
 * thickness bar limited to 1 to 40. Back first turns off the paint view's mask and hides the pen
 * and stroke area, and only a later back closes the screen. finish drops everything still pending
 * on mainHandler.
 */
package docreader.lib.edit.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.LinearLayoutManager;

import dp.BaseActivity;

import app.ui.ActionClickListener;

import entity.ColorItem;

import com.applovin.impl.p8_2;
import com.applovin.impl.q9_2;
import com.applovin.impl.y9_2;
import com.artifex.mupdfdemo.g_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import app.common.ThLogger;

import cq.EdgeSpacingDecoration;

import app.device.DensityUtils;

import docreader.lib.edit.ui.view.PaintView;
import docreader.lib.edit.ui.view.RangeSeekBar;
import docreader.lib.edit.ui.view.ScaleCircleView;

import handlers.IndexedTouchListener;

import edit.listener.ClickPerformTouchListener;
import edit.listener.HandDrawStrokeListener;
import edit.listener.HandDrawTouchListener;
import edit.listener.PaintViewCallback;

import java.util.ArrayList;

import ui.adapter.ColorPaletteAdapter;

import pdf.reader.editor.office.R;

import app.presenter.Presenter;

/**
 * 签字笔画面
 */
public class HandDrawActivity extends BaseActivity<Presenter> {



    public PaintView paintView;
    public View doneButton;
    public View closeView;


    public static final int DEFAULT_CODE = 0;
    public ImageView undoView;
    public ImageView redoView;
    public ImageView clearButton;
    public ImageView saveCheckbox;
    public ThinkRecyclerView paletteRecycler;
    public RangeSeekBar thicknessSeekBar;
    public ScaleCircleView penSizeCircle;
    public View paletteLayout;
    /**
     * Starts true, so onCreate shows the checked icon.
     */
    public boolean saveChecked = true;
    public TextView thicknessText;
    public View strokeView;
    public View paletteView;
    /**
     * Acts as the paint view's listener and is also called by the back handler to hide the pen and
     * stroke area.
     */
    public PaintViewCallback strokeController;
    public View strokeLayout;

    public Handler mainHandler;
    public static final ThLogger LOG = ThLogger.forClass(HandDrawActivity.class);
    public View topButtons;
    public Handler delayHandler;

    /**
     * Returns without effect if penSizeCircle has not been set.
     */
    public final Runnable hidePenSizeRunnable = new Runnable() {
        @Override
        public final void run() {
            View view = penSizeCircle;
            if (view == null) {
                return;
            }
            view.setVisibility(View.GONE);
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hand_draw);

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Landscape is forced only when the display is at its natural rotation, ROTATION_0; other
        // rotations leave the requested orientation unchanged.
        if (display.getOrientation() == Surface.ROTATION_0) {
            //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }
        // Created before any listener is wired, and cleared in finish.
        mainHandler = new Handler(Looper.getMainLooper());
        /**
         * 设置全屏
         */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        penSizeCircle = findViewById(R.id.scv_pen);
        paintView = findViewById(R.id.pv_main);
        doneButton = findViewById(R.id.btn_done);
        // Nothing in onCreate turns it back on.
        doneButton.setEnabled(false);
        closeView = findViewById(R.id.iv_close);
        thicknessText = findViewById(R.id.tv_line_thickness);
        paletteRecycler = findViewById(R.id.rv_palette);
        thicknessSeekBar = findViewById(R.id.sb_thickness);
        saveCheckbox = findViewById(R.id.iv_save_checkbox);
        paletteLayout = findViewById(R.id.rl_palette);
        strokeView = findViewById(R.id.iv_stroke);
        clearButton = findViewById(R.id.iv_clean);
        paletteView = findViewById(R.id.v_palette);
        topButtons = findViewById(R.id.ll_top_buttons);
        undoView = findViewById(R.id.rl_withdraw);
        redoView = findViewById(R.id.iv_redo);
        /**
         * undo重做
         */
        undoView.setOnClickListener(new ActionClickListener(this, 9));
        redoView.setOnClickListener(new g_2(this, 8));
        // A 2 dp border is converted to pixels for the current screen density.
        penSizeCircle.setBorderPaintSize(DensityUtils.dpToPx(2.0F));

        strokeController = new PaintViewCallback(this);
        paintView.setListener(strokeController);
        View topBar = findViewById(R.id.rl_top_bar);
        topBar.setOnTouchListener(new IndexedTouchListener(1));
        View rvBottom = findViewById(R.id.rv_bottom);
        rvBottom.setOnTouchListener(new y9_2(1));
        // The field is declared at the end of the class; where it is declared does not affect this
        // assignment.
        paletteContainer = findViewById(R.id.rl_palette_container);
        paletteContainer.setOnTouchListener(new ClickPerformTouchListener(1));
        strokeLayout = findViewById(R.id.rl_stroke);
        strokeLayout.setOnTouchListener(new HandDrawTouchListener());
        paletteLayout.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.c_2(this, 13));
        strokeView.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 14));

        clearButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 12));
        // The icon is chosen from saveChecked so it matches the initial state.
        saveCheckbox.setImageResource(saveChecked ? R.drawable.ic_vector_single_checked
                : R.drawable.ic_vector_single_unchecked);
        findViewById(R.id.ll_template).setOnClickListener(new com.google.android.material.datepicker.n_2(this, 11));
        closeView.setOnClickListener(new q9_2(this, 10));
        doneButton.setOnClickListener(new p8_2(this, 9));
        paletteRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        paletteRecycler.addItemDecoration(new EdgeSpacingDecoration(DensityUtils.dpToPx(8.0F), DensityUtils.dpToPx(16.0F), DensityUtils.dpToPx(12.0F)));
        ColorPaletteAdapter adapter = new ColorPaletteAdapter();
        // The default color is selected before the colors are submitted.
        adapter.initialSelectedColor = ColorItem.DEFAULT_COLOR;
        adapter.listener = new cn.hutool.core.lang.k_2(this, 19);
        paletteRecycler.setAdapter(adapter);
        // The adapter gets a copy of ColorItem.COLORS, not the shared list itself.
        adapter.submitColors(new ArrayList<>(ColorItem.COLORS));

        // The range is 1 to 40, keeping the seek bar's existing minimum interval.
        thicknessSeekBar.setRange(1.0F, 40.0F, thicknessSeekBar.minInterval);
        // Both values come from the paint view's current width. The label truncates it, so a width
        // of 5.8 shows "5", and the indicator follows each value with "px".
        thicknessSeekBar.setProgress(paintView.getStrokeWidth());
        thicknessSeekBar.setIndicatorTextStringFormat("%spx");
        thicknessText.setText(String.valueOf((int) paintView.getStrokeWidth()));
        thicknessSeekBar.setOnRangeChangedListener(new HandDrawStrokeListener(this));

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                // While the mask is on, back only clears it and hides the pen and stroke area.
                if (paintView.getMask()) {
                    paintView.mask = false;
                    strokeController.hidePenAndStrokeArea();
                } else {
                    finish();
                }
            }
        });
    }


    public View paletteContainer;

    @Override
    public final void finish() {
        // Pending posts are removed before finishing so queued work does not run against a closing
        // activity.
        mainHandler.removeCallbacksAndMessages(null);
        super.finish();
    }

}
