/*
 * Replacement of the app's backend (stand-in, stubs/server): the purchaser module (home, search,
 * purchase list, addresses, placing orders).
 */
package cn.sylarel.merchants.server;

public final class PurchaserHandler implements Handler {
    @Override
    public void register(Dispatcher d) {
    }
}
