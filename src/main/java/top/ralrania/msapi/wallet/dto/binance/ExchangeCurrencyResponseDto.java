package top.ralrania.msapi.wallet.dto.binance;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * The order that an exchange of currencies made.
 */
@Data
public class ExchangeCurrencyResponseDto {
    @JsonProperty("success")
    public Boolean success;

    /**
     * The order id, kept as a string; it is null when absent.
     */
    @JsonProperty("id")
    public String id;
}
