package top.ralrania.msapi.wallet.dto.bybit;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.math.BigDecimal;

/**
 * Transfer an amount of a coin from one account to another.
 */
@Data
@Accessors(chain = true)
public class SubTransferRequestDto {
    @JsonProperty("fromAccount") private String fromAccount;
    @JsonProperty("toAccount") private String toAccount;
    @JsonProperty("coin") private String coin;
    /**
     * BigDecimal keeps the amount exact on the wire. The coin moves from fromAccount to toAccount.
     */
    @JsonProperty("amount") private BigDecimal amount;
}
