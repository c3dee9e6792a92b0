package top.ralrania.msapi.wallet.dto.binance;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * Deposit address for one asset on one network.
 */
@Data
public class DepositResponseDto {
    @JsonProperty("success")
    public Boolean success;

    /**
     * Null when the reply omits the key; Jackson leaves missing properties unset.
     */
    @JsonProperty("address")
    public String address;
}
