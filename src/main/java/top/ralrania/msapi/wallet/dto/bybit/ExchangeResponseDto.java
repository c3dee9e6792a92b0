/*
 * Same envelope of success, message and data; data holds just the id of the order the exchange
 * placed.
 */
package top.ralrania.msapi.wallet.dto.bybit;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * The order made; getExchangeHistory lists it by this orderId.
 */
@Data
public class ExchangeResponseDto {
    @JsonProperty("success") private Boolean success;
    @JsonProperty("message") private String message;
    @JsonProperty("data") private ExchangeData data;

    @Data
    public static class ExchangeData {
        @JsonProperty("orderId") private String orderId;
    }
}
