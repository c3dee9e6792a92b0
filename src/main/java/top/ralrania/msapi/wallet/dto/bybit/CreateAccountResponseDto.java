/*
 * Same envelope of success, message and data; data carries only the new account's id, read from
 * the accountId key.
 */
package top.ralrania.msapi.wallet.dto.bybit;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * The account made for a user.
 */
@Data
public class CreateAccountResponseDto {
    @JsonProperty("success") private Boolean success;
    @JsonProperty("message") private String message;
    @JsonProperty("data") private CreateAccountData data;

    @Data
    public static class CreateAccountData {
        @JsonProperty("accountId") private String accountId;
    }
}
