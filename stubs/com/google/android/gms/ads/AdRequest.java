// Stand-in for the Google Mobile Ads SDK (not served here): a plain replacement that serves no ad.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int GENDER_FEMALE = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    final int gender;

    AdRequest(int gender) {
        this.gender = gender;
    }

    public static class Builder {
        private int gender;

        public Builder setGender(int gender) {
            this.gender = gender;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(gender);
        }
    }
}
