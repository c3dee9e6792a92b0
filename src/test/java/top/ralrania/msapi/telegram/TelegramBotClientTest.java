/*
 * Tests that the telegram bot client posts a single message and a list of ratings to one chat. It
 * checks the snake_case JSON that is sent and that success and message are read from the reply.
 */
package top.ralrania.msapi.telegram;

import static org.assertj.core.api.Assertions.assertThat;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import top.ralrania.msapi.ClientTestSupport;
import top.ralrania.msapi.telegram.client.TelegramBotClient;
import top.ralrania.msapi.telegram.dto.RatingResponse;
import top.ralrania.msapi.telegram.dto.SendMessageRequest;

class TelegramBotClientTest extends ClientTestSupport {

    @Test
    void sendsAMessageAndRatingsToAChat() {
        runner("ms.api.telegram.url=" + url(server)).run(context -> {
            final TelegramBotClient client = context.getBean(TelegramBotClient.class);

            assertThat(call("{\"success\":true}", () -> client.sendMessageByChatId(SendMessageRequest.builder()
                    .chatId(5L).message("hello").build())).getSuccess()).isTrue();
            sent("POST /api/message/send-to-one", "{\"chat_id\":5,\"message\":\"hello\"}");

            final RatingResponse rating = RatingResponse.builder().rating(1).poolName("main")
                    .percent(new BigDecimal("12.5")).incomes(Map.of(LocalDate.of(2026, 12, 1), BigDecimal.ONE))
                    .vip(true).build();
            // A reply with success false is still read as a normal body, so the caller gets the
            // failure text from getMessage.
            assertThat(call("{\"success\":false,\"message\":\"chat not found\"}",
                    () -> client.sendRatingMessageByChatId(SendMessageRequest.builder().chatId(5L)
                            .ratings(List.of(rating)).build())).getMessage()).isEqualTo("chat not found");
            // The LocalDate key is written as "2026-12-01", BigDecimal.ONE as 1, and poolName as
            // pool_name. is_user is sent as false even though the builder never set it.
            sent("POST /api/message/send-ratings", "{\"chat_id\":5,\"ratings\":[{\"rating\":1,\"pool_name\":\"main\","
                    + "\"percent\":12.5,\"incomes\":{\"2026-12-01\":1},\"is_user\":false,\"vip\":true}]}");
        });
    }
}
