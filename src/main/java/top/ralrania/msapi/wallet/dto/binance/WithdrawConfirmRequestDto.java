package top.ralrania.msapi.wallet.dto.binance;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Confirm a pending withdrawal by its id with the code the user got.
 */
@Data
@Accessors(chain = true)
public class WithdrawConfirmRequestDto {
    /**
     * The id that WithdrawResponseDto returned for the pending withdrawal.
     */
    @JsonProperty("id")
    private String id;

    @JsonProperty("code")
    private String code;
}
