package top.ralrania.msapi.wallet.dto.bybit;

import com.fasterxml.jackson.annotation.JsonValue;
import lombok.Getter;

@Getter
public enum ExchangeType {
    BUY("buy"), SELL("sell");

    @JsonValue
    private final String value;

    /**
     * Stores the lowercase text each constant is matched to; JSON reads and writes this text.
     */
    ExchangeType(String value) {
        this.value = value;
    }
}
