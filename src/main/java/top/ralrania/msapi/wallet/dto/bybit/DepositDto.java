/*
 * Maps a coin's deposit details from JSON onto Lombok data classes, using the same success,
 * message and data envelope.
 */
package top.ralrania.msapi.wallet.dto.bybit;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class DepositDto {
    @JsonProperty("success") private Boolean success;
    @JsonProperty("message") private String message;
    @JsonProperty("data") private DepositData data;

    @Data
    public static class DepositData {
        /**
         * Holds a single chain object, not a list, unlike the chains list in the asset rows.
         */
        @JsonProperty("chains") private DepositChain chains;
        @JsonProperty("coin") private String coin;
    }

    @Data
    public static class DepositChain {
        @JsonProperty("addressDeposit") private String addressDeposit;
        @JsonProperty("batchReleaseLimit") private String batchReleaseLimit;
        @JsonProperty("chain") private String chain;
        @JsonProperty("chainType") private String chainType;
        @JsonProperty("tagDeposit") private String tagDeposit;
    }
}
