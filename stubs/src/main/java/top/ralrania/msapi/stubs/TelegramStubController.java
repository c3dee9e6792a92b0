package top.ralrania.msapi.stubs;

import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import top.ralrania.msapi.telegram.dto.SendMessageRequest;
import top.ralrania.msapi.telegram.dto.SendMessageResponse;

/**
 * Stand-in for the Telegram bot service: logs the text that it would send to the chat.
 */
@Slf4j
@RestController
@RequestMapping("/api/message")
public class TelegramStubController {

    @PostMapping("/send-to-one")
    public SendMessageResponse sendMessageByChatId(@RequestBody SendMessageRequest request) {
        if (request.getChatId() == null || request.getMessage() == null) {
            return answer(false, "chat_id and message are required");
        }
        log.info("to chat {}: {}", request.getChatId(), request.getMessage());
        return answer(true, null);
    }

    @PostMapping("/send-ratings")
    public SendMessageResponse sendRatingMessageByChatId(@RequestBody SendMessageRequest request) {
        if (request.getChatId() == null || request.getRatings() == null || request.getRatings().isEmpty()) {
            return answer(false, "chat_id and ratings are required");
        }
        log.info("to chat {}:\n{}", request.getChatId(), request.getRatings().stream()
                .map(rating -> rating.getRating() + ". " + rating.getPoolName() + ": " + rating.getIncome() + " "
                        + rating.getUnit() + " (" + rating.getPercent() + "%)")
                .collect(Collectors.joining("\n")));
        return answer(true, null);
    }

    private static SendMessageResponse answer(boolean success, String message) {
        return SendMessageResponse.builder().success(success).message(message).build();
    }
}
