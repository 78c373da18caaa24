// Stand-in for the Plus1 ad SDK, which no registry serves: shows and hides the banner view, no network, no ads.
package ru.wapstart.plus1.sdk;

import android.view.View;

public class Plus1BannerAsker {
    private final Plus1BannerView view;

    public Plus1BannerAsker(Plus1BannerRequest request, Plus1BannerView view) {
        this.view = view;
    }

    public Plus1BannerAsker setTimeout(int timeout) {
        return this;
    }

    public void start() {
        view.setVisibility(View.VISIBLE);
    }

    public void stop() {
        view.setVisibility(View.GONE);
    }
}
