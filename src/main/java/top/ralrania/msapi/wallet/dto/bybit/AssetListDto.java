/*
 * Maps a JSON response onto nested Lombok data classes: an envelope with a success flag, a message
 * and a data object whose rows each describe one coin, its remaining amount and the chains it can
 * move on.
 */
package top.ralrania.msapi.wallet.dto.bybit;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class AssetListDto {
    @JsonProperty("success") private Boolean success;
    @JsonProperty("message") private String message;
    /**
     * Boxed and object types leave a field null when its key is absent from the JSON, so callers
     * must check success and data before reading rows.
     */
    @JsonProperty("data") private AssetData data;

    @Data
    public static class AssetData {
        @JsonProperty("rows") private List<AssetRow> rows;
    }

    @Data
    public static class AssetRow {
        @JsonProperty("name") private String name;
        @JsonProperty("coin") private String coin;
        /**
         * BigDecimal keeps amounts exactly as parsed, with no binary floating-point rounding.
         */
        @JsonProperty("remainAmount") private BigDecimal remainAmount;
        @JsonProperty("chains") private List<AssetChain> chains;
    }

    @Data
    public static class AssetChain {
        @JsonProperty("chainType") private String chainType;
        @JsonProperty("confirmation") private String confirmation;
        @JsonProperty("withdrawFee") private BigDecimal withdrawFee;
        @JsonProperty("depositMin") private BigDecimal depositMin;
        @JsonProperty("withdrawMin") private BigDecimal withdrawMin;
        @JsonProperty("chain") private String chain;
        @JsonProperty("chainDeposit") private BigDecimal chainDeposit;
        @JsonProperty("chainWithdraw") private BigDecimal chainWithdraw;
        @JsonProperty("minAccuracy") private BigDecimal minAccuracy;
        @JsonProperty("withdrawPercentageFee") private BigDecimal withdrawPercentageFee;
    }
}
