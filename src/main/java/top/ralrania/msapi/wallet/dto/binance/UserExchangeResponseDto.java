/*
 * Holds a JSON response that lists a user's exchange accounts with their balances, mapped by
 * Jackson through the snake_case and upper-case names in the annotations. The top level carries a
 * success flag and a list of account entries. Each entry may hold a balances object with
 * per-currency details for BTC and USDT.
 */
package top.ralrania.msapi.wallet.dto.binance;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.time.LocalDateTime;
import java.util.List;

@Data
public class UserExchangeResponseDto {

    /**
     * Wrapper types such as Boolean and Double stay null when the key is absent from the JSON, so
     * callers should null-check before unboxing.
     */
    @JsonProperty("success")
    public Boolean success;

    @JsonProperty("user_exchanges")
    public List<UserExchangeDto> userExchanges;

    @Data
    public static class UserExchangeDto {
        @JsonProperty("id")
        public String id;

        @JsonProperty("name")
        public String name;

        /**
         * Binding LocalDateTime needs Jackson's Java time module on the mapper, and the text must
         * carry no zone offset.
         */
        @JsonProperty("created")
        public LocalDateTime created;

        @JsonProperty("exchange_id")
        public String exchangeId;

        @JsonProperty("balances")
        public BalancesDto balances;

        @JsonProperty("status")
        public String status;

        @JsonProperty("key")
        public String key;

        @JsonProperty("margin")
        public Boolean margin;

        @JsonProperty("futures")
        public Boolean futures;

        @JsonProperty("inverse")
        public Boolean inverse;

        @JsonProperty("hedge_mode")
        public Boolean hedgeMode;

        @JsonProperty("demo")
        public Boolean demo;

        @JsonProperty("account_id")
        public String accountId;

        @JsonProperty("available_btc")
        public Double availableBtc;

        @JsonProperty("reserved_btc")
        public Double reservedBtc;

        @JsonProperty("available_usdt")
        public Double availableUsdt;

        @JsonProperty("reserved_usdt")
        public Double reservedUsdt;

        @JsonProperty("history_from")
        public LocalDateTime historyFrom;

        @JsonProperty("history_to")
        public LocalDateTime historyTo;
    }

    @Data
    public static class BalancesDto {
        /**
         * Only the exact keys "BTC" and "USDT" map here.
         */
        @JsonProperty("BTC")
        public CryptoCurrencyDto btc;

        @JsonProperty("USDT")
        public CryptoCurrencyDto usdt;
    }

    @Data
    public static class CryptoCurrencyDto {
        @JsonProperty("available")
        public Double available;

        /**
         * The reserved, borrowed and interest fields bind as text while available is numeric, so
         * callers must parse these three themselves.
         */
        @JsonProperty("reserved")
        public String reserved;

        @JsonProperty("borrowed")
        public String borrowed;

        @JsonProperty("interest")
        public String interest;

        @JsonProperty("reserved_balance_amount")
        public Double reservedBalanceAmount;

        @JsonProperty("history_from")
        public LocalDateTime historyFrom;

        @JsonProperty("history_to")
        public LocalDateTime historyTo;

        @JsonProperty("type")
        public String type;
    }
}
