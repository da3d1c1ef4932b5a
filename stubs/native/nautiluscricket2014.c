/* Stand-in for the native game libnautiluscricket2014: the four natives that NautilusCricket2014 declares.
   Coin packs are consumable; what the game is told is printed. */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static void report(JNIEnv *env, const char *what, jstring itemID) {
    const char *id = (*env)->GetStringUTFChars(env, itemID, NULL);
    fprintf(stderr, "native game: %s %s\n", what, id);
    fflush(stderr);
    (*env)->ReleaseStringUTFChars(env, itemID, id);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_NautilusCricket2014_NautilusCricket2014_nativecallBackGetLeaderBoard(
        JNIEnv *env, jclass cls, jobjectArray names, jlongArray values) {
    fprintf(stderr, "native game: leaderboard of %d\n", (int) (*env)->GetArrayLength(env, names));
    fflush(stderr);
}

JNIEXPORT jboolean JNICALL Java_org_cocos2dx_NautilusCricket2014_NautilusCricket2014_nativeIABIsConsumableItem(
        JNIEnv *env, jclass cls, jstring itemID) {
    const char *id = (*env)->GetStringUTFChars(env, itemID, NULL);
    jboolean consumable = strncmp(id, "coins_pack", 10) == 0;
    (*env)->ReleaseStringUTFChars(env, itemID, id);
    return consumable;
}

JNIEXPORT void JNICALL Java_org_cocos2dx_NautilusCricket2014_NautilusCricket2014_nativeIABOnPurchaseSuccessful(
        JNIEnv *env, jclass cls, jstring itemID) {
    report(env, "purchase successful", itemID);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_NautilusCricket2014_NautilusCricket2014_nativeIABOnConsumeSuccessful(
        JNIEnv *env, jclass cls, jstring itemID) {
    report(env, "consume successful", itemID);
}
