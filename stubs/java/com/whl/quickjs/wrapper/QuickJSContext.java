/*
 * Stand-in for the QuickJS JavaScript engine wrapper (com.whl.quickjs.wrapper, not served by the
 * registries here). The app only implements its console callback; no engine is built here.
 */
package com.whl.quickjs.wrapper;

public final class QuickJSContext {
    private QuickJSContext() {
    }

    public interface Console {
        void log(String info);

        void info(String info);

        void warn(String info);

        void error(String info);
    }
}
