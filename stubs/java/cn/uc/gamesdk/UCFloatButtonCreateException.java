/* Stand-in for the UC game SDK (sign-in and billing), which can't be had here. */
package cn.uc.gamesdk;

/** Declared by createFloatButton for a float button that can't be made. */
public class UCFloatButtonCreateException extends Exception {
}
