/*
 * Replacement of the app's backend (stand-in, stubs/server): one handler per app module. A
 * handler registers its mtop methods with the dispatcher; see BackendServer for the list.
 */
package cn.sylarel.merchants.server;

public interface Handler {
    void register(Dispatcher dispatcher);
}
