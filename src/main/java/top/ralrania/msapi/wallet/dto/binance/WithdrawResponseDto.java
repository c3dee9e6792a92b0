package top.ralrania.msapi.wallet.dto.binance;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * A pending withdrawal; its id goes to the withdraw confirm call.
 */
@Data
public class WithdrawResponseDto {
    @JsonProperty("success")
    public Boolean success;

    /**
     * Pass this to WithdrawConfirmRequestDto with the code the user got.
     */
    @JsonProperty("id")
    public String id;
}
