/*
 * Jackson maps a JSON reply holding a success flag and a list of network entries to these classes,
 * using the snake_case keys in the annotations. Lombok's @Data adds accessors, though the fields
 * are also public.
 */
package top.ralrania.msapi.wallet.dto.binance;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

@Data
public class NetworkResponseDto {
    @JsonProperty("success")
    public Boolean success;

    @JsonProperty("data")
    public List<NetworkDto> data;

    @Data
    public static class NetworkDto {
        @JsonProperty("name")
        public String name;

        @JsonProperty("coin")
        public String coin;

        @JsonProperty("network")
        public String network;

        /**
         * Boxed Boolean and Double types leave a field null when its key is absent, rather than
         * false or zero.
         */
        @JsonProperty("is_default")
        public Boolean isDefault;

        @JsonProperty("deposit_enabled")
        public Boolean depositEnabled;

        /**
         * This key is singular, unlike "deposit_enabled", and must match the JSON exactly to bind.
         */
        @JsonProperty("withdraw_enable")
        public Boolean withdrawEnable;

        @JsonProperty("withdraw_fee")
        public Double withdrawFee;

        @JsonProperty("withdraw_min")
        public Double withdrawMin;

        @JsonProperty("withdraw_integer_multiple")
        public Double withdrawIntegerMultiple;
    }
}
