package cn.sylarel.merchants.app.main.model.response;

/**
 * The modules to update, as the update service receives them.
 */
public class UpgradeResponse {

    /** One module update. */
    public static class Update {
    }
}
