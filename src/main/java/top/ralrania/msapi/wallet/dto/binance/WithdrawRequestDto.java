package top.ralrania.msapi.wallet.dto.binance;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Withdraw an amount of an asset to an address on a network.
 */
@Data
@Accessors(chain = true)
public class WithdrawRequestDto {
    /**
     * Snake case on the wire, as user_exchange_id, like the other binance keys.
     */
    @JsonProperty("user_exchange_id")
    private String userExchangeId;

    @JsonProperty("asset")
    private String asset;

    @JsonProperty("network")
    private String network;

    @JsonProperty("address")
    private String address;

    /**
     * A Double, so the amount goes out as binary floating point; 0.1 is not held exactly.
     */
    @JsonProperty("amount")
    private Double amount;
}
