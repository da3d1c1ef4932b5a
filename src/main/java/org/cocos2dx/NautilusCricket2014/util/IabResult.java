/*
 * Holds one billing outcome. isFailure is only the negation of isSuccess, and isSuccess compares
 * the stored code with IabHelper's OK constant.
 */
package org.cocos2dx.NautilusCricket2014.util;

/** The outcome of a billing operation: a response code (0 is success) and a message. */
public class IabResult {
    final int mResponse;
    final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        // Message "Busy" with code 6 is kept as "Busy (response: 6)", so toString always shows the
        // code.
        mMessage = message + " (response: " + response + ")";
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String toString() {
        return "IabResult: " + mMessage;
    }
}
