/*
 * Same envelope of success, message and data; data carries only the id of the new user, read from
 * its userId key.
 */
package top.ralrania.msapi.wallet.dto.bybit;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * The user made; createAccount takes its userId.
 */
@Data
public class CreateUserResponseDto {
    @JsonProperty("success") private Boolean success;
    @JsonProperty("message") private String message;
    @JsonProperty("data") private CreateUserData data;

    @Data
    public static class CreateUserData {
        @JsonProperty("userId") private String userId;
    }
}
