package top.ralrania.msapi.wallet.dto.bybit;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.math.BigDecimal;

/**
 * Transfer an amount of a coin on an account.
 */
@Data
@Accessors(chain = true)
public class TransferRequestDto {
    @JsonProperty("account") private String account;
    @JsonProperty("coin") private String coin;
    /**
     * BigDecimal keeps the amount exact on the wire, so 0.1 goes out as 0.1.
     */
    @JsonProperty("amount") private BigDecimal amount;
}
