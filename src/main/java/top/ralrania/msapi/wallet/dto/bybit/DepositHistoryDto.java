/*
 * Envelope whose data object wraps the deposit rows; each row gives the coin, its chain, the
 * amount and a status string.
 */
package top.ralrania.msapi.wallet.dto.bybit;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * Deposits into an account.
 */
@Data
public class DepositHistoryDto {
    @JsonProperty("success") private Boolean success;
    @JsonProperty("message") private String message;
    @JsonProperty("data") private DepositHistoryData data;

    @Data
    public static class DepositHistoryData {
        @JsonProperty("rows") private List<DepositRow> rows;
    }

    @Data
    public static class DepositRow {
        @JsonProperty("coin") private String coin;
        @JsonProperty("chain") private String chain;
        /**
         * BigDecimal keeps the amount's decimal digits exactly as sent, with no binary rounding.
         */
        @JsonProperty("amount") private BigDecimal amount;
        @JsonProperty("status") private String status;
    }
}
