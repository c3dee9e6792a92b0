package top.ralrania.msapi.wallet.dto.bybit;

import lombok.Getter;

@Getter
public enum ExchangeType {
    BUY("buy"), SELL("sell");

    private final String value;

    /**
     * Stores the lowercase text each constant is matched to.
     */
    ExchangeType(String value) {
        this.value = value;
    }
}
