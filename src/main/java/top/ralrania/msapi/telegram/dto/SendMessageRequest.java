/*
 * Request body for the bot service's send calls; Jackson writes it with snake_case keys and leaves
 * out any field that is null.
 */
package top.ralrania.msapi.telegram.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Message to one chat: send-to-one carries the message, send-ratings the ratings.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SendMessageRequest {

    @JsonProperty("chat_id")
    private Long chatId;

    @JsonProperty("message")
    private String message;

    /**
     * Null on a plain send, so the key is not written at all.
     */
    @JsonProperty("ratings")
    private List<RatingResponse> ratings;
}
