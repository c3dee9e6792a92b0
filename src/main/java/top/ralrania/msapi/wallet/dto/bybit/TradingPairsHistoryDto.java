/*
 * Envelope whose data object wraps the price points of one pair, kept in the order the JSON array
 * gives them.
 */
package top.ralrania.msapi.wallet.dto.bybit;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * Prices of a trading pair over time; time is epoch milliseconds.
 */
@Data
public class TradingPairsHistoryDto {
    @JsonProperty("success") private Boolean success;
    @JsonProperty("message") private String message;
    @JsonProperty("data") private TradingPairsHistoryData data;

    @Data
    public static class TradingPairsHistoryData {
        @JsonProperty("list") private List<PricePoint> list;
    }

    @Data
    public static class PricePoint {
        @JsonProperty("time") private Long time;
        /**
         * BigDecimal keeps each price exact as sent, with no binary rounding.
         */
        @JsonProperty("price") private BigDecimal price;
    }
}
