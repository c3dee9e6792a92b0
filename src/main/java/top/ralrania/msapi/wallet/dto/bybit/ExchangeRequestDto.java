package top.ralrania.msapi.wallet.dto.bybit;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.math.BigDecimal;

/**
 * Buy or sell an amount on an account at the pair's price.
 */
@Data
@Accessors(chain = true)
public class ExchangeRequestDto {
    @JsonProperty("account") private String account;
    @JsonProperty("symbol") private String symbol;
    @JsonProperty("type") private ExchangeType type;
    /**
     * BigDecimal keeps the amount exact on the wire, so 0.1 goes out as 0.1.
     */
    @JsonProperty("amount") private BigDecimal amount;
}
