/*
 * Declares the Feign contract for the Telegram bot service, mapping each method to a JSON POST
 * endpoint whose reply comes back as a ResponseEntity.
 */
package top.ralrania.msapi.telegram.client;

import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

import top.ralrania.msapi.telegram.dto.SendMessageRequest;
import top.ralrania.msapi.telegram.dto.SendMessageResponse;

public interface TelegramBotClient {

    @PostMapping(value = "/api/message/send-to-one", consumes = MediaType.APPLICATION_JSON_VALUE, produces = MediaType.APPLICATION_JSON_VALUE)
    ResponseEntity<SendMessageResponse> sendMessageByChatId(@RequestBody SendMessageRequest request);

    /**
     * Shares the request and response types with sendMessageByChatId; only the endpoint path
     * differs.
     */
    @PostMapping(value = "/api/message/send-ratings", consumes = MediaType.APPLICATION_JSON_VALUE, produces = MediaType.APPLICATION_JSON_VALUE)
    ResponseEntity<SendMessageResponse> sendRatingMessageByChatId(@RequestBody SendMessageRequest request);

}
