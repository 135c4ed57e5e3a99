// Vault API stand-in (stubs/): called members only.
package net.milkbowl.vault.economy;

public class EconomyResponse {

    public enum ResponseType {
        SUCCESS, FAILURE
    }

    public final ResponseType type;

    /**
     * Keeps only the type here; Vault's class also keeps the amount, balance and error message.
     */
    public EconomyResponse(double amount, double balance, ResponseType type, String errorMessage) {
        this.type = type;
    }

    public boolean transactionSuccess() {
        return type == ResponseType.SUCCESS;
    }
}
