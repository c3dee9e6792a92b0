package top.ralrania.msapi.wallet.dto.binance;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * Answer to register; success is false when the login is already taken.
 */
@Data
public class RegisterUserResponseDto {
    @JsonProperty("success")
    public Boolean success;

    /**
     * The new user's id as a string; null when the reply omits it.
     */
    @JsonProperty("id")
    public String id;
}
