package top.ralrania.msapi.wallet.dto.bybit;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.math.BigDecimal;

/**
 * Withdraw an amount of a coin from an account to an address on a chain.
 */
@Data
@Accessors(chain = true)
public class WithdrawRequestDto {
    @JsonProperty("account") private String account;
    @JsonProperty("coin") private String coin;
    /**
     * Named chain here, where the binance withdraw request says network.
     */
    @JsonProperty("chain") private String chain;
    @JsonProperty("address") private String address;
    @JsonProperty("amount") private BigDecimal amount;
}
