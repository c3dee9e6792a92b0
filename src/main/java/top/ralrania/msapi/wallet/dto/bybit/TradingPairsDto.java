/*
 * Envelope whose data object wraps the pairs under the key list, one entry per symbol.
 */
package top.ralrania.msapi.wallet.dto.bybit;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

/**
 * Trading pairs: the symbol and the two coins it trades.
 */
@Data
public class TradingPairsDto {
    @JsonProperty("success") private Boolean success;
    @JsonProperty("message") private String message;
    @JsonProperty("data") private TradingPairsData data;

    @Data
    public static class TradingPairsData {
        /**
         * A response without the list key leaves this field null rather than an empty list.
         */
        @JsonProperty("list") private List<TradingPair> list;
    }

    @Data
    public static class TradingPair {
        @JsonProperty("symbol") private String symbol;
        @JsonProperty("baseCoin") private String baseCoin;
        @JsonProperty("quoteCoin") private String quoteCoin;
    }
}
