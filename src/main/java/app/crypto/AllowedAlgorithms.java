package app.crypto;

import app.jose.Algorithm;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A fixed set of supported encryption algorithms.
 */
public abstract class AllowedAlgorithms extends BaseAlgorithmSet {

    /**
     * The algorithms.
     */
    public static final Set algorithms;


    static {

        // LinkedHashSet keeps insertion order, so iteration yields the CBC-HMAC methods first,
        // then GCM.
        Set algs = new LinkedHashSet<>();

        algs.add(Algorithm.A128CBC_HS256);
        algs.add(Algorithm.A192CBC_HS384);
        algs.add(Algorithm.A256CBC_HS512);

        algs.add(Algorithm.A128GCM);
        algs.add(Algorithm.A192GCM);
        algs.add(Algorithm.A256GCM);

        // Wrapped unmodifiable so callers cannot change the shared static set.
        algorithms = Collections.unmodifiableSet(algs);
    }


    /**
     * Creates a new algorithm set with the fixed algorithms.
     */
    protected AllowedAlgorithms() {

        super(algorithms);
    }
}
