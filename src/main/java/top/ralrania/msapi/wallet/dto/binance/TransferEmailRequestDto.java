/*
 * Holds a transfer request whose fields serialize under snake_case JSON keys; chained setters
 * return this so it can be built in one expression.
 */
package top.ralrania.msapi.wallet.dto.binance;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class TransferEmailRequestDto {
    @JsonProperty("from_account_id")
    private String fromAccountId;

    @JsonProperty("to_email")
    private String toEmail;

    @JsonProperty("asset")
    private String asset;

    /**
     * Boxed, so it stays null until set.
     */
    @JsonProperty("amount")
    private Double amount;
}
