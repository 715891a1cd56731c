/*
 * One configuration value, read back as a string, int, long, double or boolean.
 */
package app.config;

public interface ConfigValue {
    String asString();

    int asInt();

    long asLong();

    double asDouble();

    boolean asBoolean();
}
