package app.listeners;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerClickListener implements View.OnClickListener {
    public final Object provider;
    public final int value;
    public final int type;

    public PagerClickListener(Object target, int bit, int cond) {
        this.type = cond;
        this.provider = target;
        this.value = bit;
    }

    @Override 
    public final void onClick(View view) {
        int bit = this.value;
        Object target = this.provider;
        // Type 0 casts the target to ViewPager2 and jumps to page value; any other type does
        // nothing.
        switch (this.type) {
            case 0: {
                ((ViewPager2) target).setCurrentItem(bit);
                return;
            }
        }
    }
}
