package top.ralrania.msapi.wallet.dto.binance;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * The broker account made; its id is what bind and the histories take.
 */
@Data
public class CreateBrokerAccountResponseDto {
    @JsonProperty("success")
    public Boolean success;

    /**
     * Read from the snake-case key account_id, not accountId.
     */
    @JsonProperty("account_id")
    public String accountId;
}
