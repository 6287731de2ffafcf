/*
 * Handles a tap on the static star image at starIndex in the rating sheet. It records starIndex +
 * 1 as the sheet's star count and picks the label text. For every position up to the tapped one,
 * it loads and plays the animation set for that count and swaps the static image for the animation
 * view. It shares the starCount field of RateBottomSheet with StarResetClickListener.
 */
package app.bottomsheet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import pdf.reader.editor.office.R;

public final class StarClickListener2 implements View.OnClickListener {

    public final RateBottomSheet rateSheet;
    public final int starIndex;
    public final TextView ratingText;
    public final List starImageViews;
    public final List lottieViews;
    public final String[] assetFolders;
    public final String[] animationFiles;

    public StarClickListener2(RateBottomSheet sheet, int starIndex, TextView ratingText, List starImageViews, List lottieViews, String[] assetFolders, String[] assetAnimationArr) {
        this.rateSheet = sheet;
        this.starIndex = starIndex;
        this.ratingText = ratingText;
        this.starImageViews = starImageViews;
        this.lottieViews = lottieViews;
        this.assetFolders = assetFolders;
        this.animationFiles = assetAnimationArr;

    }


    public final void onClick(View view) {
        RateBottomSheet sheet = this.rateSheet;
        int index = this.starIndex;
        TextView label = this.ratingText;
        List starImages = this.starImageViews;
        List lottieViewList = this.lottieViews;
        String[] assetFolders = this.assetFolders;
        String[] assetAnimations = this.animationFiles;
        // Tapping the star that matches the current count does nothing, so running animations are
        // not restarted.
        if (sheet.starCount != index + 1) {
            sheet.starCount = index + 1;
            // Counts 1 to 4 share one message; only a count of 5 uses the other.
            label.setText(sheet.starCount <= 4 ? R.string.th_dialog_msg_rate_stars : R.string.th_dialog_msg_rate_stars_5_stars);
            int i = 0;
            for (int count = starImages.size(); i < count; ++i) {
                ImageView starImage = (ImageView) starImages.get(i);
                LottieAnimationView lottieView = (LottieAnimationView) lottieViewList.get(i);
                int selected = i <= index ? 1 : 0;

                if (selected != 0) {
                    // Every selected position uses the assets of the chosen count, not its own.
                    // For example, tapping the third star loads the star3 files for positions 0, 1
                    // and 2.
                    String folder = assetFolders[rateSheet.starCount - 1];
                    String animation = assetAnimations[rateSheet.starCount - 1];

                    lottieView.setImageAssetsFolder(folder);
                    lottieView.setAnimation(animation);
                    boolean shouldPlay = false;
                    boolean running = lottieView.isAnimating();

                    if (!running) {
                        shouldPlay = true;
                    }

                    if (shouldPlay) {
                        lottieView.playAnimation();
                    }

                    // INVISIBLE keeps the image's space so the row does not shift. Positions above
                    // the tapped one are left as they are.
                    starImage.setVisibility(View.INVISIBLE);
                    lottieView.setVisibility(View.VISIBLE);
                }
            }

        }
    }
}
