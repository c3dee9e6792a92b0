package top.ralrania.msapi.telegram.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Whether the bot sent the message; the message tells why not.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SendMessageResponse {

    /**
     * This is boxed, so a reply without success decodes to null, not false; test it against
     * Boolean.TRUE.
     */
    @JsonProperty("success")
    private Boolean success;

    @JsonProperty("message")
    private String message;
}
