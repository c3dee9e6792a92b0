/*
 * Auto-configuration that builds a CoreLkClient bean by hand with Feign, and only when the
 * property ms.api.lk.url is set. The client is built against an empty target, so each request
 * receives its base URL from an interceptor that reads CoreLkProperties. The same properties
 * supply the timeouts, the retry policy and the optional basic-auth credentials. Bodies are
 * encoded and decoded through Spring's HTTP message converters, and error responses go to the
 * error decoder inherited from CommonFeignConfiguration.
 */
package top.ralrania.msapi.lk.config;

import feign.Feign;
import feign.Request;
import feign.RequestInterceptor;
import feign.Target;
import feign.auth.BasicAuthRequestInterceptor;
import feign.optionals.OptionalDecoder;
import feign.slf4j.Slf4jLogger;

import java.util.ArrayList;
import java.util.List;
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
import top.ralrania.msapi.lk.client.CoreLkClient;
import top.ralrania.msapi.lk.client.CoreLkRetryer;
import top.ralrania.msapi.lk.properties.CoreLkProperties;

@AutoConfiguration
@ComponentScan(basePackages = "top.ralrania.msapi.lk")
@EnableConfigurationProperties(CoreLkProperties.class)
@ConditionalOnProperty(name = "ms.api.lk.url")
@RequiredArgsConstructor
public class CoreLkFeignAutoConfiguration extends CommonFeignConfiguration {

    /**
     * The converters come through an ObjectFactory, so they are looked up when the encoder or
     * decoder uses them and not when this class is built.
     */
    private final ObjectFactory<HttpMessageConverters> messageConverters;

    private final CoreLkProperties coreLkProperties;

    @Bean
    public CoreLkClient coreLkClient() {
        return Feign.builder()
                .encoder(new SpringEncoder(messageConverters))
                .decoder(new OptionalDecoder(
                        new ResponseEntityDecoder(new SpringDecoder(messageConverters))))
                .errorDecoder(errorDecoder())
                .dismiss404()
                .options(new Request.Options(coreLkProperties.getConnectTimeout(), TimeUnit.MILLISECONDS,
                        coreLkProperties.getReadTimeout(), TimeUnit.MILLISECONDS, true))
                .logger(new Slf4jLogger(CoreLkClient.class))
                .logLevel(feign.Logger.Level.BASIC)
                .retryer(new CoreLkRetryer(coreLkProperties))
                .requestInterceptors(getRequestInterceptors())
                .contract(new SpringMvcContract())
                .target(Target.EmptyTarget.create(CoreLkClient.class));
    }

    private Iterable<RequestInterceptor> getRequestInterceptors() {
        List<RequestInterceptor> interceptors = new ArrayList<>();
        // Runs on every request and prefixes the configured URL, which is how the empty target
        // gets a host.
        interceptors.add(template -> template.target(coreLkProperties.getUrl()));
        // Without a security block no Authorization header is added, and calls go out
        // unauthenticated.
        if (coreLkProperties.getSecurity() != null) {
            interceptors.add(new BasicAuthRequestInterceptor(coreLkProperties.getSecurity().getUsername(),
                    coreLkProperties.getSecurity().getPassword()));
        }
        return interceptors;
    }
}
