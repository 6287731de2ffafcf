/*
 * Handles a tap on one of the rating sheet's animation views, which show in place of the star
 * images once stars are chosen. Like StarClickListener2, it sets the sheet's shared starCount to
 * starIndex + 1 and replays the matching animation for the selected positions. It also turns the
 * positions above the tapped one back into static stars, which is how the rating can be lowered.
 */
package app.bottomsheet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import pdf.reader.editor.office.R;

public final class StarResetClickListener implements View.OnClickListener {
    public final RateBottomSheet rateSheet;
    public final int starIndex;
    public final TextView ratingText;
    public final List starImageViews;
    public final List lottieViews;
    public final String[] assetFolders;
    public final String[] animationFiles;

    public StarResetClickListener(RateBottomSheet rateSheet, int starIndex, TextView ratingText, List starImageViews, List lottieViews, String[] assetFolders, String[] animationFiles) {
        this.rateSheet = rateSheet;
        this.starIndex = starIndex;
        this.ratingText = ratingText;
        this.starImageViews = starImageViews;
        this.lottieViews = lottieViews;
        this.assetFolders = assetFolders;
        this.animationFiles = animationFiles;
    }





    public final void onClick(View view) {
        RateBottomSheet sheet = this.rateSheet;
        int index = this.starIndex;
        TextView label = this.ratingText;
        List starImages = this.starImageViews;
        List lottieViewList = this.lottieViews;
        String[] assetFolders = this.assetFolders;
        String[] assetAnimations = this.animationFiles;
        // Tapping the animation that already matches the count changes nothing.
        if (sheet.starCount != index + 1) {
            sheet.starCount = index + 1;
            label.setText(sheet.starCount <= 4 ? R.string.th_dialog_msg_rate_stars : R.string.th_dialog_msg_rate_stars_5_stars);
            int i = 0;
            for (int count = starImages.size(); i < count; ++i) {
                ImageView starImage = (ImageView) starImages.get(i);
                LottieAnimationView lottieView = (LottieAnimationView) lottieViewList.get(i);
                int selected = i <= index ? 1 : 0;
                // Example: with 4 stars chosen, tapping the second animation sets the count to 2.
                // Positions 2, 3 and 4 then hide their animation with GONE and show their star
                // image again.
                if (selected == 0) {
                    lottieView.setVisibility(View.GONE);
                    starImage.setVisibility(View.VISIBLE);
                } else {
                    // In that example, positions 0 and 1 load the star2 assets and start playing
                    // unless they are already animating. Their visibility is not changed here.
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
                }
            }

        }
    }
}
