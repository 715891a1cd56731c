package com.brirara.android;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Defines field validation criteria.
 */
@Retention(RetentionPolicy.RUNTIME)
@interface FormatValidation {

    /**
     * RUNTIME retention lets these values be read by reflection while the app runs.
     */
    ResponseFieldType type() default ResponseFieldType.STRING;
    InclusionType inclusion() default InclusionType.OPTIONAL;
    /**
     * The defaults set no real limit: the maximum is Integer.MAX_VALUE, and a minLength of -1 is
     * below any length.
     */
    int maxLength() default Integer.MAX_VALUE;
    Units units() default Units.symbols;
    int minLength() default -1;
    String pattern() default "";

    enum Units {
        symbols,
        bytes
    }

    /**
     * Options of inclusion indicator. Defines if specified field is mandatory or not.
     */
    enum InclusionType {

        /**
         * The field is mandatory in a specified message.
         */
        REQUIRED,

        /**
         * The field is mandatory in a specified message while some conditions are met.
         */
        CONDITIONAL,

        /**
         * The field is optional in a specified message.
         */
        OPTIONAL
    }
}
