/*
 * Registers Feign clients for the Binance and Bybit wallet APIs when ms.api.wallet.url is set, and
 * reads the URL, timeouts, retry settings and credentials from WalletProperties. Both beans are
 * built by one private method, so they share encoding, decoding, error handling, timeouts, retry
 * policy and optional basic authentication. They differ only in their interface and URL suffix.
 */
package top.ralrania.msapi.wallet.config;

import feign.Feign;
import feign.Logger;
import feign.Request;
import feign.RequestInterceptor;
import feign.Retryer;
import feign.auth.BasicAuthRequestInterceptor;
import feign.optionals.OptionalDecoder;
import feign.slf4j.Slf4jLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
import top.ralrania.msapi.wallet.client.BinanceClient;
import top.ralrania.msapi.wallet.client.BybitClient;
import top.ralrania.msapi.wallet.properties.WalletProperties;

@AutoConfiguration
@ComponentScan(basePackages = "top.ralrania.msapi.wallet")
@EnableConfigurationProperties(WalletProperties.class)
@ConditionalOnProperty(name = "ms.api.wallet.url")
public class WalletFeignAutoConfiguration extends CommonFeignConfiguration {
    /**
     * Suffixes are concatenated directly onto the wallet URL, for a base U the Binance client
     * targets U + "/binance". A trailing slash on U would therefore yield a double slash.
     */
    private static final String BINANCE_POSTFIX = "/binance";
    private static final String BYBIT_POSTFIX = "/bybit";

    private final ObjectFactory<HttpMessageConverters> messageConverters;
    private final WalletProperties walletProperties;

    public WalletFeignAutoConfiguration(ObjectFactory<HttpMessageConverters> messageConverters,
                                        WalletProperties walletProperties) {
        this.messageConverters = messageConverters;
        this.walletProperties = walletProperties;
    }

    @Bean
    public BinanceClient binanceClient() {
        return createFeignClient(BinanceClient.class, walletProperties.getUrl() + BINANCE_POSTFIX);
    }

    @Bean
    public BybitClient bybitClient() {
        return createFeignClient(BybitClient.class, walletProperties.getUrl() + BYBIT_POSTFIX);
    }

    private <T> T createFeignClient(final Class<T> clazz, final String url) {
        // Decoding is layered: SpringDecoder converts the body, ResponseEntityDecoder wraps it in
        // the ResponseEntity the interfaces return, and OptionalDecoder handles Optional return
        // types.
        return Feign.builder()
                .encoder(new SpringEncoder(messageConverters))
                .decoder(new OptionalDecoder(new ResponseEntityDecoder(new SpringDecoder(messageConverters))))
                .errorDecoder(errorDecoder())
                .dismiss404()
                .options(new Request.Options(walletProperties.getConnectTimeout(), TimeUnit.MILLISECONDS,
                        walletProperties.getReadTimeout(), TimeUnit.MILLISECONDS, true))
                .logger(new Slf4jLogger(clazz))
                .logLevel(Logger.Level.BASIC)
                .retryer(new Retryer.Default(walletProperties.getRetry().getPeriod(),
                        walletProperties.getRetry().getMaxPeriod(), walletProperties.getRetry().getMaxAttempts()))
                .requestInterceptors(getRequestInterceptors())
                .contract(new SpringMvcContract())
                .target(clazz, url);
    }

    private Iterable<RequestInterceptor> getRequestInterceptors() {
        List<RequestInterceptor> interceptors = new ArrayList<>();
        // Basic auth is added only when a security block is configured; otherwise requests go out
        // with no credentials.
        if (walletProperties.getSecurity() != null) {
            interceptors.add(new BasicAuthRequestInterceptor(walletProperties.getSecurity().getUsername(),
                    walletProperties.getSecurity().getPassword()));
        }
        return interceptors;
    }
}
