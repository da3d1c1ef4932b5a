package io.dranezo;

/** Stand-in for the sign-in view's settings: keeps whether Google sign-in is offered. */
public class OKLoginFragment {
    static boolean googleLoginEnabled = true;

    public static void setGoogleLoginEnabled(boolean enabled) {
        googleLoginEnabled = enabled;
    }
}
