/*
 * Carries one pool's rating entry in JSON form, mapping snake_case names to camelCase fields and
 * keying per-day series by LocalDate.
 */
package top.ralrania.msapi.telegram.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * NON_NULL leaves null fields out of serialized JSON, while the Lombok builder and both
 * constructors allow partial or full construction.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RatingResponse {

    @JsonProperty("rating")
    private Integer rating;

    @JsonProperty("percent")
    private BigDecimal percent;

    @JsonProperty("pool_id")
    private Long poolId;

    @JsonProperty("pool_name")
    private String poolName;

    @JsonProperty("pool_short_name")
    private String poolShortName;

    @JsonProperty("income")
    private BigDecimal income;

    /**
     * Map keys are LocalDate, so Jackson must parse each JSON key as a date; rates and hashrates
     * use the same key type.
     */
    @JsonProperty("incomes")
    private Map<LocalDate, BigDecimal> incomes;

    @JsonProperty("period")
    private Long period;

    @JsonProperty("hashrate_avr")
    private BigDecimal hashRateAvr;

    @JsonProperty("rates")
    private Map<LocalDate, BigDecimal> rates;

    @JsonProperty("pool_favicon")
    private String poolFavicon;

    @JsonProperty("pool_url")
    private String poolUrl;

    @JsonProperty("income_avr")
    private BigDecimal incomeAvr;

    @JsonProperty("unit")
    private String unit;

    @JsonProperty("avr_pay_rate")
    private BigDecimal avrPayRate;

    @JsonProperty("hashrate_total")
    private BigDecimal hashRateTotal;

    @JsonProperty("hashrates")
    private Map<LocalDate, BigDecimal> hashRates;

    @JsonProperty("profit")
    private BigDecimal profit;

    /**
     * Primitive booleans are never null, so is_user and vip are always written and default to
     * false when missing from input.
     */
    @JsonProperty("is_user")
    private boolean isUser;

    @JsonProperty("vip")
    private boolean vip;

}
