/*
 * Jackson fills the public success field from the JSON key of the same name.
 */
package top.ralrania.msapi.wallet.dto.binance;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * Whether the withdrawal was confirmed.
 */
@Data
public class WithdrawConfirmResponseDto {
    @JsonProperty("success")
    public Boolean success;
}
