// Stand-in for the Plus1 ad SDK, which no registry serves: a plain view where the banner would be.
package ru.wapstart.plus1.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Plus1BannerView extends View {
    public Plus1BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Plus1BannerView enableAnimationFromTop() {
        return this;
    }

    public Plus1BannerView enableCloseButton() {
        return this;
    }
}
