/*
 * Response envelope: success and message sit beside data, a nested object holding the account id
 * and the user id under camelCase keys.
 */
package top.ralrania.msapi.wallet.dto.bybit;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * An account and the user it belongs to.
 */
@Data
public class AccountDto {
    @JsonProperty("success") private Boolean success;
    @JsonProperty("message") private String message;
    @JsonProperty("data") private AccountData data;

    @Data
    public static class AccountData {
        @JsonProperty("accountId") private String accountId;
        @JsonProperty("userId") private String userId;
    }
}
