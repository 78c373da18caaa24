// Stand-in for the Plus1 ad SDK, which no registry serves: takes the application id and keeps nothing; fetches no ads.
package ru.wapstart.plus1.sdk;

public class Plus1BannerRequest {
    public static Plus1BannerRequest create() {
        return new Plus1BannerRequest();
    }

    public Plus1BannerRequest setApplicationId(int applicationId) {
        return this;
    }
}
