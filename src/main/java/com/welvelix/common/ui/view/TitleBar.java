/*
 * Draws a three-mode title bar (view, edit, search) inside one FrameLayout and rebuilds its
 * children from stored state. Callers set the title, a left button and right-button lists through
 * Configure or the setters, and refreshMode then shows the container for the current titleMode and
 * applies colours, title text and padding. refreshMode then calls refreshButtons, which inflates
 * the right buttons and adds an overflow "more" button when they do not all fit. setTitleMode
 * switches modes, runs a refresh, moves keyboard focus and then notifies the ModeChangeListener.
 * Colours, icon alpha and elevation come from styled attributes read once in the constructor, and
 * Configure's setters only store values until refresh() is called.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import app.device.DensityUtils;
import app.device.DeviceUtils;
import app.ui.FragmentClickListener;
import app.webdialog.listeners.MultiModeLongClickListener;
import app.webdialog.listeners.TitleBarActionClickListener;
import app.webdialog.listeners.TitleBarActionTapListener;
import app.webdialog.listeners.TitleBarPopupMenuClickListener;
import app.webdialog.listeners.TitleBarSearchActionListener;


import ui.market.AttrResolver;
import ui.market.StyleableAttrs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pdf.reader.editor.office.R;

public class TitleBar extends FrameLayout {
    public static final int DEFAULT_VALUE = 0;
    public final int unsetValue = -1;
    /**
     * The current mode drives every refresh. It starts as View, so the constructor's refresh shows
     * the view container.
     */
    public TitleMode titleMode = TitleMode.View;
    /**
     * Stays null until the first real mode change in setTitleMode.
     */
    public TitleMode previousMode = null;
    public TitleBar.ModeViews editModeViews;
    public TitleBar.SearchViews searchModeViews;
    public View rootView;
    public TitleBar.Configure configure = new TitleBar.Configure();
    /**
     * Source of the right buttons in View and Search modes. setRightButtons replaces it with the
     * caller's list, which may be null; null yields no buttons.
     */
    public List<TitleButtonInfo> viewButtons = new ArrayList();
    /**
     * Source of the right buttons while titleMode is Edit; see getButtonItems.
     */
    public final ArrayList editButtons = new ArrayList();
    /**
     * Maps button ids above zero to their info. View mode clears and refills it on each
     * refreshButtons, while Edit mode only adds to it.
     */
    public final SparseArray<TitleButtonInfo> buttonsById = new SparseArray();
    /**
     * When null, the left button is hidden in view mode and the title gets a 15dp start padding
     * instead.
     */
    public LeftButtonInfo leftButtonInfo;
    /**
     * When non-null, it replaces the title and subtitle area in view mode.
     */
    public View customMiddleView;
    public int titleBackgroundColor;
    public int editBackgroundColor;
    public int buttonColor;
    /**
     * Passed to setImageAlpha, so it uses the 0 to 255 range. 255 draws icons fully opaque.
     */
    public int iconAlpha = 255;
    /**
     * A value of 0 means no override, so buttons keep the backgrounds from their layouts.
     */
    public int buttonBackgroundRes;
    public int titleTextColor;
    public int subtitleTextColor;
    public int editTitleColor;
    public int editButtonColor;
    /**
     * In pixels, from getDimension. It is reapplied through ViewCompat at the end of every
     * refreshMode.
     */
    public float elevation;
    public TitleBar.ModeViews viewModeViews;
    public TitleBar.SearchListener searchListener;
    public TitleBar.ModeChangeListener modeChangeListener;
    public PopupWindow popupWindow;
    public int reserved1;
    public int reserved2;
    public int reserved3;
    public int reserved4;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Each colour falls back to a colour resource when the attribute is absent from the XML or
        // style.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.seventhAttrs, 0, 0);
        this.titleBackgroundColor = typedArray.getColor(7, ContextCompat.getColor(this.getContext(), AttrResolver.resolveAttrResourceId(R.attr.colorThTitleBarBgPrimary, context, R.color.th_title_bar_title_bg)));
        this.buttonColor = typedArray.getColor(10, ContextCompat.getColor(context, R.color.th_title_bar_title_button));
        this.iconAlpha = typedArray.getInt(8, 255);
        this.buttonBackgroundRes = typedArray.getResourceId(9, 0);
        this.titleTextColor = typedArray.getColor(11, ContextCompat.getColor(context, R.color.th_title_bar_title_text));
        this.subtitleTextColor = typedArray.getColor(6, ContextCompat.getColor(context, R.color.th_title_bar_subtitle_text));
        this.editButtonColor = typedArray.getColor(1, ContextCompat.getColor(context, R.color.th_title_bar_edit_title_button));
        this.editBackgroundColor = typedArray.getColor(0, ContextCompat.getColor(context, R.color.th_title_bar_edit_title_bg));
        this.editTitleColor = typedArray.getColor(2, ContextCompat.getColor(context, R.color.th_title_bar_edit_title_button));
        typedArray.getColor(4, ContextCompat.getColor(context, R.color.th_title_bar_popup_menu_item_splitter));
        typedArray.getDimensionPixelSize(5, context.getResources().getDimensionPixelSize(R.dimen.th_popup_menu_item_splitter_height));
        this.elevation = typedArray.getDimension(3, this.getResources().getDimension(R.dimen.th_title_elevation));
        // The TypedArray has to be recycled once all reads are done. Reading from it after this
        // point is not allowed.
        typedArray.recycle();
        // Inflating with this view as root attaches the layout and returns the root, so rootView
        // is this TitleBar itself.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.th_title_bar, this);
        this.viewModeViews = new TitleBar.ModeViews();
        View titleBarButtonContainer = this.rootView.findViewById(R.id.mode_view);
        bindModeViews(this.viewModeViews, titleBarButtonContainer);
        this.editModeViews = new TitleBar.ModeViews();
        View editTitleBarButtonContainer = this.rootView.findViewById(R.id.mode_edit);
        bindModeViews(this.editModeViews, editTitleBarButtonContainer);
        // The search container has different children from the other two modes, so its views are
        // bound here rather than through bindModeViews.
        this.searchModeViews = new TitleBar.SearchViews();
        View searchTitleBarButtonContainer = this.rootView.findViewById(R.id.mode_search);
        TitleBar.SearchViews searchViews = this.searchModeViews;
        searchViews.root = searchTitleBarButtonContainer;
        searchViews.backButton = searchTitleBarButtonContainer.findViewById(R.id.th_btn_exit);
        searchViews.searchEditText = searchTitleBarButtonContainer.findViewById(R.id.th_et_search);
        searchViews.clearButton = searchTitleBarButtonContainer.findViewById(R.id.th_btn_clear_search);
        searchViews.backButton.setOnClickListener(new com.artifex.mupdfdemo.g_2(this, 3));
        searchViews.clearButton.setOnClickListener(new FragmentClickListener(1, this, searchViews));
        // Forwards every edit of the search field to searchListener, when one is set.
        searchViews.searchEditText.addTextChangedListener(new TitleBarTextWatcher(this));
        searchViews.searchEditText.setOnEditorActionListener(new TitleBarSearchActionListener(this, searchViews));
        // Applies the initial View mode, so only the view container is visible after construction.
        this.refreshMode();
    }

    /**
     * Shared by the view and edit containers, which must both contain these ids. th_progress_bar
     * is the only id that may be missing.
     */
    public static void bindModeViews(TitleBar.ModeViews modeViews, View titleBarButtonContainer) {
        modeViews.root = titleBarButtonContainer;
        modeViews.leftButton = titleBarButtonContainer.findViewById(R.id.th_btn_title_left_button);
        modeViews.highlightDot = titleBarButtonContainer.findViewById(R.id.th_iv_left_button_highlight_dot);
        ProgressBar progressBar = (ProgressBar) titleBarButtonContainer.findViewById(R.id.th_progress_bar);
        if (progressBar != null) {
            // Tints the indeterminate spinner drawable with a fixed colour. SRC_IN keeps the
            // drawable's shape and replaces its colour.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#AAffffff"), PorterDuff.Mode.SRC_IN);
        }

        modeViews.titleContainer = titleBarButtonContainer.findViewById(R.id.th_v_title);
        modeViews.titleView = titleBarButtonContainer.findViewById(R.id.th_tv_title);
        modeViews.subtitleView = titleBarButtonContainer.findViewById(R.id.th_tv_subtitle);
        modeViews.endIcon = titleBarButtonContainer.findViewById(R.id.th_iv_title_end_icon);
        modeViews.rightButtonContainer = titleBarButtonContainer.findViewById(R.id.ll_right_button_container);
    }

    /**
     * Returns a new list holding only the visible entries, in their original order. Edit mode
     * reads editButtons, while View and Search modes read viewButtons. For example, buttons A
     * (visible), B (hidden) and C (visible) give [A, C], and a null list gives an empty list.
     */
    private List<TitleButtonInfo> getButtonItems() {
        List itemDataList;
        if (this.titleMode == TitleMode.Edit) {
            itemDataList = this.editButtons;
        } else {
            itemDataList = this.viewButtons;
        }

        ArrayList items = new ArrayList();
        if (itemDataList != null) {
            Iterator iterator = itemDataList.iterator();

            while (iterator.hasNext()) {
                TitleButtonInfo buttonInfo = (TitleButtonInfo) iterator.next();
                if (buttonInfo.visible) {
                    items.add(buttonInfo);
                }
            }
        }

        return items;
    }

    // Only looks up the root view of the given mode.
    public final void releaseModeView(TitleMode mode) {
        // The case numbers follow TitleMode ordinals: 0 is View, 1 is Edit, 2 is Search.
        switch (mode.ordinal()) {
            case 0:
                View view = this.viewModeViews.root;
                break;
            case 1:
                view = this.editModeViews.root;
                break;
            case 2:
                view = this.searchModeViews.root;
        }

    }

    /**
     * Works in two passes. The first pass shows the current mode's container, hides the other two
     * and colours it; the second fills in the mode's content. It ends by rebuilding the buttons
     * and reapplying elevation.
     */
    public final void refreshMode() {
        TitleMode mode = this.titleMode;
        TitleMode viewMode = TitleMode.View;
        TitleMode editMode = TitleMode.Edit;
        if (mode == viewMode) {
            this.viewModeViews.root.setVisibility(View.VISIBLE);
            this.editModeViews.root.setVisibility(View.GONE);
            this.searchModeViews.root.setVisibility(View.GONE);
            this.viewModeViews.root.setBackgroundColor(this.titleBackgroundColor);
            this.viewModeViews.titleView.setTextColor(this.titleTextColor);
        } else if (mode == editMode) {
            this.viewModeViews.root.setVisibility(View.GONE);
            this.editModeViews.root.setVisibility(View.VISIBLE);
            this.searchModeViews.root.setVisibility(View.GONE);
            this.editModeViews.root.setBackgroundColor(this.editBackgroundColor);
            this.editModeViews.titleView.setTextColor(this.editTitleColor);
        } else {
            this.viewModeViews.root.setVisibility(View.GONE);
            this.editModeViews.root.setVisibility(View.GONE);
            this.searchModeViews.root.setVisibility(View.VISIBLE);
            this.searchModeViews.root.setBackgroundColor(this.titleBackgroundColor);
            this.searchModeViews.searchEditText.setTextColor(this.titleTextColor);
            TextView searchEditText = this.searchModeViews.searchEditText;
            int titleTextColor = this.titleTextColor;
            // The hint reuses the title colour at half its alpha. For an opaque colour, alpha 255
            // becomes round(127.5) = 128.
            searchEditText.setHintTextColor(Color.argb(Math.round(Color.alpha(titleTextColor) * 0.5F), Color.red(titleTextColor), Color.green(titleTextColor), Color.blue(titleTextColor)));
        }

        if (this.titleMode == viewMode) {
            FrameLayout fl_middle_view_container = this.viewModeViews.root.findViewById(R.id.fl_middle_view_container);
            FrameLayout fl_custom_middle_view_container = this.viewModeViews.root.findViewById(R.id.fl_custom_middle_view_container);
            if (this.customMiddleView != null) {
                fl_custom_middle_view_container.setVisibility(View.VISIBLE);
                // Clearing the container first lets the same customMiddleView be added again on
                // every refresh without already having this parent.
                fl_custom_middle_view_container.removeAllViewsInLayout();
                fl_custom_middle_view_container.addView(this.customMiddleView);
                fl_middle_view_container.setVisibility(View.GONE);
            } else {
                fl_custom_middle_view_container.setVisibility(View.GONE);
                fl_middle_view_container.setVisibility(View.VISIBLE);
                // An empty or null titleText hides both text views and skips the padding and
                // end-icon setup below.
                if (TextUtils.isEmpty(this.viewModeViews.titleText)) {
                    this.viewModeViews.titleView.setVisibility(View.GONE);
                    this.viewModeViews.subtitleView.setVisibility(View.GONE);
                } else {
                    this.viewModeViews.titleView.setVisibility(View.VISIBLE);
                    this.viewModeViews.titleView.setText(this.viewModeViews.titleText);
                    this.viewModeViews.titleView.setTextColor(this.titleTextColor);
                    this.viewModeViews.endIcon.setColorFilter(this.titleTextColor);
                    // No subtitle text is ever set, so the subtitle stays hidden.
                    if (TextUtils.isEmpty(null)) {
                        this.viewModeViews.subtitleView.setVisibility(View.GONE);
                        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel size
                        // returned by getDimensionPixelSize.
                        this.viewModeViews.titleView.setTextSize(DEFAULT_VALUE, (float) this.getResources().getDimensionPixelSize(R.dimen.title_bar_title_text_size));
                    } else {
                        this.viewModeViews.subtitleView.setVisibility(View.VISIBLE);
                        this.viewModeViews.subtitleView.setText(null);
                        this.viewModeViews.subtitleView.setTextColor(this.subtitleTextColor);
                        this.viewModeViews.titleView.setTextSize(DEFAULT_VALUE, this.getResources().getDimensionPixelSize(R.dimen.title_bar_title_text_size_with_subtitle));
                    }

                    // The 15dp gap is needed only when no left button sits before the title. In
                    // RTL layouts the start side is the right, so the padding moves to the right
                    // edge.
                    if (this.leftButtonInfo != null) {
                        this.viewModeViews.titleView.setPadding(0, 0, 0, 0);
                        this.viewModeViews.subtitleView.setPadding(0, 0, 0, 0);
                    } else if (DeviceUtils.isRtlLayout(this.getContext())) {
                        this.viewModeViews.titleView.setPadding(0, 0, DensityUtils.dpToPx(15.0F), 0);
                        this.viewModeViews.subtitleView.setPadding(0, 0, DensityUtils.dpToPx(15.0F), 0);
                    } else {
                        this.viewModeViews.titleView.setPadding(DensityUtils.dpToPx(15.0F), 0, 0, 0);
                        this.viewModeViews.subtitleView.setPadding(DensityUtils.dpToPx(15.0F), 0, 0, 0);
                    }

                    // Every refresh with a title clears the end icon and makes the title area
                    // non-clickable again.
                    this.viewModeViews.endIcon.setImageDrawable(null);
                    this.viewModeViews.endIcon.setVisibility(View.GONE);
                    this.viewModeViews.titleContainer.setBackground(null);
                    this.viewModeViews.titleContainer.setClickable(false);
                    this.viewModeViews.titleContainer.setOnClickListener(null);
                }
            }
        } else if (this.titleMode == editMode) {
            this.editModeViews.titleView.setText(this.editModeViews.titleText);

            // The edit title is switched back to visible and resized only if something had hidden
            // it.
            if (this.editModeViews.titleView.getVisibility() == View.GONE) {
                this.editModeViews.titleView.setVisibility(View.VISIBLE);
                this.editModeViews.titleView.setTextSize(DEFAULT_VALUE, this.getResources().getDimensionPixelSize(R.dimen.title_bar_title_text_size_with_subtitle));
            }

            // No subtitle text is ever set, so the subtitle stays hidden.
            if (TextUtils.isEmpty(null)) {
                this.editModeViews.subtitleView.setVisibility(View.GONE);
            } else {
                this.editModeViews.subtitleView.setVisibility(View.VISIBLE);
                this.editModeViews.subtitleView.setText(null);
            }
        }

        // The buttons are rebuilt as fresh views on every refresh, so anything set on the previous
        // button views is lost.
        this.refreshButtons();
        // A BOUNDS outline makes the elevation shadow follow the view's rectangle.
        this.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        ViewCompat.setElevation(this, this.elevation);
    }

    /**
     * In View mode it updates the left button and then inflates the right buttons from
     * viewButtons. In Edit mode it uses a fixed close icon and editButtons. The search buttons are
     * retinted in every mode.
     */
    public final void refreshButtons() {
        TitleMode mode = this.titleMode;
        TitleMode viewMode = TitleMode.View;
        TitleMode editMode = TitleMode.Edit;
        if (mode == viewMode) {
            if (this.leftButtonInfo != null) {
                int leftIconRes = this.leftButtonInfo.icon.iconRes;
                // An icon resource of 0 sets a null drawable, which leaves the left button blank
                // but still visible and clickable.
                this.viewModeViews.leftButton.setImageDrawable(leftIconRes != 0 ? AppCompatResources.getDrawable(this.getContext(), leftIconRes) : null);
                ImageView leftButton = this.viewModeViews.leftButton;
                leftButton.setColorFilter(this.buttonColor);
                this.viewModeViews.leftButton.setImageAlpha(this.iconAlpha);
                // Only a non-zero override replaces the background from the layout.
                if (this.buttonBackgroundRes != 0) {
                    this.viewModeViews.leftButton.setBackgroundResource(this.buttonBackgroundRes);
                }

                this.viewModeViews.leftButton.setOnClickListener(this.leftButtonInfo.clickListener);
                this.viewModeViews.leftButton.setVisibility(View.VISIBLE);
                ImageView highlightDot = this.viewModeViews.highlightDot;
                highlightDot.setVisibility(View.GONE);
            } else {
                this.viewModeViews.leftButton.setVisibility(View.GONE);
            }
        } else if (this.titleMode == editMode) {
            this.editModeViews.leftButton.setImageResource(R.drawable.th_ic_vector_title_close);
            this.editModeViews.leftButton.setColorFilter(this.editButtonColor);
            this.editModeViews.leftButton.setImageAlpha(this.iconAlpha);
            this.editModeViews.leftButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 10));
            if (this.editModeViews.leftButton.getVisibility() == View.GONE) {
                this.editModeViews.leftButton.setVisibility(View.VISIBLE);
            }
        }

        if (this.titleMode == viewMode) {
            // Rebuilt from every view button, including hidden ones. Ids of 0 or below are never
            // registered.
            this.buttonsById.clear();
            List<TitleButtonInfo> viewButtons = this.viewButtons;
            if (viewButtons != null) {
                for (TitleButtonInfo buttonInfo : viewButtons) {
                    int id = buttonInfo.id;
                    if (id > 0) {
                        this.buttonsById.put(id, buttonInfo);
                    }
                }
            }

            // The old buttons are removed first so repeated refreshes do not stack duplicates.
            this.viewModeViews.rightButtonContainer.removeAllViews();
            // A count of 0 or below, for example from setRightButtonCount(0), shows no right
            // buttons at all in view mode.
            if (this.viewModeViews.maxRightButtons > 0) {
                List<TitleButtonInfo> buttonInfoList = this.getButtonItems();
                if (!buttonInfoList.isEmpty()) {
                    TitleBar.ModeViews modeViews = this.viewModeViews;
                    // One slot is given to "more" when buttons overflow or when reserveMoreSlot is
                    // set. With 5 visible buttons and a maximum of 2: min(5, 2) = 2, and 2 < 5, so
                    // 1 inline button is shown plus "more" for items 1 to 4. With 2 buttons and a
                    // maximum of 2, both show and there is no "more". With reserveMoreSlot set, 1
                    // button and a maximum of 2: min gives 1, decremented to 0, so only "more" is
                    // shown.
                    int displayCount = Math.min(buttonInfoList.size(), modeViews.maxRightButtons);
                    if (modeViews.reserveMoreSlot || displayCount < buttonInfoList.size()) --displayCount;

                    LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());

                    for (int i = 0; i < displayCount; ++i) {
                        TitleButtonInfo titleButtonInfo = buttonInfoList.get(i);
                        View buttonContainer = layoutInflater.inflate(R.layout.th_title_button, this.viewModeViews.rightButtonContainer, false);
                        // A button with its own view places that view in the container in place of
                        // the standard icon.
                        if (titleButtonInfo.view != null) {
                            RelativeLayout rightButtonContainer = buttonContainer.findViewById(R.id.rl_right_button_container);
                            rightButtonContainer.removeAllViews();
                            // A View can have only one parent, and addView throws if the child is
                            // still attached elsewhere. An earlier refresh leaves it inside an old
                            // container, so it is detached first.
                            ViewParent viewParent = titleButtonInfo.view.getParent();
                            if (viewParent != null) {
                                ((ViewGroup) viewParent).removeView(titleButtonInfo.view);
                            }

                            // -2 and -1 are WRAP_CONTENT and MATCH_PARENT: the view wraps its
                            // width and fills the bar's height.
                            rightButtonContainer.addView(titleButtonInfo.view, new ViewGroup.LayoutParams(-2, -1));
                            if (titleButtonInfo.nameHolder != null) {
                                String name = this.getContext().getString(titleButtonInfo.nameHolder.nameRes);
                                rightButtonContainer.setOnLongClickListener(new MultiModeLongClickListener(0, this, name));
                            }

                            if (titleButtonInfo.onClickListener != null) {
                                // The index passed is the button's position in the visible list,
                                // not in viewButtons.
                                rightButtonContainer.setOnClickListener(new TitleBarActionClickListener(titleButtonInfo.onClickListener, titleButtonInfo, i));
                            }

                            Context context = this.getContext();
                            // Custom-view buttons fall back to the selector drawable when no
                            // background override is set.
                            int res = this.buttonBackgroundRes == 0 ? R.drawable.th_title_button_bg_selector : this.buttonBackgroundRes;
                            rightButtonContainer.setBackground(ContextCompat.getDrawable(context, res));
                        } else {
                            this.bindButton(buttonContainer, titleButtonInfo, i, this.buttonColor, this.iconAlpha);
                        }

                        this.viewModeViews.rightButtonContainer.addView(buttonContainer);
                    }

                    // True whenever a slot was given up in the step above, including the
                    // reserveMoreSlot case where every button fits.
                    if (buttonInfoList.size() > displayCount) {
                        View moreButtonContainer = layoutInflater.inflate(R.layout.th_title_button, this.viewModeViews.rightButtonContainer, false);
                        this.bindMoreButton(moreButtonContainer, buttonInfoList, displayCount);
                        this.viewModeViews.rightButtonContainer.addView(moreButtonContainer);
                    }
                }
            }
        } else if (this.titleMode == editMode) {
            // Edit mode requires at least one button slot, or this throws.
            if (this.editModeViews.maxRightButtons <= 0) {
                throw new IllegalArgumentException("");
            }

            this.editModeViews.rightButtonContainer.removeAllViews();
            List<TitleButtonInfo> editButtonInfoList = this.getButtonItems();
            if (!editButtonInfoList.isEmpty()) {
                int displayCount = Math.min(editButtonInfoList.size(), this.editModeViews.maxRightButtons);
                if (this.editModeViews.reserveMoreSlot || displayCount < editButtonInfoList.size()) --displayCount;

                int i;
                for (i = 0; i < displayCount; ++i) {
                    // Inflated without a parent, so layout params are supplied explicitly when it
                    // is added. -2 is WRAP_CONTENT.
                    View editButtonContainer = View.inflate(this.getContext(), R.layout.th_title_button, null);
                    TitleButtonInfo editButtonInfo = editButtonInfoList.get(i);
                    this.bindButton(editButtonContainer, editButtonInfo, i, this.editButtonColor, this.iconAlpha);
                    this.editModeViews.rightButtonContainer.addView(editButtonContainer, new LinearLayout.LayoutParams(-2, -2));
                    int id = editButtonInfo.id;
                    if (id > 0) {
                        // SparseArray.append behaves like put when the key already exists or is
                        // smaller. Entries already there from view mode are kept, and a matching
                        // id is replaced.
                        this.buttonsById.append(id, editButtonInfo);
                    }
                }

                if (editButtonInfoList.size() > displayCount) {
                    View editButtonContainer = View.inflate(this.getContext(), R.layout.th_title_button, null);
                    this.bindMoreButton(editButtonContainer, editButtonInfoList, displayCount);
                    this.editModeViews.rightButtonContainer.addView(editButtonContainer, new LinearLayout.LayoutParams(-2, -2));
                }
            }
        }

        // The search buttons are retinted on every refresh, whatever the current mode.
        this.searchModeViews.backButton.setColorFilter(this.buttonColor);
        this.searchModeViews.clearButton.setColorFilter(this.buttonColor);
        this.searchModeViews.backButton.setImageAlpha(this.iconAlpha);
        this.searchModeViews.clearButton.setImageAlpha(this.iconAlpha);
        if (this.buttonBackgroundRes != 0) {
            this.searchModeViews.backButton.setBackgroundResource(this.buttonBackgroundRes);
            this.searchModeViews.clearButton.setBackgroundResource(this.buttonBackgroundRes);
        }
    }

    /**
     * Fills one inflated th_title_button layout from the info. The icon, tint, alpha, background,
     * listeners and highlight are all applied to the ib_right_button image.
     */
    public final void bindButton(View titleBarButtonContainer, TitleBar.TitleButtonInfo buttonInfo, int index, int iconColor, int iconAlpha) {
        ImageView buttonIcon = titleBarButtonContainer.findViewById(R.id.ib_right_button);
        ImageView buttonHighlightDot = titleBarButtonContainer.findViewById(R.id.iv_highlight_dot);
        TextView buttonHighlightText = titleBarButtonContainer.findViewById(R.id.tv_highlight_text);
        if (buttonInfo.iconHolder != null) {
            int iconRes = buttonInfo.iconHolder.iconRes;
            // A resource of 0, or a drawable that cannot be loaded, leaves the layout's icon as it
            // is.
            Drawable buttonDrawable = iconRes != 0 ? AppCompatResources.getDrawable(this.getContext(), iconRes) : null;
            if (buttonDrawable != null) {
                buttonIcon.setImageDrawable(buttonDrawable);
                // An AnimationDrawable does not play until started, so animated icons are started
                // as soon as they are set.
                if (buttonDrawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) buttonDrawable).start();
                }
            }
        }

        if (buttonInfo.useColorFilter) {
            buttonIcon.setColorFilter(iconColor);
        }

        buttonIcon.setImageAlpha(iconAlpha);
        if (this.buttonBackgroundRes != 0) {
            buttonIcon.setBackgroundResource(this.buttonBackgroundRes);
        }

        if (buttonInfo.nameHolder != null) {
            String name = this.getContext().getString(buttonInfo.nameHolder.nameRes);
            // The long-click listener receives the button's name, resolved from its string
            // resource.
            buttonIcon.setOnLongClickListener(new MultiModeLongClickListener(0, this, name));
        }

        if (buttonInfo.onClickListener != null) {
            buttonIcon.setOnClickListener(new TitleBarActionTapListener(buttonInfo.onClickListener, buttonInfo, index));
        }

        // No highlight text is ever set, so only the highlight dot is used.
        if (!TextUtils.isEmpty(null)) {
            buttonHighlightText.setText(null);
            buttonHighlightText.setVisibility(View.VISIBLE);
            buttonHighlightDot.setVisibility(View.GONE);
        } else {
            // The dot and the text are never shown together; here the dot alone follows the
            // highlight flag.
            buttonHighlightDot.setVisibility(buttonInfo.highlight ? View.VISIBLE : View.GONE);
            buttonHighlightText.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the overflow button for the items from position to the end of the list. Its click
     * listener receives the whole list and that starting position.
     */
    public final void bindMoreButton(View titleBarButtonContainer, List<TitleBar.TitleButtonInfo> itemDataList, int position) {
        // position may equal the list size, which leaves the overflow empty; anything larger
        // throws.
        if (position > itemDataList.size()) {
            throw new IllegalArgumentException("alwaysVisibleButtonCount should not be great than titleButtonInfo count");
        }
        ImageView buttonIcon = titleBarButtonContainer.findViewById(R.id.ib_right_button);
        ImageView buttonHighlightDot = titleBarButtonContainer.findViewById(R.id.iv_highlight_dot);
        buttonIcon.setImageResource(R.drawable.th_ic_vector_more);
        buttonIcon.setColorFilter(this.buttonColor);
        buttonIcon.setImageAlpha(this.iconAlpha);
        buttonIcon.setOnClickListener(new TitleBarPopupMenuClickListener(this, itemDataList, position));
        if (this.buttonBackgroundRes != DEFAULT_VALUE) {
            buttonIcon.setBackgroundResource(this.buttonBackgroundRes);
        }

        String moreString = this.getContext().getString(R.string.more);
        buttonIcon.setOnLongClickListener(new MultiModeLongClickListener(0, this, moreString));
        boolean highlight = false;
        int iteratorIndex = position;

        // The dot appears if any overflowed item is highlighted. For example, a list of 4 with
        // position 1 and only item 3 highlighted scans items 1 to 3, finds item 3 and shows the
        // dot.
        for (int listSize = itemDataList.size(); iteratorIndex < listSize; ++iteratorIndex) {
            if (itemDataList.get(iteratorIndex).highlight) {
                highlight = true;
                break;
            }
        }

        buttonHighlightDot.setVisibility(highlight ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing when the mode is unchanged, so the listener and the keyboard handling run only
     * on a real change.
     */
    public final void setTitleMode(@NonNull TitleMode newTitleMode) {
        if (this.titleMode != newTitleMode) {
            TitleMode previousMode = this.titleMode;
            this.titleMode = newTitleMode;
            this.previousMode = previousMode;
            // Refreshing before requesting focus makes the search container visible before the
            // field asks for focus.
            this.refreshMode();
            this.releaseModeView(previousMode);
            this.releaseModeView(this.titleMode);
            if (this.titleMode == TitleMode.Search) {
                this.searchModeViews.searchEditText.requestFocus();
                // "input_method" is Context.INPUT_METHOD_SERVICE.
                InputMethodManager inputMethodManager = (InputMethodManager) this.getContext().getSystemService("input_method");
                if (inputMethodManager != null) {
                    // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                    inputMethodManager.showSoftInput(this.searchModeViews.searchEditText, 1);
                }
            } else {
                this.searchModeViews.searchEditText.clearFocus();
                InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService("input_method");
                if (imm != null) {
                    // Hides the keyboard for this view's window whenever the bar leaves Search
                    // mode.
                    imm.hideSoftInputFromWindow(this.getApplicationWindowToken(), 0);
                }
            }

            // The listener is called after the views have been refreshed and focus has been
            // handled.
            if (this.modeChangeListener != null) {
                this.modeChangeListener.onTitleModeChanged(this.titleMode);
            }

        }
    }

    public TitleBar.Configure getConfigure() {
        return this.configure;
    }

    public LeftButtonInfo getLeftButtonInfo() {
        return this.leftButtonInfo;
    }

    public TitleMode getTitleMode() {
        return this.titleMode;
    }

    /**
     * The colour is always stored. It is drawn immediately only while Edit mode is visible;
     * otherwise the next refreshMode applies it.
     */
    public void setEditTitleBackgroundColor(int editBackgroundColor) {
        this.editBackgroundColor = editBackgroundColor;
        if (this.titleMode == TitleMode.Edit) {
            this.editModeViews.root.setBackgroundColor(editBackgroundColor);
        }

    }

    /**
     * Affects only view mode and takes effect on the next refresh.
     */
    public void setRightButtonCount(int count) {
        this.viewModeViews.maxRightButtons = count;
    }

    /**
     * The same colour serves both View and Search modes. In Edit mode it is only stored, for the
     * next refreshMode.
     */
    public void setTitleBackgroundColor(int titleBackgroundColor) {
        this.titleBackgroundColor = titleBackgroundColor;
        if (this.titleMode == TitleMode.View) {
            this.viewModeViews.root.setBackgroundColor(titleBackgroundColor);
        } else if (this.titleMode == TitleMode.Search) {
            this.searchModeViews.root.setBackgroundColor(titleBackgroundColor);
        }

    }

    @Override
    public final boolean isInEditMode() {
        // Answers from the title mode rather than from the framework's tool-preview flag; it is
        // true only in Edit.
        return this.titleMode == TitleMode.Edit;
    }

    public void setSearchText(String text) {
        // setText triggers TitleBarTextWatcher, so searchListener also receives
        // onSearchTextChanged for text set here.
        searchModeViews.searchEditText.setText(text);
    }

    /**
     * Holds the bound views of one mode's container plus that mode's settings: title text, the
     * right-button limit (2 by default) and whether a "more" slot is always reserved.
     */
    public static final class ModeViews {
        public View root;
        public ImageView leftButton;
        public ImageView highlightDot;
        public String titleText;
        public View titleContainer;
        public TextView titleView;
        public TextView subtitleView;
        public ImageView endIcon;
        public int maxRightButtons;
        public LinearLayout rightButtonContainer;
        public boolean reserveMoreSlot;
        // Set by screens that style the title bar themselves (colours and elevation).
        public boolean customStyle;

        public ModeViews() {
            this.maxRightButtons = 2;
            TextUtils.TruncateAt ellipsize = TextUtils.TruncateAt.END;
        }
    }

    /**
     * Holds the views of the search container, which are bound in the constructor.
     */
    public static final class SearchViews {
        public View root;
        public ImageView backButton;
        public EditText searchEditText;
        public ImageView clearButton;

        public SearchViews() {
        }
    }

    public interface SearchListener {
        /**
         * Called by TitleBarTextWatcher with the field's full text after each change.
         */
        void onSearchTextChanged(String text);

        void onSearchCleared();
    }

    public interface ModeChangeListener {
        /**
         * Receives the new mode only after setTitleMode has refreshed the views.
         */
        void onTitleModeChanged(TitleMode mode);
    }

    /**
     * refreshMode and releaseModeView depend on the declaration order (View = 0, Edit = 1, Search
     * = 2), so reordering changes the switch mapping.
     */
    public static enum TitleMode {
        View,
        Edit,
        Search;

        private TitleMode() {
        }
    }

    public interface ButtonClickListener {
        void onClick2();
    }

    public static final class TitleButtonInfoHolder {
        public final TitleBar.TitleButtonInfo buttonInfo = new TitleBar.TitleButtonInfo();
    }

    /**
     * The configure under the short names most screens call: a refreshes, b and c set the title, d
     * the left button and e the back button.
     */
    public abstract class a_2 {
        public abstract void setTitle(int resId);

        public abstract void setTitleText(String title);

        public abstract void setLeftButton(int buttonIconRes, View.OnClickListener clickListener);

        public abstract void setBackButton(View.OnClickListener clickListener);

        public abstract void refresh();

        public final void a() {
            refresh();
        }

        public final void b(int resId) {
            setTitle(resId);
        }

        public final void c(String title) {
            setTitleText(title);
        }

        public final void d(int buttonIconRes, View.OnClickListener clickListener) {
            setLeftButton(buttonIconRes, clickListener);
        }

        public final void e(View.OnClickListener clickListener) {
            setBackButton(clickListener);
        }
    }

    /**
     * Every setter only stores state on the outer TitleBar. Nothing is redrawn until refresh()
     * runs refreshMode.
     */
    public final class Configure extends a_2 {
        public final void setTitle(int resId) {
            // Resolves the string resource here, so a later locale change does not update the
            // stored title.
            this.setTitleText(TitleBar.this.getContext().getString(resId));
        }

        public final void setTitleText(String title) {
            TitleBar.this.viewModeViews.titleText = title;
        }

        public final void setLeftButton(int buttonIconRes, View.OnClickListener clickListener) {
            TitleBar.LeftButtonInfo leftButtonInfo = new TitleBar.LeftButtonInfo(new TitleBar.IconHolder(buttonIconRes), clickListener);
            TitleBar.this.leftButtonInfo = leftButtonInfo;
        }

        public final void setBackButton(View.OnClickListener clickListener) {
            // A back button is a left button with the fixed arrow icon.
            this.setLeftButton(R.drawable.th_ic_vector_arrow_back, clickListener);
        }

        // The buttons shown on the right in view mode.
        public final void setRightButtons(List<TitleButtonInfo> buttons) {
            // Stores the caller's list itself, so later changes to it appear on the next refresh.
            TitleBar.this.viewButtons = buttons;
        }

        public final void refresh() {
            TitleBar.this.refreshMode();
        }
    }

    /**
     * Icon and click listener for the leading button in view mode. An icon resource of 0 produces
     * no drawable.
     */
    public static final class LeftButtonInfo {
        public final TitleBar.IconHolder icon;
        public final View.OnClickListener clickListener;

        public LeftButtonInfo(TitleBar.IconHolder icon, View.OnClickListener clickListener) {
            this.icon = icon;
            this.clickListener = clickListener;
        }
    }

    public static final class IconHolder {
        public int iconRes = DEFAULT_VALUE;

        public IconHolder(int iconRes) {
            this.iconRes = iconRes;
        }
    }

    /**
     * Describes one right button. When a view is set, that view is shown instead of the icon. Only
     * ids above zero are registered in buttonsById, visible controls whether getButtonItems
     * includes it, and highlight drives the dot.
     */
    public static final class TitleButtonInfo {
        public int position;
        public boolean visible;
        public final boolean useColorFilter;
        public int id;
        public TitleBar.NameHolder nameHolder;
        public TitleBar.IconHolder iconHolder;
        public TitleBar.ButtonClickListener onClickListener;
        public boolean highlight;
        @Nullable
        public View view;

        /**
         * A default button is visible and tinted, has id 0, and has no icon, name or listener.
         */
        public TitleButtonInfo() {
            this.position = 1;
            this.visible = true;
            this.useColorFilter = true;
        }

        @Override
        @NonNull
        public final String toString() {
            return "TitleButtonInfo{id=" + this.id + ", view=" + this.view + ", nameResHolder=" + this.nameHolder + ", iconResHolder=" + this.iconHolder
                    + ", position=" + this.position + ", highlight=" + this.highlight
                    + ", highlightText='null', visible=" + this.visible + ", anim=null, useColorFilter=" + this.useColorFilter
                    + ", showAboveSplitter=false, colorFilterRes=0, disabled=false, widthInDp=0, onClickListener=" + this.onClickListener
                    + "}";
        }

        /**
         * Builds a custom-view button. With id 0 it is never registered in buttonsById.
         */
        public TitleButtonInfo(TitleBar.NameHolder nameHolder, View view, TitleBar.ButtonClickListener onClickListener) {
            this.visible = true;
            this.useColorFilter = true;
            this.id = 0;
            this.view = view;
            this.nameHolder = nameHolder;
            this.onClickListener = onClickListener;
            this.position = 1;
        }

        public TitleButtonInfo(TitleBar.IconHolder iconHolder, TitleBar.NameHolder nameHolder, TitleBar.ButtonClickListener onClickListener) {
            this.visible = true;
            this.useColorFilter = true;
            this.id = 0;
            this.nameHolder = nameHolder;
            this.iconHolder = iconHolder;
            this.onClickListener = onClickListener;
            this.position = 1;
            this.highlight = false;
        }
    }

    /**
     * String resource resolved for the button's long-click label.
     */
    public static final class NameHolder {
        public final int nameRes;

        public NameHolder(int nameRes) {
            this.nameRes = nameRes;
        }
    }
}
