/*
 * Registers a Feign-built TelegramBotClient bean when the ms.api.telegram.url property is set. The
 * bean method hands the interface and the configured base URL to a generic builder. That builder
 * wires Spring message converters for JSON encoding and decoding, the inherited error decoder,
 * timeouts and a retry policy, all read from TelegramBotApiProperties. SpringMvcContract lets the
 * interface's @PostMapping annotations define each request.
 */
package top.ralrania.msapi.telegram.config;

import feign.Feign;
import feign.Logger;
import feign.Request;
import feign.Retryer;
import feign.optionals.OptionalDecoder;
import feign.slf4j.Slf4jLogger;

import java.util.concurrent.TimeUnit;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.ObjectFactory;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.autoconfigure.http.HttpMessageConverters;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.cloud.openfeign.support.ResponseEntityDecoder;
import org.springframework.cloud.openfeign.support.SpringDecoder;
import org.springframework.cloud.openfeign.support.SpringEncoder;
import org.springframework.cloud.openfeign.support.SpringMvcContract;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;

import top.ralrania.msapi.config.CommonFeignConfiguration;
import top.ralrania.msapi.telegram.client.TelegramBotClient;
import top.ralrania.msapi.telegram.properties.TelegramBotApiProperties;

/**
 * Without havingValue, the property condition activates this configuration whenever the URL
 * property is present and not set to false.
 */
@AutoConfiguration
@ComponentScan(basePackages = "top.ralrania.msapi.telegram")
@EnableConfigurationProperties(TelegramBotApiProperties.class)
@ConditionalOnProperty(name = "ms.api.telegram.url")
@RequiredArgsConstructor
public class TelegramFeignAutoConfiguration extends CommonFeignConfiguration {

    /**
     * SpringEncoder and SpringDecoder both draw on this factory, so requests and replies use the
     * application's registered HttpMessageConverters.
     */
    private final ObjectFactory<HttpMessageConverters> messageConverters;
    private final TelegramBotApiProperties telegramBotApiProperties;

    @Bean
    public TelegramBotClient telegramBotClient() {
        return feignClient(TelegramBotClient.class, telegramBotApiProperties.getUrl());
    }

    private <T> T feignClient(Class<T> clazz, String url) {
        // Timeouts are read as milliseconds, and the trailing true enables following redirects.
        // dismiss404 sends 404 replies to the decoder instead of the error decoder.
        // Retryer.Default starts waiting at period and grows each wait by half up to maxPeriod. It
        // gives up after maxAttempts attempts in total.
        return Feign.builder()
                .encoder(new SpringEncoder(messageConverters))
                .decoder(new OptionalDecoder(new ResponseEntityDecoder(new SpringDecoder(messageConverters))))
                .errorDecoder(errorDecoder())
                .dismiss404()
                .options(new Request.Options(
                        telegramBotApiProperties.getConnectTimeout(),
                        TimeUnit.MILLISECONDS,
                        telegramBotApiProperties.getReadTimeout(),
                        TimeUnit.MILLISECONDS,
                        true
                ))
                .logger(new Slf4jLogger(clazz))
                .logLevel(Logger.Level.BASIC)
                .retryer(new Retryer.Default(
                        telegramBotApiProperties.getRetry().getPeriod(),
                        telegramBotApiProperties.getRetry().getMaxPeriod(),
                        telegramBotApiProperties.getRetry().getMaxAttempts()
                ))
                .contract(new SpringMvcContract())
                .target(clazz, url);
    }

}
