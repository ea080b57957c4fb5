/*
 * native-lib: the server addresses that APIClient asks for. They come from the setting APP_SERVER_URL
 * (an environment variable); without it they point at the stand-in server on this machine.
 * Every address ends with "/", as Retrofit's base URL must.
 */
#include <jni.h>
#include <stdlib.h>

static jstring server_url(JNIEnv *env) {
    const char *url = getenv("APP_SERVER_URL");
    return (*env)->NewStringUTF(env, url != NULL && *url != '\0' ? url : "http://127.0.0.1:8089/");
}

JNIEXPORT jstring JNICALL
Java_com_bellaren_shortly_network_APIClient_baseUrlFromJNI(JNIEnv *env, jclass clazz) {
    return server_url(env);
}

JNIEXPORT jstring JNICALL
Java_com_bellaren_shortly_network_APIClient_getServerUrl(JNIEnv *env, jclass clazz) {
    return server_url(env);
}

JNIEXPORT jstring JNICALL
Java_com_bellaren_shortly_network_APIClient_getTemplateLoad(JNIEnv *env, jclass clazz) {
    return server_url(env);
}

JNIEXPORT jstring JNICALL
Java_com_bellaren_shortly_network_APIClient_getTemplateLoad1(JNIEnv *env, jclass clazz) {
    return server_url(env);
}
