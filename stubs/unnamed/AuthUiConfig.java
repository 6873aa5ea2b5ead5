// Stand-in for the one-tap carrier login SDK's auth page configuration. The stand-in page shows these views in a
// plain column; the offsets and sizes the app passes are accepted and not used.
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AuthUiConfig {
    boolean navHidden;
    int navColor;
    String navTitle = "";
    int navTextSize = 18;
    boolean logoHidden;
    Drawable logoImage;
    int logoWidth = 80;
    int logoHeight = 80;
    boolean numberVisible = true;
    int numberColor = 0xff333333;
    boolean sloganVisible = true;
    String sloganText = "";
    int sloganColor = 0xff999999;
    Drawable buttonBackground;
    int buttonTextSize = 16;
    String protocolOneName;
    String protocolOneUrl;
    String protocolTwoName;
    String protocolTwoUrl;
    int protocolBaseColor = 0xff999999;
    int protocolLinkColor = 0xff333333;
    String[] privacyText = {"", "", "", "", ""};
    boolean privacyCheckable;
    int privacyTextSize = 11;
    Drawable uncheckedImage;
    Drawable checkedImage;
    boolean checkboxChecked;
    final List<View> customViews = new ArrayList<>();

    public static class Builder {
        private final AuthUiConfig config = new AuthUiConfig();

        public Builder setNavHidden(boolean hidden) { config.navHidden = hidden; return this; }
        public Builder setNavColor(int color) { config.navColor = color; return this; }
        public Builder setNavTitle(String title) { config.navTitle = title; return this; }
        public Builder setNavTextSize(int size) { config.navTextSize = size; return this; }
        public Builder setLogoHidden(boolean hidden) { config.logoHidden = hidden; return this; }
        public Builder setLogoImage(Drawable image) { config.logoImage = image; return this; }
        public Builder setLogoWidth(int dp) { config.logoWidth = dp; return this; }
        public Builder setLogoHeight(int dp) { config.logoHeight = dp; return this; }
        public Builder setLogoMarginTop(int dp) { return this; }
        public Builder setLogoMarginBottom(int dp) { return this; }
        public Builder setNumberVisible(boolean visible) { config.numberVisible = visible; return this; }
        public Builder setNumberColor(int color) { config.numberColor = color; return this; }
        public Builder setNumberMarginTop(int dp) { return this; }
        public Builder setNumberMarginLeft(int dp) { return this; }
        public Builder setSwitchVisible(boolean visible) { return this; }
        public Builder setSwitchMarginTop(float dp) { return this; }
        public Builder setSloganVisible(boolean visible) { config.sloganVisible = visible; return this; }
        public Builder setSloganText(String text) { config.sloganText = text; return this; }
        public Builder setSloganColor(int color) { config.sloganColor = color; return this; }
        public Builder setSloganMarginTop(int dp) { return this; }
        public Builder setButtonBackground(Drawable background) { config.buttonBackground = background; return this; }
        public Builder setButtonTextSize(int size) { config.buttonTextSize = size; return this; }
        public Builder setButtonMarginTop(int dp) { return this; }
        public Builder setButtonWidth(int dp) { return this; }
        public Builder setButtonHeight(int dp) { return this; }
        public Builder setProtocolOne(String name, String url) { config.protocolOneName = name; config.protocolOneUrl = url; return this; }
        public Builder setProtocolTwo(String name, String url) { config.protocolTwoName = name; config.protocolTwoUrl = url; return this; }
        public Builder setProtocolColors(int baseColor, int linkColor) { config.protocolBaseColor = baseColor; config.protocolLinkColor = linkColor; return this; }
        public Builder setPrivacyText(String before, String between, String second, String third, String after) {
            config.privacyText = new String[]{before, between, second, third, after};
            return this;
        }
        public Builder setPrivacyMarginTop(int dp) { return this; }
        public Builder setPrivacyCheckable(boolean checkable) { config.privacyCheckable = checkable; return this; }
        public Builder setPrivacyTextSize(int size) { config.privacyTextSize = size; return this; }
        public Builder setPrivacyClickable(boolean clickable) { return this; }
        public Builder setPrivacyColor(int color) { config.protocolBaseColor = color; return this; }
        public Builder setPrivacyLinkTextSize(int size) { return this; }
        public Builder setPrivacyLinkMarginTop(int dp) { return this; }
        public Builder setUncheckedImage(Drawable image) { config.uncheckedImage = image; return this; }
        public Builder setCheckedImage(Drawable image) { config.checkedImage = image; return this; }
        public Builder setCheckboxChecked(boolean checked) { config.checkboxChecked = checked; return this; }

        /** Adds one of the app's own views to the page body; the flags are accepted and not used. */
        public Builder addCustomView(View view, boolean finishOnClick, boolean inNavBar, View.OnClickListener listener) {
            if (listener != null) {
                view.setOnClickListener(listener);
            }
            config.customViews.add(view);
            return this;
        }

        public AuthUiConfig build() {
            return config;
        }
    }
}
