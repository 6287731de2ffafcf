package cq;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.device.DensityUtils;

import docreader.lib.edit.ui.view.RangeSeekBar;

import hf.IndicatorUpdateListener;

import java.text.DecimalFormat;

import compat.ColorCompat;

import androidx.core.content.res.ResourcesCompat;

import app.files2.FileUtils;

import app.common.ThLogger;

import app.index.ThemeAttrIds;

/**
 * Draws one thumb of a RangeSeekBar and the value bubble above it; isLeftThumb decides whether
 * states[0] or states[1] supplies the text.
 */
public final class RangeSeekBarIndicator {
    public static final ThLogger LOG = ThLogger.forClass(RangeSeekBarIndicator.class);

    public final RangeSeekBar seekBar;
    
    public boolean showIndicator;
    
    public final boolean isLeftThumb; // if true, this is the left thumb
    
    public int thumbResId; // resource id for the indicator background
    public int showMode; // indicator show mode
    public float progress; // current progress value (clamped to 0-1)
    
    public int touchLeft, touchTop, touchRight, touchBottom; // touch area bounds

    public int indicatorOffset; // offset above thumb
    public int minIndicatorHeight; // minimum indicator height
    public int minIndicatorWidth; // minimum indicator width
    public int textSize; // text size in pixels
    public int textColor; // text color
    public int indicatorColor; // indicator background color
    
    // indicator padding
    public int indicatorPaddingLeft, indicatorPaddingRight, indicatorPaddingTop, indicatorPaddingBottom;
    public int arrowSize; // arrow size (a quarter of the thumb width if not set)
    public float cornerRadius; // corner radius for rounded rect (0 for no rounding)

    public Bitmap indicatorBackground, thumbBitmap; // indicator background, normal thumb
    public int thumbDrawableRes; // normal thumb resource id
    public int thumbActivatedRes; // activated thumb resource id
    public int thumbWidth, thumbHeight; // thumb dimensions
    public float thumbScale; // scale factor for thumb

    public DecimalFormat numberFormat; // number format for indicator text
    public String customText; // custom indicator text (overrides numberFormat)
    public String textFormat; // text format string

    public float pressOffset = 0f; // offset animated back to 0 by animateResetOffset
    public ValueAnimator indicatorAnimator; // animator resetting pressOffset

    public int baseThumbWidth, baseThumbHeight; // base thumb dimensions
    public Bitmap thumbActivatedBitmap; // bitmap for activated thumb state


    // state
    public boolean pressed = false; // thumb pressed state
    public boolean visible = true; // thumb visibility
    
    // drawing helpers
    public final Path indicatorPath = new Path(); // path for arrow
    public final Rect textBounds = new Rect(); // text bounds
    public final Rect indicatorRect = new Rect(); // indicator rectangle
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // paint for drawing text
    public final Paint bitmapPaint = new Paint();

    public RangeSeekBarIndicator(RangeSeekBar seekBar, AttributeSet attrs, boolean isLeftThumb) {
        this.seekBar = seekBar;
        this.isLeftThumb = isLeftThumb;
        // Indices are positions in ThemeAttrIds.attrIdsE, so reordering that array
        // changes what each read gets. Any exception is only logged, leaving later fields at their
        // field defaults.
        try {
            // load attributes
            TypedArray typedArray = seekBar.getContext().obtainStyledAttributes(attrs, ThemeAttrIds.attrIdsE);
             
            indicatorOffset = (int) typedArray.getDimension(5, 0);
            thumbResId = typedArray.getResourceId(3, 0);
            // Default mode 1, which updateIndicatorVisibility treats as never showing.
            showMode = typedArray.getInt(11, 1);
            // -1 marks "not set" and is replaced in initDimensions; a match_parent value also
            // reads as -1.
            minIndicatorHeight = typedArray.getLayoutDimension(4, -1);
            minIndicatorWidth = typedArray.getLayoutDimension(14, -1);
            textSize = (int) typedArray.getDimension(13, DensityUtils.dpToPx(14.0F));
            textColor = typedArray.getColor(12, 0xffffffff);
            indicatorColor = typedArray.getColor(2, ColorCompat.getColor(
                    seekBar.getContext(), pdf.reader.editor.office.R.color.colorAccent));
             
            // load indicator padding   
            indicatorPaddingLeft = (int) typedArray.getDimension(7, 0);
            indicatorPaddingRight = (int) typedArray.getDimension(8, 0);
            indicatorPaddingTop = (int) typedArray.getDimension(9, 0);
            indicatorPaddingBottom = (int) typedArray.getDimension(6, 0);
            arrowSize = (int) typedArray.getDimension(1, 0);
             
            // load thumb config
            thumbDrawableRes = typedArray.getResourceId(32, pdf.reader.editor.office.R.drawable.shape_rsb_default_thumb);
            thumbActivatedRes = typedArray.getResourceId(34, 0);
            thumbWidth = (int) typedArray.getDimension(36, DensityUtils.dpToPx(18.0F));
            thumbHeight = (int) typedArray.getDimension(33, DensityUtils.dpToPx(18.0F));
            thumbScale = typedArray.getFloat(35, 1);
             
            // load corner radius
            cornerRadius = typedArray.getDimension(10, 0);
             
            typedArray.recycle();
        } catch (Exception e) {
            LOG.error(null, e);
        }
         
        // load thumb bitmaps
        loadThumbBitmaps();
        initDimensions();

        bitmapPaint.setAntiAlias(true);
    }

