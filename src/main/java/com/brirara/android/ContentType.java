package com.brirara.android;

/** A Content-Type header's type and subtype (parameters such as charset are dropped). */
final class ContentType {
    private final String type;
    private final String subtype;

    private ContentType(String type, String subtype) {
        this.type = type;
        this.subtype = subtype;
    }

    /** Null when the value has no type/subtype form. */
    static ContentType parse(String value) {
        if (value == null) {
            return null;
        }
        String mime = value.split(";", 2)[0].trim().toLowerCase(java.util.Locale.ROOT);
        int slash = mime.indexOf('/');
        if (slash <= 0 || slash == mime.length() - 1) {
            return null;
        }
        return new ContentType(mime.substring(0, slash), mime.substring(slash + 1));
    }

    String getType() {
        return type;
    }

    String getSubtype() {
        return subtype;
    }
}
