package com.google.firebase.crashlytics.internal.common

/**
 * `firebaseInstallationId` is comprised of two parts, the FID itself and the authentication
 * token.
 */
internal data class FirebaseInstallationId(
    val fid: String?,

    val authToken: String?
)