    public final void updateIndicatorVisibility(boolean isFocus) {
        // Modes 2 and 3 always show, 0 shows only while focused, 1 never; other values leave
        // showIndicator unchanged.
        switch (showMode) {
            case 2:
            case 3:
                showIndicator = true;
                break;
            case 0:
                showIndicator = isFocus;
                break;
            case 1:
                showIndicator = false;
                break;
        }
    }

    /**
     * check if touch point is in thumb area
     *
     * @param x touch x coordinate
     * @param y touch y coordinate
     * @return true if touch in thumb
     */
    public final boolean isTouchInThumb(float x, float y) {
        // Touch bounds are kept relative to the track start; the thumb's current offset is added
        // here, and edges are exclusive.
        int left = (int) (seekBar.getProgressWidth() * progress);
        return (x > touchLeft + left && x < touchRight + left)
                && (y > touchTop && y < touchBottom);
    }

    /**
     * draw thumb and indicator
     *
     * @param canvas canvas to draw on
     */
    public final void draw2(Canvas canvas) {
        if (!visible) {
            return; // Don't draw thumb if not visible
        }
        
        final int W = thumbWidth / 2;
        float left = seekBar.getProgressWidth();
        // The thumb's left edge travels over the width minus one thumb, so its centre sits where
        // RangeSeekBar draws the progress end: width 300, thumb 18, progress 0.5 gives 141.
        int thumbCenterX = (int) ((left - 2 * W) * progress);

        canvas.save();
        canvas.translate(thumbCenterX, 0);
        canvas.translate(touchLeft, 0);
        if (showIndicator) {
            Paint paint = textPaint;
            
            // Get text to display
            String text = customText;
            RangeSeekBarState[] states = seekBar.getRangeSeekBarState();
            // Non-empty customText wins; otherwise numberFormat, or the state's own text when no
            // format is set.
            if (TextUtils.isEmpty(text)) {
                if (isLeftThumb) {
                    text = numberFormat != null ? 
                        numberFormat.format(states[0].value) : states[0].indicatorText;
                } else {
                    text = numberFormat != null ? 
                        numberFormat.format(states[1].value) : states[1].indicatorText;
                }
            }
            if (textFormat != null) {
                // Applied on top of the chosen text, e.g. "%s%%" turns "40" into "40%".
                text = String.format(textFormat, text);
            }
            if (text != null) {
                // Set up paint for text measurement
                paint.setTextSize(textSize);
                paint.setStyle(Paint.Style.FILL);
                // The same paint fills the bubble in indicatorColor and later draws the text in
                // textColor.
                paint.setColor(indicatorColor);

                // get indicator and text rect
                paint.getTextBounds(text, 0, text.length(), textBounds);
                int textWidth = textBounds.width() + indicatorPaddingLeft + indicatorPaddingRight;
                // Text plus padding, never below the minimum: text 40 wide with padding 8 + 8
                // gives 56 unless minIndicatorWidth is larger.
                int indicatorWidth = minIndicatorWidth > textWidth ? minIndicatorWidth : textWidth;
                int textHeight = textBounds.height() + indicatorPaddingTop + indicatorPaddingBottom;
                int indicatorHeight = minIndicatorHeight > textHeight ? minIndicatorHeight : textHeight;

                // Centred horizontally over the thumb; the bottom sits indicatorOffset above the
                // thumb.
                int leftX = (int) ((baseThumbWidth / 2.0f) - (indicatorWidth / 2.0f));
                indicatorRect.left = leftX;
                indicatorRect.top = touchBottom - indicatorHeight - baseThumbHeight - indicatorOffset;
                indicatorRect.right = leftX + indicatorWidth;
                indicatorRect.bottom = indicatorRect.top + indicatorHeight;

                // Draw the indicator
                if (indicatorBackground == null) {
                    // arrow tip x and half width
                    int xCenter = baseThumbWidth / 2;
                    // arrowSize is both the half-width and the height of the triangle.
                    int halfW = arrowSize;
                    // Create arrow path
                    indicatorPath.reset();
                    indicatorPath.moveTo(xCenter, indicatorRect.bottom);
                    indicatorPath.lineTo(xCenter - halfW, indicatorRect.bottom - halfW);
                    indicatorPath.lineTo(xCenter + halfW, indicatorRect.bottom - halfW);
                    indicatorPath.close();
                    canvas.drawPath(indicatorPath, paint);

                    // Adjust indicator rect to account for arrow
                    indicatorRect.bottom = indicatorRect.bottom - halfW;
                    indicatorRect.top = indicatorRect.top - halfW;
                }

                int dx = DensityUtils.dpToPx(1.0F);
                // A positive offsetLeft means half the bubble would pass the track's left edge
                // (with 1 dp margin), so it shifts right; otherwise the right edge is checked.
                // Only one side is corrected.
                int offsetLeft = indicatorRect.width() / 2 - (int) (seekBar.getProgressWidth() * progress)
                        - seekBar.getProgressLeft() + dx;
                int offsetRight = indicatorRect.width() / 2 - (int) (seekBar.getProgressWidth() * (1 - progress))
                        - seekBar.getProgressPaddingRight() + dx;
                if (offsetLeft > 0) {
                    indicatorRect.left += offsetLeft;
                    indicatorRect.right += offsetLeft;
                } else if (offsetRight > 0) {
                    indicatorRect.left -= offsetRight;
                    indicatorRect.right -= offsetRight;
                }
                if (indicatorBackground != null) {
                    // A nine-patch stretches to the rect; if building or drawing it throws, the
                    // bitmap is drawn unscaled at the rect corner, as plain bitmaps always are.
                    if (NinePatch.isNinePatchChunk(indicatorBackground.getNinePatchChunk())) {
                        try {
                            if (NinePatch.isNinePatchChunk(indicatorBackground.getNinePatchChunk())) {
                                NinePatch ninePatch = new NinePatch(indicatorBackground, indicatorBackground.getNinePatchChunk(), null);
                                ninePatch.draw(canvas, indicatorRect);
                            }
                        } catch (Exception e) {
                            canvas.drawBitmap(indicatorBackground, indicatorRect.left, indicatorRect.top, paint);
                        }
                    } else {
                        canvas.drawBitmap(indicatorBackground, indicatorRect.left, indicatorRect.top, paint);
                    }
                } else if (cornerRadius > 0) {
                    // Draw with rounded corners
                    RectF rectF = new RectF(indicatorRect);
                    canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
                } else {
                    // Draw normal rect
                    canvas.drawRect(indicatorRect, paint);
                }

                // draw text
                int offsetX;
                int offsetY;
                // Left padding wins over right, else the text is centred. y is a baseline, so top
                // + text height + top padding puts the text just under the padding.
                if (indicatorPaddingLeft > 0) {
                    offsetX = indicatorRect.left + indicatorPaddingLeft;
                } else if (indicatorPaddingRight > 0) {
                    offsetX = indicatorRect.right - indicatorPaddingRight - textBounds.width();
                } else {
                    offsetX = indicatorRect.left + (indicatorWidth - textBounds.width()) / 2;
                }
                if (indicatorPaddingTop > 0) {
                    offsetY = indicatorRect.top + textBounds.height() + indicatorPaddingTop;
                } else if (indicatorPaddingBottom > 0) {
                    offsetY = indicatorRect.bottom - textBounds.height() - indicatorPaddingBottom;
                } else {
                    // Centred case: a 30 px bubble with 14 px text puts the baseline at bottom − 8
                    // + 1.
                    offsetY = indicatorRect.bottom - (indicatorHeight - textBounds.height()) / 2 + 1;
                }

                paint.setColor(textColor);
                canvas.drawText(text, offsetX, offsetY, paint);
            }
        }

        // The activated bitmap is drawn when not pressed; otherwise the normal thumb, vertically
        // centred on the track.
        if (thumbActivatedBitmap != null && !pressed) {
            canvas.drawBitmap(thumbActivatedBitmap, 0, seekBar.getProgressTop() + (seekBar.getProgressHeight() - baseThumbHeight) / 2.0f, bitmapPaint);
        } else if (thumbBitmap != null) {
            canvas.drawBitmap(thumbBitmap, 0, seekBar.getProgressTop() + (seekBar.getProgressHeight() - baseThumbHeight) / 2.0f, bitmapPaint);
        }

        canvas.restore();
    }

