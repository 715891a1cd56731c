/*
 * A checked exception carrying only a message, handed straight to Exception's constructor.
 */
package app.errors;

public final class ConfigException extends Exception {
    public ConfigException(String str) {
        super(str);
    }
}
