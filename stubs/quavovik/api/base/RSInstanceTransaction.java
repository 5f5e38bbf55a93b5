/*
 * Stand-in for the face vendor's native SDK (quavovik.api), written for this project: only the
 * members the app calls. The vendor's library cannot be had, so no module of this stand-in ever
 * gets a working handle.
 */
package quavovik.api.base;

/**
 * Base of every SDK module: a native handle (-1 = not initialised) created from the licence
 * handle.
 */
public abstract class RSInstanceTransaction {

    public long handle = -1L;

    protected long licHandler;

    public abstract void init();

    public abstract void unInit();
}
