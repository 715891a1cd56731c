/*
 * Extends BaseListener with a single reload() callback.
 */
package app.events;

import app.base.BaseListener;

public interface Reloadable extends BaseListener {
    void reload();
}
