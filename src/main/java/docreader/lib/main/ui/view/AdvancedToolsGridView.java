/*
 * Builds a grid of tool tiles laid out across five horizontal rows taken from an inflated layout.
 * addPDFMergerToolItem works out a column count from the view's width, fills the rows in order as
 * items are added, and records each tile under its key. setPremiumMark later finds a tile by that
 * key and uses the holder stored in the tile's tag to show its premium icon. All tiles share one
 * touch listener and one click listener, and the clickLocked flag gates clicks across the whole
 * grid.
 */
package docreader.lib.main.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.internal.i0_2;

import app.action.TaskRunnable;

import app.common.ThLogger;

import app.device.DeviceUtils;

import java.util.HashMap;

import pdf.reader.editor.office.R;

public class AdvancedToolsGridView extends FrameLayout {

    /**
     * Tile tint colours, set in the static block.
     */
    public final static int COLORS[];

    static {
        // reads ThLogger so that its class gets initialised
        String ignored = ThLogger.defaultTag;
        COLORS = new int[]{-2084829, -32486, -13538828, -14835201, -1954672, -10073608, -16469647, 0};
    }

    public static final class ToolViewHolder {
        public String key;
        public ImageView premiumMark;
    }

    public interface AdvancedToolsListener {}

    public final class ToolClickListener implements View.OnClickListener {
        public final AdvancedToolsGridView gridView = AdvancedToolsGridView.this;

        @Override
        public final void onClick(View view) {
            // The flag is shared by every tile, so while it is set a click on any tile is ignored;
            // the delayed task is posted on the clicked view after the resource-defined duration.
            if (!clickLocked) {
                clickLocked = true;
                view.postDelayed(new TaskRunnable(1, this, view), (long) view.getResources().getInteger(R.integer.duration_resize_feature_icon_bigger));
            }
        }
    }

    public Context context;
    public LayoutInflater inflater;
    public LinearLayout row1, row2, row3, row4, row5;
    public boolean clickLocked = false;
    public int itemCount = 0;
    /**
     * Maps a tool key to its inflated tile view; a repeated key replaces the earlier entry, but
     * both tiles stay in their rows.
     */
    public HashMap itemViews;

    @SuppressLint("ClickableViewAccessibility")
    public final i0_2 touchListener = new i0_2(2);
    public final ToolClickListener clickListener = new ToolClickListener();
    public AdvancedToolsListener listener;

    public AdvancedToolsGridView(Context context, AttributeSet attr) {
        super(context, attr, 0);
        this.context = context;
        inflater = LayoutInflater.from(context);
        itemViews = new HashMap();
        View view;
        // add views as children
        view = inflater.inflate(R.layout.view_grid_view_advanced_tools, this);
        row1 = view.findViewById(R.id.line1);
        row2 = view.findViewById(R.id.line2);
        row3 = view.findViewById(R.id.line3);
        row4 = view.findViewById(R.id.line4);
        row5 = view.findViewById(R.id.line5);
    }

    public final void addPDFMergerToolItem(LayoutInflater inflater, String key, int color, int iconResId, String title) {
        // Columns per row are the width divided by the item width, with at least three; for
        // example 1080 px over 300 px gives 3.6, truncated to 3. Before layout the width is 0,
        // which also gives 3.
        final int maxCol = Math.max(3, (int) ((float) this.getWidth() / (float) this.getResources().getDimensionPixelSize(R.dimen.item_width_tools_grid)));
        LinearLayout row;
        // The first maxCol items fill row1, the next maxCol row2, and so on; with maxCol 3 the
        // eighth item (itemCount 7) lands in row3, and from the thirteenth item on every item goes
        // to row5.
        if (itemCount < maxCol) {
            row = row1;
        } else {
            if (itemCount < maxCol * 2) {
                row = row2;
            } else {
                if (itemCount < maxCol * 3) {
                    row = row3;
                } else {
                    if (itemCount < maxCol * 4) {
                        row = row4;
                    } else {
                        row = row5;
                    }
                }
            }
        }
        View layoutItem = inflater.inflate(R.layout.grid_item_advanced_tool, (ViewGroup) row, false);
        ImageView ivBg = layoutItem.findViewById(R.id.iv_bg);
        ImageView ivIcon = layoutItem.findViewById(R.id.iv_icon);
        TextView tvTitle = layoutItem.findViewById(R.id.tv_title);
        View tvLabel = layoutItem.findViewById(R.id.tv_label);
        ImageView ivdot = layoutItem.findViewById(R.id.iv_dot);
        ImageView ivPremium = layoutItem.findViewById(R.id.iv_premium);
        ToolViewHolder holder = new ToolViewHolder();
        holder.key = key;
        holder.premiumMark = ivPremium;
        // setPremiumMark reads this holder back through the tag.
        layoutItem.setTag(holder);

        ivBg.setColorFilter(color);
        ivIcon.setImageResource(iconResId);
        tvTitle.setText(title);

        // The label is hidden on every tile.
        tvLabel.setVisibility(View.GONE);

        // Each tile is a third of the screen width whatever maxCol is; -2 is WRAP_CONTENT for the
        // height.
        row.addView(layoutItem, new RelativeLayout.LayoutParams(DeviceUtils.getScreenSize(context).x / 3, -2));
        itemCount++;
        layoutItem.setOnTouchListener(this.touchListener);
        layoutItem.setOnClickListener(this.clickListener);
        this.itemViews.put(key, layoutItem);
    }

    public void setAdvancedToolsGridViewListener(AdvancedToolsListener listener) {
        this.listener = listener;
    }

    public void setPremiumMark(String key) {
        // Unknown keys are ignored.
        View v = (View)this.itemViews.get(key);
        if (v == null) {
            return;
        }
        ToolViewHolder holder = (ToolViewHolder)v.getTag();
        holder.premiumMark.setVisibility(View.VISIBLE);
    }
}
