package top.ralrania.msapi.wallet.dto.binance;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * Whether the transfer was confirmed.
 */
@Data
public class TransferConfirmResponseDto {
    /**
     * Boxed: null when the reply omits it, so compare with Boolean.TRUE.
     */
    @JsonProperty("success")
    public Boolean success;
}
