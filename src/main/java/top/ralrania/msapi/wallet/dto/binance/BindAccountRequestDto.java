/*
 * Request body holding an account id and phone/email binding flags, mapped to snake_case JSON
 * keys, with Lombok generating chainable setters.
 */
package top.ralrania.msapi.wallet.dto.binance;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Bind/unbind user`s Binance account.
 */
@Data
@Accessors(chain = true)
public class BindAccountRequestDto {

    @JsonProperty("account_id")
    private String accountId;

    /**
     * Boxed Boolean, so an unset flag stays null instead of defaulting to false.
     */
    @JsonProperty("bind_phone")
    private Boolean bindPhone;

    @JsonProperty("bind_email")
    private Boolean bindEmail;


}
