/*
 * Stand-in for the game's native library (libcocos2dcpp.so), the game's C++ half on the engine,
 * which is not here. ControlSound only writes what the game was told: 0 mutes its sound, 1
 * restores it.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL
Java_com_lanmedex_bbmarket_MarketActivity_ControlSound(JNIEnv *env, jclass cls, jint parm) {
    fprintf(stderr, "ControlSound(%d): sound %s\n", (int) parm, parm ? "restored" : "muted");
    fflush(stderr);
}
