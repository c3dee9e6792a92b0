package top.ralrania.msapi.wallet.dto.binance;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Confirm a pending transfer by its id with the code the user got.
 */
@Data
@Accessors(chain = true)
public class TransferConfirmRequestDto {
    /**
     * The id that TransferEmailResponseDto returned for the pending transfer.
     */
    @JsonProperty("id")
    private String id;

    @JsonProperty("code")
    private String code;
}
