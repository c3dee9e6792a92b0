package top.ralrania.msapi.telegram.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;

import top.ralrania.msapi.config.CommonFeignProperties;

/**
 * Settings of the Telegram bot service's client.
 */
@ConfigurationProperties(prefix = "ms.api.telegram")
public class TelegramBotApiProperties extends CommonFeignProperties {
}
