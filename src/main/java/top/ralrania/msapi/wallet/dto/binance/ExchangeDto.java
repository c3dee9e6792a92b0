/*
 * Maps a JSON description of a trading exchange onto Java objects through Jackson: each snake_case
 * key is bound by @JsonProperty to a camelCase field, and the currency_pairs array becomes a list
 * of nested CurrencyPairDto objects. Lombok @Data adds getters, setters, equals, hashCode and
 * toString.
 */
package top.ralrania.msapi.wallet.dto.binance;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

@Data
public class ExchangeDto {

    @JsonProperty("id")
    public String id;
    @JsonProperty("name")
    public String name;
    @JsonProperty("type")
    public String type;
    /**
     * Boolean wrappers rather than boolean leave these fields null when the key is missing from
     * the JSON, so callers must check for null before unboxing.
     */
    @JsonProperty("enabled")
    public Boolean enabled;
    @JsonProperty("smart_orders")
    public Boolean smartOrders;
    @JsonProperty("exclusive_stop_sell")
    public Boolean exclusiveStopSell;
    @JsonProperty("limit_orders")
    public Boolean limitOrders;
    /**
     * Null when currency_pairs is absent; an empty JSON array gives an empty list.
     */
    @JsonProperty("currency_pairs")
    public List<CurrencyPairDto> currencyPairs;

    @Data
    public static class CurrencyPairDto {

        @JsonProperty("id")
        public String id;
        @JsonProperty("name")
        public String name;
        @JsonProperty("futures")
        public Boolean futures;
        @JsonProperty("base_currency")
        public String baseCurrency;
        @JsonProperty("notional_currency")
        public String notionalCurrency;
        @JsonProperty("currency")
        public String currency;
        /**
         * Typed as Object so Jackson fills it with whatever shape the JSON holds: a Map for an
         * object, a List for an array, or a String, number or Boolean.
         */
        @JsonProperty("last_tick")
        public Object lastTick;
        @JsonProperty("daily_volume")
        public String dailyVolume;
        @JsonProperty("active")
        public Boolean active;
        @JsonProperty("indicators")
        public Object indicators;
        /**
         * Prices, quantities and sizes keep the JSON's text, so no decimal digits are rounded
         * through double; parse them, for example with BigDecimal, before doing arithmetic.
         */
        @JsonProperty("min_order_price")
        public String minOrderPrice;
        @JsonProperty("min_quantity")
        public String minQuantity;
        @JsonProperty("max_quantity")
        public String maxQuantity;
        @JsonProperty("step_size")
        public String stepSize;
        @JsonProperty("min_price")
        public String minPrice;
        @JsonProperty("max_price")
        public String maxPrice;
        @JsonProperty("tick_size")
        public String tickSize;
        @JsonProperty("limit_orders_enabled")
        public Boolean limitOrdersEnabled;
        @JsonProperty("market_orders_enabled")
        public Boolean marketOrdersEnabled;
        @JsonProperty("take_profit_limit_orders_enabled")
        public Boolean takeProfitLimitOrdersEnabled;
        @JsonProperty("take_profit_market_orders_enabled")
        public Boolean takeProfitMarketOrdersEnabled;
        @JsonProperty("stop_loss_limit_orders_enabled")
        public Boolean stopLossLimitOrdersEnabled;
        @JsonProperty("stop_loss_market_orders_enabled")
        public Boolean stopLossMarketOrdersEnabled;
    }
}
