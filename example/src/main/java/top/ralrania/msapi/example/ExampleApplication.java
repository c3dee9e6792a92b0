/*
 * Starts Spring Boot so that the ms-api auto-configurations build the clients; the runner below
 * then calls three clients once each, in order, and prints what each one decoded.
 */
package top.ralrania.msapi.example;

import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

import top.ralrania.msapi.lk.client.CoreLkClient;
import top.ralrania.msapi.proxy.client.CoreProxyClient;
import top.ralrania.msapi.telegram.client.TelegramBotClient;
import top.ralrania.msapi.telegram.dto.SendMessageRequest;

/**
 * A service that loads ms-api: it calls a few of the clients, prints what came back, and ends.
 */
@SpringBootApplication
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    /**
     * Boot calls every CommandLineRunner bean once, after the context has started, so the clients
     * are already built and injected before any call is made.
     */
    @Bean
    public CommandLineRunner callClients(CoreLkClient coreLkClient, CoreProxyClient coreProxyClient,
                                         TelegramBotClient telegramBotClient) {
        return args -> {
            System.out.println("default pool: " + coreLkClient.getDefaultPool().getBody());
            System.out.println("connections of all proxy hosts:");
            coreProxyClient.getAllConnections().getBody().forEach(connection -> System.out.println("  " + connection));
            // The builder leaves ratings null, and NON_NULL drops it, so the body holds only
            // chat_id and message.
            System.out.println("telegram: " + telegramBotClient.sendMessageByChatId(SendMessageRequest.builder()
                    .chatId(42L).message("ms-api example started").build()).getBody());
        };
    }
}
