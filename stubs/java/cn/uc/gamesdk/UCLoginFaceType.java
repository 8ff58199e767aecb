/* Stand-in for the UC game SDK (sign-in and billing), which can't be had here. */
package cn.uc.gamesdk;

public enum UCLoginFaceType {
    USE_WIDGET
}
