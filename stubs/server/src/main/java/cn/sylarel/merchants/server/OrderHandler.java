/*
 * Replacement of the app's backend (stand-in, stubs/server): the order module (purchase and sales
 * orders, their states, payment status, delivery and receipt).
 */
package cn.sylarel.merchants.server;

public final class OrderHandler implements Handler {
    public static final String WAIT_PAY = "1";
    public static final String WAIT_SEND = "2";
    public static final String WAIT_RECEIVE = "3";
    public static final String FINISHED = "4";
    public static final String CLOSED = "5";

    @Override
    public void register(Dispatcher d) {
    }
}