    /**
     * Dimensions and bitmaps are rebuilt on every layout. The touch width uses the scaled thumb
     * width, the height the unscaled one.
     */
    public final void layoutThumb(int cx, int cy) {
        // Update current dimensions
        initDimensions();
        
        // Reload thumb bitmaps
        loadThumbBitmaps();
        
        // Set touch area based on scaled thumb size
        touchLeft = (int) (cx - getScaledThumbWidth() / 2.0f);
        touchRight = (int) (cx + getScaledThumbWidth() / 2.0f);
        touchTop = cy - thumbHeight / 2;
        touchBottom = cy + thumbHeight / 2;
    }

    public final void loadThumbBitmap(int resId, int width, int height) {
        // A zero id, missing context or non-positive size leaves the previous bitmap in place.
        if (resId != 0 && getResources2() != null && width > 0 && height > 0) {
            thumbDrawableRes = resId;
            thumbBitmap = FileUtils.drawableToBitmap(width, height, ResourcesCompat.getDrawable(getResources2(), resId, null));
        }
    }

    public final Resources getResources2() {
        return seekBar.getContext() != null ? seekBar.getContext().getResources() : null;
    }

    /**
     * Clamps to [0, 1]; NaN passes through because both comparisons are false.
     */
    public final void setProgress(float p) {
        if (p < 0) {
            p = 0;
        } else if (p > 1) {
            p = 1;
        }
        progress = p;
    }

