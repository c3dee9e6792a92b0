package top.ralrania.msapi.wallet.dto.binance;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * A pending transfer by email; its id goes to the transfer confirm call.
 */
@Data
public class TransferEmailResponseDto {
    @JsonProperty("success")
    public Boolean success;

    /**
     * Pass this to TransferConfirmRequestDto with the code the user got.
     */
    @JsonProperty("id")
    public String id;
}
