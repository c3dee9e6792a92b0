/*
 * Same envelope of success, message and data; data holds only the id of the recorded withdrawal,
 * read from key id.
 */
package top.ralrania.msapi.wallet.dto.bybit;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * The withdrawal recorded.
 */
@Data
public class WithdrawResponseDto {
    @JsonProperty("success") private Boolean success;
    @JsonProperty("message") private String message;
    @JsonProperty("data") private WithdrawData data;

    @Data
    public static class WithdrawData {
        @JsonProperty("id") private String id;
    }
}
