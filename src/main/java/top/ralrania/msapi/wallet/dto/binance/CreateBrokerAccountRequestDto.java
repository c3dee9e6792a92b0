package top.ralrania.msapi.wallet.dto.binance;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Create broker account.
 * Example:
 * <pre>
 * {
 * 	"bind_binance_account": false,
 * 	"bind_email": true,
 * 	"bind_phone": true,
 * 	"fee_bnb_burn": true,
 * 	"interest_bnb_burn": true,
 * 	"name": "string"
 * }
 * </pre>
 */
@Data
@Accessors(chain = true)
public class CreateBrokerAccountRequestDto {

    /**
     * Boxed Boolean fields stay null until set, so an unset flag is distinct from false.
     */
    @JsonProperty("bind_binance_account")
    private Boolean bindBinanceAccount;

    @JsonProperty("bind_email")
    private Boolean bindEmail;

    @JsonProperty("bind_phone")
    private Boolean bindPhone;

    /**
     * The JSON key decides which flag is sent; keep it matching the field it sits on.
     */
    @JsonProperty("fee_bnb_burn")
    private Boolean feeBnbBurn;

    @JsonProperty("interest_bnb_burn")
    private Boolean interestBnbBurn;

    @JsonProperty("name")
    private String name;
}