    public final float getScaledThumbWidth() {
        return thumbWidth * thumbScale;
    }

    public final float getScaledThumbHeight() {
        return thumbHeight * thumbScale;
    }

    public final void initDimensions() {
        baseThumbWidth = thumbWidth;
        baseThumbHeight = thumbHeight;
        
        // Set default indicator dimensions if not set
        if (minIndicatorHeight == -1) {
            // Height of the glyph "8" plus vertical padding; once set, it is never recomputed,
            // even if textSize changes.
            minIndicatorHeight = FileUtils.getTextBounds("8", textSize).height() + indicatorPaddingTop + indicatorPaddingBottom;
        }
        
        // Set default arrow size if not set
        if (arrowSize <= 0) {
            // Integer division: a thumb 18 px wide gives a 4 px arrow.
            arrowSize = thumbWidth / 4;
        }
    }

    public final void loadThumbBitmaps() {
        // Load indicator background if resource exists
        if (thumbResId != 0) {
            thumbResId = thumbResId;
            // decodeResource returns null for resources it cannot decode as a bitmap; draw2 then
            // falls back to the arrow and rect.
            indicatorBackground = BitmapFactory.decodeResource(getResources2(), thumbResId);
        }

        // Load normal thumb bitmap
        loadThumbBitmap(thumbDrawableRes, thumbWidth, thumbHeight);

        // Load activated thumb bitmap if drawable is set
        if (thumbActivatedRes != 0 && getResources2() != null) {
            thumbActivatedRes = thumbActivatedRes;
            thumbActivatedBitmap = FileUtils.drawableToBitmap(thumbWidth, thumbHeight,
                    ResourcesCompat.getDrawable(getResources2(), thumbActivatedRes, null));
        }
    }

    public final void animateResetOffset() {
        // Cancel existing animation
        if (indicatorAnimator != null) {
            indicatorAnimator.cancel();
        }
        
        // Create new animator
        indicatorAnimator = ValueAnimator.ofFloat(pressOffset, 0f);
        indicatorAnimator.addUpdateListener(new IndicatorUpdateListener(this, 1));
        indicatorAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs after cancel, so pressOffset is forced to exactly 0 and the bar
                // redrawn either way.
                pressOffset = 0f;
                if (seekBar != null) {
                    seekBar.invalidate();
                }
            }
        });
        indicatorAnimator.start();
    }

    public final int getIndicatorHeight() {
        // Space reserved above the thumb: bubble height plus indicatorOffset, plus the arrow only
        // when there is no background bitmap; without a positive minimum, one text line plus
        // padding stands in for the bubble height.
        int height = this.minIndicatorHeight > 0
                ? this.minIndicatorHeight + (indicatorBackground != null
                    ? this.indicatorOffset
                    : this.arrowSize + this.indicatorOffset)
                : (indicatorBackground != null ? 
                    FileUtils.getTextBounds("8", this.textSize).height() + indicatorPaddingTop + indicatorPaddingBottom + this.indicatorOffset
                    : FileUtils.getTextBounds("8", this.textSize).height() + indicatorPaddingTop + indicatorPaddingBottom + this.indicatorOffset + this.arrowSize);
        return height;
    }
}
