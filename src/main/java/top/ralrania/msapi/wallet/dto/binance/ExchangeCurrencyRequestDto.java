package top.ralrania.msapi.wallet.dto.binance;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Exchange one currency for another.
 * Example:
 * <pre>
 * {
 *  "exchange_currency_pair_id": "c2fbb98bdd504ba5af04c94ec7397d5c",
 *  "type": "buy",
 *  "amount": 20.00000000,
 *  "balance_correction_limit": true,
 *  "user_exchange_id": "string"
 * }
 * </pre>
 */
@Data
@Accessors(chain = true)
public class ExchangeCurrencyRequestDto {

    @JsonProperty("exchange_currency_pair_id")
    private String exchangeCurrencyPairId;

    /**
     * The example uses "buy"; the field takes any string.
     */
    @JsonProperty("type")
    private String type;

    /**
     * Double is boxed, so null means not set; a binary double may not hold a decimal amount such
     * as 0.1 exactly.
     */
    @JsonProperty("amount")
    private Double amount;

    @JsonProperty("balance_correction_limit")
    private Boolean balanceCorrectionLimit;

    @JsonProperty("user_exchange_id")
    private String userExchangeId;
}
