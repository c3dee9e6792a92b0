package top.ralrania.msapi.wallet.dto.binance;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

/**
 * One page of a history: deposits, transfers or withdrawals, all in the same row shape.
 */
@Data
public class HistoryResponseDto {
    @JsonProperty("success")
    public Boolean success;

    /**
     * Null if the reply has no data key; a page without rows arrives as an empty list.
     */
    @JsonProperty("data")
    public List<HistoryRowDto> data;

    @Data
    public static class HistoryRowDto {
        @JsonProperty("id")
        public String id;

        @JsonProperty("asset")
        public String asset;

        /**
         * A Double, so amounts are binary floating point; 0.1 is not held exactly.
         */
        @JsonProperty("amount")
        public Double amount;

        @JsonProperty("status")
        public String status;
    }
}
