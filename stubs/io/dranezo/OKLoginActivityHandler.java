package io.dranezo;

/** Stand-in: told when the sign-in screen is done. */
public interface OKLoginActivityHandler {
    void onLoginDialogComplete();
}
