/*
 * Stand-in for the native key libraries (commonkeys, amckeys, stgkeys, devkeys).
 *
 * The pom builds this one file under each library name. It exports the JNI symbols of the
 * `external`/`native` getters of AmcApp, Utils (class and companion), BaseActivity and
 * YoutubeActivity. It holds no key: every getter returns a setting of this machine.
 *  - URL getters: the backend stand-in's URL, system property "amc.server.url" (else env
 *    AMC_SERVER_URL), ending in "/", plus the stand-in's path for that getter.
 *  - every getter can be set on its own by property "amc.key.<getterName>" (else env
 *    AMC_KEY_<GETTERNAME>); getters with no URL default return "" when unset.
 */
#include <jni.h>
#include <ctype.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* System.getProperty(name), or getenv(envName); NULL when neither is set. */
static char *setting(JNIEnv *env, const char *name, const char *envName, char *buf, size_t len)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
                                                      "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
                                                              (*env)->NewStringUTF(env, name));
    if (value != NULL) {
        const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
        snprintf(buf, len, "%s", chars);
        (*env)->ReleaseStringUTFChars(env, value, chars);
        return buf;
    }
    const char *fromEnv = getenv(envName);
    if (fromEnv == NULL) return NULL;
    snprintf(buf, len, "%s", fromEnv);
    return buf;
}

/* The getter's own setting; else, for a URL getter (path != NULL), server URL + path; else "". */
static jstring value(JNIEnv *env, const char *getter, const char *path)
{
    char name[128], envName[128], buf[2048], server[1024];
    snprintf(name, sizeof name, "amc.key.%s", getter);
    snprintf(envName, sizeof envName, "AMC_KEY_%s", getter);
    for (char *c = envName; *c; c++) *c = (char) toupper((unsigned char) *c);
    if (setting(env, name, envName, buf, sizeof buf) != NULL) return (*env)->NewStringUTF(env, buf);
    if (path == NULL || setting(env, "amc.server.url", "AMC_SERVER_URL", server, sizeof server) == NULL)
        return (*env)->NewStringUTF(env, "");
    size_t n = strlen(server);
    snprintf(buf, sizeof buf, "%s%s%s", server, (n > 0 && server[n - 1] == '/') ? "" : "/", path);
    return (*env)->NewStringUTF(env, buf);
}

#define GETTER(cls, getter, path) \
    JNIEXPORT jstring JNICALL Java_##cls##_##getter(JNIEnv *env, jobject self) \
    { (void) self; return value(env, #getter, path); }

/* com.zentenia.amc.base.AmcApp (class members) */
GETTER(com_zentenia_amc_base_AmcApp, getBaseUrl, "")
GETTER(com_zentenia_amc_base_AmcApp, getAppVersion, NULL)
GETTER(com_zentenia_amc_base_AmcApp, getMedalliaToken, NULL)
GETTER(com_zentenia_amc_base_AmcApp, getMoEngageAppId, NULL)
GETTER(com_zentenia_amc_base_AmcApp, getPaymentMerchantId, NULL)
GETTER(com_zentenia_amc_base_AmcApp, getPaymentMerchantName, NULL)
GETTER(com_zentenia_amc_base_AmcApp, getPaymentMerchantUrl, NULL)

/* the corporate API: property "amc.corp.url" (env AMC_CORP_URL), else server URL + "corp/" */
JNIEXPORT jstring JNICALL Java_com_zentenia_amc_base_AmcApp_getBaseCorpUrl(JNIEnv *env, jobject self)
{
    char buf[2048];
    (void) self;
    if (setting(env, "amc.corp.url", "AMC_CORP_URL", buf, sizeof buf) != NULL)
        return (*env)->NewStringUTF(env, buf);
    return value(env, "getBaseCorpUrl", "corp/");
}

/* com.zentenia.amc.utils.Utils (class member) and Utils.Companion (Kotlin puts a companion's
 * external fun on the class Utils$Companion, hence _00024Companion) */
GETTER(com_zentenia_amc_utils_Utils, getBaseDynamicLink, "link")
GETTER(com_zentenia_amc_utils_Utils_00024Companion, getStaticUrl, "static/")
GETTER(com_zentenia_amc_utils_Utils_00024Companion, getCitiesListUrl, "static/cities.json")
GETTER(com_zentenia_amc_utils_Utils_00024Companion, getDistrictsListUrl, "static/districts.json")
GETTER(com_zentenia_amc_utils_Utils_00024Companion, getNationalityListUrl, "static/nationalities.json")
GETTER(com_zentenia_amc_utils_Utils_00024Companion, getBaseAuth, NULL)

/* com.zentenia.amc.base.BaseActivity (class members) */
GETTER(com_zentenia_amc_base_BaseActivity, getBiometricEncryptKey, NULL)
GETTER(com_zentenia_amc_base_BaseActivity, getCorpBiometricEncryptKey, NULL)

/* com.zentenia.amc.utils.YoutubeActivity */
GETTER(com_zentenia_amc_utils_YoutubeActivity, getYoutubeKey, NULL)
