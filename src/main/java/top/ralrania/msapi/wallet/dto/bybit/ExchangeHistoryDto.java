/*
 * Holds a parsed JSON response listing exchange orders: a top-level success flag and message, plus
 * a data object with a category and a list of order rows. Jackson maps each JSON key to a field
 * through @JsonProperty, and Lombok @Data generates getters, setters, equals, hashCode and
 * toString for the outer class and both nested classes. The classes only carry values, with no
 * logic or validation of their own.
 */
package top.ralrania.msapi.wallet.dto.bybit;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * Represents the history of exchange orders, including success status,
 * message, and detailed data.
 */
@Data
public class ExchangeHistoryDto {

    /**
     * A boxed Boolean stays null when the key is absent, so a missing flag can be told apart from
     * an explicit false.
     */
    @JsonProperty("success")
    private Boolean success;

    @JsonProperty("message")
    private String message;

    /**
     * Reaching a row means going through data and then list, and either level may be null if the
     * JSON omits it.
     */
    @JsonProperty("data")
    private ExchangeHistoryData data;

    /**
     * Contains the category of the exchange and the list of orders.
     */
    @Data
    public static class ExchangeHistoryData {

        @JsonProperty("category")
        private String category;

        /**
         * An empty JSON array gives an empty list, while a missing key leaves this field null.
         */
        @JsonProperty("list")
        private List<ExchangeHistoryRow> list;
    }

    /**
     * Represents an individual exchange order row.
     */
    @Data
    public static class ExchangeHistoryRow {

        /**
         * BigDecimal keeps the decimal text exact, so a value such as 0.1 is not rounded the way a
         * double would round it, and the same holds for the other BigDecimal fields.
         */
        @JsonProperty("activationPrice")
        private BigDecimal activationPrice;

        @JsonProperty("avgPrice")
        private BigDecimal avgPrice;

        @JsonProperty("basePrice")
        private BigDecimal basePrice;

        @JsonProperty("blockTradeId")
        private String blockTradeId;

        @JsonProperty("cancelType")
        private String cancelType;

        @JsonProperty("closeOnTrigger")
        private Boolean closeOnTrigger;

        /**
         * A Long, not a long, so a missing timestamp stays null instead of becoming 0; this class
         * does not fix the time unit.
         */
        @JsonProperty("createdTime")
        private Long createdTime;

        @JsonProperty("cumExecFee")
        private BigDecimal cumExecFee;

        @JsonProperty("cumExecQty")
        private BigDecimal cumExecQty;

        @JsonProperty("cumExecValue")
        private BigDecimal cumExecValue;

        /**
         * Kept as a String rather than a Boolean, so any test of this flag compares text.
         */
        @JsonProperty("isLeverage")
        private String isLeverage;

        /**
         * Unlike the other price fields this one stays raw text, so no numeric parsing happens and
         * callers must convert it themselves.
         */
        @JsonProperty("lastPriceOnCreated")
        private String lastPriceOnCreated;

        @JsonProperty("leavesQty")
        private BigDecimal leavesQty;

        @JsonProperty("leavesValue")
        private BigDecimal leavesValue;

        @JsonProperty("marketUnit")
        private String marketUnit;

        @JsonProperty("orderId")
        private String orderId;

        @JsonProperty("orderIv")
        private String orderIv;

        @JsonProperty("orderLinkId")
        private String orderLinkId;

        @JsonProperty("orderStatus")
        private String orderStatus;

        @JsonProperty("orderType")
        private String orderType;

        @JsonProperty("placeType")
        private String placeType;

        @JsonProperty("positionIdx")
        private Long positionIdx;

        @JsonProperty("price")
        private BigDecimal price;

        @JsonProperty("qty")
        private BigDecimal qty;

        @JsonProperty("reduceOnly")
        private Boolean reduceOnly;

        @JsonProperty("rejectReason")
        private String rejectReason;

        @JsonProperty("side")
        private String side;

        @JsonProperty("slLimitPrice")
        private BigDecimal slLimitPrice;

        @JsonProperty("slTriggerBy")
        private String slTriggerBy;

        @JsonProperty("smpGroup")
        private Long smpGroup;

        @JsonProperty("smpOrderId")
        private String smpOrderId;

        @JsonProperty("smpType")
        private String smpType;

        @JsonProperty("stopLoss")
        private BigDecimal stopLoss;

        @JsonProperty("stopOrderType")
        private String stopOrderType;

        @JsonProperty("symbol")
        private String symbol;

        @JsonProperty("takeProfit")
        private BigDecimal takeProfit;

        @JsonProperty("timeInForce")
        private String timeInForce;

        @JsonProperty("tpLimitPrice")
        private BigDecimal tpLimitPrice;

        @JsonProperty("tpTriggerBy")
        private String tpTriggerBy;

        @JsonProperty("trailingPercentage")
        private BigDecimal trailingPercentage;

        @JsonProperty("trailingValue")
        private BigDecimal trailingValue;

        @JsonProperty("triggerBy")
        private String triggerBy;

        @JsonProperty("triggerDirection")
        private Long triggerDirection;

        @JsonProperty("triggerPrice")
        private BigDecimal triggerPrice;

        @JsonProperty("updatedTime")
        private Long updatedTime;
    }
}
