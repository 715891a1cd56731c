package com.brirara.android;

/** A directory server's answer that AuthenticationHandler parses. */
final class ResponseWrapper {
}
